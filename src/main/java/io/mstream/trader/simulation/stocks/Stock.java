/*
 * Immutable stock identified only by its name, which goes into tokens.
 */
package io.mstream.trader.simulation.stocks;

public class Stock {

    private final String name;

    public Stock(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
