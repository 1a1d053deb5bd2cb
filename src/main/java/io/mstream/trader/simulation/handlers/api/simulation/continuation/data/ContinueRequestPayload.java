/*
 * Immutable request body that Jackson builds through the annotated constructor, matching each JSON
 * property to an argument by name. Every value stays as the text the client sent. A property
 * absent from the body leaves its field null, and this class checks none of them.
 */
package io.mstream.trader.simulation.handlers.api.simulation.continuation.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of continue and stop: a client echoes the last simulation step with its action, so the
 * step's other fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinueRequestPayload {

    /**
     * The token as issued in a step: Simulation's token field holds the encrypted form, so that
     * encrypted form is what comes back here.
     */
    private final String token;
    /**
     * The client's choice for this step, as raw text with no check on its value.
     */
    private final String action;
    /**
     * This field and the three below reuse the names of Simulation's getters, so a rendered step
     * parses back into them; stockQuantity has no field here and is dropped.
     */
    private final String simulationDay;
    private final String stockPrice;
    private final String balance;
    private final String simulationEndDay;

    @JsonCreator
    public ContinueRequestPayload(@JsonProperty("token") String token,
                                  @JsonProperty("action") String action,
                                  @JsonProperty("simulationDay") String simulationDay,
                                  @JsonProperty("stockPrice") String stockPrice,
                                  @JsonProperty("balance") String balance,
                                  @JsonProperty("simulationEndDay") String simulationEndDay) {
        this.token = token;
        this.action = action;
        this.simulationDay = simulationDay;
        this.stockPrice = stockPrice;
        this.balance = balance;
        this.simulationEndDay = simulationEndDay;
    }

    public String getToken() {
        return token;
    }

    public String getAction() {
        return action;
    }

    public String getSimulationDay() {
        return simulationDay;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public String getBalance() {
        return balance;
    }

    public String getSimulationEndDay() {
        return simulationEndDay;
    }
}
