/*
 * Composes the Guice modules that make up the simulation service: configuration, validation, HTTP
 * handlers, data feed, stocks, simulation, security and cache. It also binds the shared
 * ObjectMapper, the id generator and the data-feed configuration supplier. The TypeLiteral
 * constants carry generic types that Java erasure would otherwise lose, so Guice can match generic
 * bindings.
 */
package io.mstream.trader.simulation.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

import io.mstream.trader.commons.config.ConfigModule;
import io.mstream.trader.commons.config.model.DownstreamService;
import io.mstream.trader.commons.config.supplier.ConfigSupplier;
import io.mstream.trader.commons.utils.cache.CacheModule;
import io.mstream.trader.commons.validation.ValidationModule;
import io.mstream.trader.simulation.IdGenerator;
import io.mstream.trader.simulation.UUIDGenerator;
import io.mstream.trader.simulation.handlers.HandlersModule;
import io.mstream.trader.simulation.handlers.api.simulation.SimulationHandlerModule;
import io.mstream.trader.simulation.security.SecurityModule;
import io.mstream.trader.simulation.simulation.SimulationModule;
import io.mstream.trader.simulation.stocks.StocksModule;
import io.mstream.trader.simulation.stocks.datafeed.DataFeedModule;
import io.mstream.trader.simulation.stocks.datafeed.api.DataFeed;

import java.util.function.Supplier;

public class ServiceModule extends AbstractModule {

    private static final TypeLiteral<ConfigSupplier<AppConfig>> CONFIG_SUPPLIER_TYPE = new TypeLiteral<ConfigSupplier<AppConfig>>() {
    };

    private static final TypeLiteral<Supplier<DownstreamService>> DOWNSTREAM_SERVICE_SUPPLIER_TYPE = new TypeLiteral<Supplier<DownstreamService>>() {
    };

    @Override
    protected void configure() {
        // With just-in-time bindings disabled, every injected type must be bound by some installed
        // module. Because of this, even concrete classes such as ContinueRequestValidator are
        // bound explicitly.
        binder().requireExplicitBindings();

        // "simulation" and the supplier type are handed to ConfigModule, which decides how
        // AppConfig is supplied.
        install(new ConfigModule("simulation", CONFIG_SUPPLIER_TYPE));
        install(new ValidationModule());

        install(new HandlersModule());
        install(new DataFeedModule());
        install(new SimulationHandlerModule());

        install(new StocksModule());

        install(new SimulationModule());

        install(new SecurityModule());

        install(new CacheModule());

        // One ObjectMapper reads and writes the JSON of requests, answers, tokens and the data feed.
        bind(ObjectMapper.class).toInstance(new ObjectMapper());

        // One UUIDGenerator instance serves every injection of IdGenerator.
        bind(IdGenerator.class)
                .to(UUIDGenerator.class)
                .in(Scopes.SINGLETON);

        // No scope is set here, so each injection of the @DataFeed supplier gets a new
        // DataFeedConfigSupplier.
        bind(DOWNSTREAM_SERVICE_SUPPLIER_TYPE)
                .annotatedWith(DataFeed.class)
                .to(DataFeedConfigSupplier.class);
    }
}
