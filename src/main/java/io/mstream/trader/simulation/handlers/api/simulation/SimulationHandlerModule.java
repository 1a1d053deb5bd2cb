/*
 * Groups the Guice wiring of the three simulation endpoints by installing each endpoint's module,
 * and shares one SimulationFactory among them.
 */
package io.mstream.trader.simulation.handlers.api.simulation;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import io.mstream.trader.simulation.handlers.api.simulation.continuation.ContinuationModule;
import io.mstream.trader.simulation.handlers.api.simulation.data.SimulationFactory;
import io.mstream.trader.simulation.handlers.api.simulation.start.StartModule;
import io.mstream.trader.simulation.handlers.api.simulation.stop.StopModule;

public class SimulationHandlerModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new StartModule());
        install(new ContinuationModule());
        install(new StopModule());

        // SimulationFactory has no fields, so one instance serves every request across the
        // injector.
        bind(SimulationFactory.class).in(Scopes.SINGLETON);
    }
}
