/*
 * Immutable value with six text fields, built through SimulationFactory; Jackson renders it
 * through its getters, so each getter name becomes a JSON property. StartSimulationService fills a
 * first step with the encrypted token, day "1", quantity "0" and balance "10000".
 */
package io.mstream.trader.simulation.handlers.api.simulation.data;

/**
 * One step of a simulation, rendered as JSON.
 */
public class Simulation {

    /**
     * Holds the encrypted token only; the stock name and start date that it carries are not in the
     * step itself.
     */
    private final String token;
    private final String stockPrice;
    private final String simulationDay;
    private final String simulationEndDay;
    /**
     * Kept as decimal text, like every other number in this class.
     */
    private final String stockQuantity;
    private final String balance;

    public Simulation(String token, String stockPrice, String simulationDay, String simulationEndDay,
                      String stockQuantity, String balance) {
        this.token = token;
        this.stockPrice = stockPrice;
        this.simulationDay = simulationDay;
        this.simulationEndDay = simulationEndDay;
        this.stockQuantity = stockQuantity;
        this.balance = balance;
    }

    public String getToken() {
        return token;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public String getSimulationDay() {
        return simulationDay;
    }

    public String getSimulationEndDay() {
        return simulationEndDay;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public String getBalance() {
        return balance;
    }
}
