/*
 * Creates Stock values by name; StocksModule binds it as a singleton.
 */
package io.mstream.trader.simulation.stocks;

public class StockFactory {

    public Stock create(String name) {
        return new Stock(name);
    }
}
