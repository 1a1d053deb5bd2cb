/*
 * Builds the service's route table as a Guice singleton. Three POST endpoints under api/simulation
 * each get the handler that carries the matching binding annotation, and GET health reports health
 * checks. Application inserts this Routes action into Ratpack's chain.
 */
package io.mstream.trader.simulation.handlers;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import io.mstream.trader.simulation.handlers.api.simulation.continuation.Continue;
import io.mstream.trader.simulation.handlers.api.simulation.start.Start;
import io.mstream.trader.simulation.handlers.api.simulation.stop.Stop;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Handler;
import ratpack.health.HealthCheckHandler;

/**
 * The service's routes.
 */
public class HandlersModule extends AbstractModule {

    @Provides
    @Singleton
    Routes routes(@Start Handler startHandler, @Continue Handler continueHandler, @Stop Handler stopHandler) {
        // HealthCheckHandler runs the HealthCheck instances in the registry, such as the dataFeed
        // check that DataFeedModule provides.
        return chain -> chain
                .post("api/simulation/start", startHandler)
                .post("api/simulation/continue", continueHandler)
                .post("api/simulation/stop", stopHandler)
                .get("health", new HealthCheckHandler());
    }

    /**
     * A marker type, so that Guice can supply the chain action by its own class instead of as a
     * generic Action of Chain.
     */
    public interface Routes extends Action<Chain> {
    }
}
