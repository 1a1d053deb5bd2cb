/*
 * Binds the simulation types with Guice. The token factory and serializer are singletons; the
 * three services have no scope, so Guice creates a new one for each injection.
 */
package io.mstream.trader.simulation.simulation;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class SimulationModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SimulationTokenFactory.class).in(Scopes.SINGLETON);
        bind(SimulationTokenSerializer.class).in(Scopes.SINGLETON);
        bind(StartSimulationService.class);
        bind(ContinueSimulationService.class);
        bind(StopSimulationService.class);
    }
}
