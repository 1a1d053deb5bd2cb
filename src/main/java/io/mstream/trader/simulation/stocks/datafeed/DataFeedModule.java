/*
 * Wires the data feed: one shared client and one price factory, plus three repository interfaces
 * bound under DataFeed to their data feed implementations, which StartSimulationService injects.
 * It also provides a health check named dataFeed, which delegates to the client.
 */
package io.mstream.trader.simulation.stocks.datafeed;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;

import io.mstream.trader.simulation.stocks.DatesRepository;
import io.mstream.trader.simulation.stocks.StocksPriceRepository;
import io.mstream.trader.simulation.stocks.StocksRepository;
import io.mstream.trader.simulation.stocks.datafeed.api.DataFeed;
import io.mstream.trader.simulation.stocks.datafeed.client.DataFeedClient;
import io.mstream.trader.simulation.stocks.datafeed.data.StockPriceFactory;

import ratpack.health.HealthCheck;

public class DataFeedModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(DataFeedClient.class).in(Scopes.SINGLETON);
        bind(StockPriceFactory.class).in(Scopes.SINGLETON);

        // These bindings have no scope, so each injection point gets its own repository instance.
        bind(StocksRepository.class).annotatedWith(DataFeed.class).to(DataFeedStockRepository.class);
        bind(DatesRepository.class).annotatedWith(DataFeed.class).to(DataFeedDatesRepository.class);
        bind(StocksPriceRepository.class).annotatedWith(DataFeed.class).to(DataFeedStockPriceRepository.class);
    }

    /**
     * Read by Ratpack's health check handler.
     */
    @Provides
    @Singleton
    HealthCheck dataFeedHealthCheck(DataFeedClient dataFeedClient) {
        // The registry argument is unused; the result comes only from the client's own health
        // check.
        return HealthCheck.of("dataFeed", registry -> dataFeedClient.checkHealth());
    }
}
