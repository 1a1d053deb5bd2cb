/*
 * Exposes the data feed's stock list as a stream of Stock objects, wrapping each value the client
 * emits with the Stock constructor, in feed order and without filtering.
 */
package io.mstream.trader.simulation.stocks.datafeed;

import io.mstream.trader.simulation.stocks.Stock;
import io.mstream.trader.simulation.stocks.StocksRepository;
import io.mstream.trader.simulation.stocks.datafeed.client.DataFeedClient;

import javax.inject.Inject;

import rx.Observable;

public class DataFeedStockRepository implements StocksRepository {

    private final DataFeedClient dataFeedClient;

    @Inject
    public DataFeedStockRepository(DataFeedClient dataFeedClient) {
        this.dataFeedClient = dataFeedClient;
    }

    @Override
    public Observable<Stock> getAll() {
        return dataFeedClient.getStocks()
                .map(Stock::new);
    }
}
