/*
 * Immutable token contents. Jackson reads them through the annotated constructor and writes them
 * through the getters, so the names id, stockName and startDate must match on both sides.
 */
package io.mstream.trader.simulation.simulation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a simulation's token carries: its own id, the stock and the start date (yyyy-MM-dd).
 */
public class SimulationToken {

    /**
     * Drawn fresh from the IdGenerator for each token, so two simulations of the same stock and
     * date still get different tokens.
     */
    private final String id;
    private final String stockName;
    private final String startDate;

    @JsonCreator
    public SimulationToken(@JsonProperty("id") String id,
                           @JsonProperty("stockName") String stockName,
                           @JsonProperty("startDate") String startDate) {
        this.id = id;
        this.stockName = stockName;
        this.startDate = startDate;
    }

    public String getId() {
        return id;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStartDate() {
        return startDate;
    }
}
