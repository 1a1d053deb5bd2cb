package io.mstream.trader.simulation.stocks;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.time.format.DateTimeFormatter;

public class StocksModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(StockFactory.class).in(Scopes.SINGLETON);
        // yyyy-MM-dd, the form of every date in tokens, answers and the data feed
        bind(DateTimeFormatter.class).toInstance(DateTimeFormatter.ISO_LOCAL_DATE);
    }
}
