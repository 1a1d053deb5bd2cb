/*
 * Asynchronous price lookup for one stock on one day; the Single either emits one price or fails.
 */
package io.mstream.trader.simulation.stocks;

import io.mstream.trader.simulation.stocks.datafeed.data.StockPrice;

import java.time.LocalDate;

import rx.Single;

public interface StocksPriceRepository {

    Single<StockPrice> get(Key key);

    /**
     * A stock's price on one day.
     */
    class Key {

        /**
         * Key overrides neither equals nor hashCode, and neither does Stock, so two keys with the
         * same stock and date are not equal.
         */
        private final Stock stock;
        private final LocalDate date;

        public Key(Stock stock, LocalDate date) {
            this.stock = stock;
            this.date = date;
        }

        public Stock getStock() {
            return stock;
        }

        public LocalDate getDate() {
            return date;
        }
    }
}
