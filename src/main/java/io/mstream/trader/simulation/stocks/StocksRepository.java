/*
 * Contract for reading every stock, delivered asynchronously as an RxJava Observable.
 */
package io.mstream.trader.simulation.stocks;

import rx.Observable;

public interface StocksRepository {

    Observable<Stock> getAll();
}
