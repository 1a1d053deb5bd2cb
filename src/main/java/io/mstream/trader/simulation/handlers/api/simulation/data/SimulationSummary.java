/*
 * Immutable value of six text fields that Jackson renders through its getters. Unlike Simulation,
 * it has no token. Instead it exposes the stock name and the date range that a running
 * simulation's steps keep inside their encrypted token.
 */
package io.mstream.trader.simulation.handlers.api.simulation.data;

/**
 * The end of a simulation, rendered as JSON.
 */
public class SimulationSummary {

    /**
     * Price, quantity and balance are text, as in Simulation, so this class does no number
     * formatting.
     */
    private final String stockPrice;
    private final String stockQuantity;
    private final String balance;
    private final String stockName;
    private final String startDate;
    private final String endDate;

    public SimulationSummary(String stockPrice, String stockQuantity, String balance, String stockName,
                             String startDate, String endDate) {
        this.stockPrice = stockPrice;
        this.stockQuantity = stockQuantity;
        this.balance = balance;
        this.stockName = stockName;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public String getBalance() {
        return balance;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
