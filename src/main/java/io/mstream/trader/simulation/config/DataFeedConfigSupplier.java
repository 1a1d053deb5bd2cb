/*
 * Narrows the application configuration to its dataFeed entry. Each get reads through the injected
 * ConfigSupplier, which parsed the document once at start, and returns whatever that AppConfig's
 * getDataFeed gives back.
 */
package io.mstream.trader.simulation.config;

import io.mstream.trader.commons.config.model.DownstreamService;
import io.mstream.trader.commons.config.supplier.ConfigSupplier;

import java.util.function.Supplier;

import javax.inject.Inject;

/**
 * The dataFeed entry of the application's configuration.
 */
public class DataFeedConfigSupplier implements Supplier<DownstreamService> {

    private final ConfigSupplier<AppConfig> configSupplier;

    @Inject
    public DataFeedConfigSupplier(ConfigSupplier<AppConfig> configSupplier) {
        this.configSupplier = configSupplier;
    }

    @Override
    public DownstreamService get() {
        return configSupplier.get().getDataFeed();
    }
}
