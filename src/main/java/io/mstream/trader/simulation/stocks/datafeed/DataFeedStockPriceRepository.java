/*
 * Fetches one stock's price for a date from the data feed client as a Single and converts the raw
 * result with StockPriceFactory. It also normalizes failures: a NotFoundException from the feed
 * becomes the NotFoundException.get() error. Any other error is wrapped in a RuntimeException that
 * keeps the original as its cause.
 */
package io.mstream.trader.simulation.stocks.datafeed;

import io.mstream.trader.commons.utils.exception.NotFoundException;
import io.mstream.trader.simulation.stocks.StocksPriceRepository;
import io.mstream.trader.simulation.stocks.datafeed.client.DataFeedClient;
import io.mstream.trader.simulation.stocks.datafeed.data.StockPrice;
import io.mstream.trader.simulation.stocks.datafeed.data.StockPriceFactory;

import javax.inject.Inject;

import rx.Single;
import rx.functions.Func1;

public class DataFeedStockPriceRepository implements StocksPriceRepository {

    private final DataFeedClient dataFeedClient;
    private final StockPriceFactory stockPriceFactory;

    @Inject
    public DataFeedStockPriceRepository(DataFeedClient dataFeedClient,
                                        StockPriceFactory stockPriceFactory) {
        this.dataFeedClient = dataFeedClient;
        this.stockPriceFactory = stockPriceFactory;
    }

    @Override
    public Single<StockPrice> get(StocksPriceRepository.Key key) {
        // Because map comes before onErrorResumeNext, an exception thrown by the factory also
        // passes through the handler.
        return dataFeedClient.getPrice(key.getStock(), key.getDate())
                .map(stockPriceFactory::create)
                .onErrorResumeNext(errorHandler());
    }

    private Func1<Throwable, Single<StockPrice>> errorHandler() {
        return throwable -> {
            // Only this type passes through unwrapped, so callers can tell a missing price apart
            // from other feed failures.
            if (throwable instanceof NotFoundException) {
                return Single.error(NotFoundException.get());
            }
            return Single.error(new RuntimeException("could not get the stock price", throwable));
        };
    }
}
