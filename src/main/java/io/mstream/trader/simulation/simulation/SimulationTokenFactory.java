/*
 * Builds tokens from a stock name and a start date text. The id comes from the injected
 * IdGenerator, which SimulationModule reaches through a singleton factory.
 */
package io.mstream.trader.simulation.simulation;

import io.mstream.trader.simulation.IdGenerator;

import javax.inject.Inject;

/**
 * Each token gets a fresh id.
 */
public class SimulationTokenFactory {

    private final IdGenerator idGenerator;

    @Inject
    public SimulationTokenFactory(IdGenerator idGenerator) {
        this.idGenerator = idGenerator;
    }

    public SimulationToken create(String stockName, String startDate) {
        return new SimulationToken(idGenerator.generate(), stockName, startDate);
    }
}
