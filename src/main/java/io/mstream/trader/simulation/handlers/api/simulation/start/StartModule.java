/*
 * Binds the handler annotated with Start to one StartHandler singleton, which HandlersModule
 * routes as POST api/simulation/start.
 */
package io.mstream.trader.simulation.handlers.api.simulation.start;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import ratpack.handling.Handler;

public class StartModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(Handler.class)
                .annotatedWith(Start.class)
                .to(StartHandler.class)
                .in(Scopes.SINGLETON);
    }
}
