package io.mstream.trader.simulation.handlers.api.simulation.stop;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import ratpack.handling.Handler;

/**
 * Wires the stop endpoint: handler and validator. The payload extractor is the continue
 * endpoint's, as both take the same payload.
 */
public class StopModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(Handler.class)
                .annotatedWith(Stop.class)
                .to(StopHandler.class)
                .in(Scopes.SINGLETON);

        bind(StopRequestValidator.class)
                .in(Scopes.SINGLETON);
    }
}
