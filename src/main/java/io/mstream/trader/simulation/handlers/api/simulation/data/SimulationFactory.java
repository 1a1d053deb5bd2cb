/*
 * Builds Simulation steps, passing its six arguments on unchanged and in the same order.
 */
package io.mstream.trader.simulation.handlers.api.simulation.data;

public class SimulationFactory {

    public Simulation create(String token, String stockPrice, String simulationDay, String simulationEndDay,
                             String stockQuantity, String balance) {
        return new Simulation(token, stockPrice, simulationDay, simulationEndDay, stockQuantity, balance);
    }
}
