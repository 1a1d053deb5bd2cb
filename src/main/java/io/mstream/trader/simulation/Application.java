package io.mstream.trader.simulation;

import io.mstream.trader.simulation.config.ServiceModule;
import io.mstream.trader.simulation.handlers.HandlersModule;

import ratpack.guice.Guice;
import ratpack.rx.RxRatpack;
import ratpack.server.RatpackServer;

/**
 * Starts the service on Ratpack's port, 5050 unless the system property ratpack.port says
 * otherwise.
 */
public class Application {

    public static void main(String... args) throws Exception {
        // the handlers subscribe without onError: this hands stream errors to the server error handler
        RxRatpack.initialize();
        RatpackServer.start(server -> server
                .serverConfig(config -> config.sysProps())
                .registry(Guice.registry(bindings -> bindings.module(ServiceModule.class)))
                .handlers(chain -> chain.insert(HandlersModule.Routes.class)));
    }
}
