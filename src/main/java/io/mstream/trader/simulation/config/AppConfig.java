/*
 * Root of the simulation configuration read with Jackson, holding the required data-feed service
 * description that other bindings later supply.
 */
package io.mstream.trader.simulation.config;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.mstream.trader.commons.config.model.DownstreamService;

public class AppConfig {

    private final DownstreamService dataFeed;

    @JsonCreator
    public AppConfig(@JsonProperty(value = "dataFeed", required = true) DownstreamService dataFeed) {
        this.dataFeed = dataFeed;
    }

    public DownstreamService getDataFeed() {
        return dataFeed;
    }
}
