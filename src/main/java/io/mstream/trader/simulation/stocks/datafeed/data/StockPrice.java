/*
 * Holds one price exactly as the feed's text gives it.
 */
package io.mstream.trader.simulation.stocks.datafeed.data;

public class StockPrice {

    private final String value;

    public StockPrice(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
