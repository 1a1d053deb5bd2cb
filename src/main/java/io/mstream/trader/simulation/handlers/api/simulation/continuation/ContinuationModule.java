/*
 * Wires the continue-simulation endpoint: the handler exposed under @Continue, its validator and
 * the JSON payload extractor. All three are singletons, so one instance of each serves every
 * request.
 */
package io.mstream.trader.simulation.handlers.api.simulation.continuation;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

import io.mstream.trader.simulation.handlers.api.PayloadExtractor;
import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;

import ratpack.handling.Handler;

public class ContinuationModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(Handler.class)
                .annotatedWith(Continue.class)
                .to(ContinueHandler.class)
                .in(Scopes.SINGLETON);

        bind(ContinueRequestValidator.class)
                .in(Scopes.SINGLETON);

        // The anonymous TypeLiteral subclass keeps the generic argument, so Guice matches
        // PayloadExtractor<ContinueRequestPayload> exactly.
        bind(new TypeLiteral<PayloadExtractor<ContinueRequestPayload>>() {
        })
                .to(RequestPayloadExtractor.class)
                .in(Scopes.SINGLETON);
    }
}
