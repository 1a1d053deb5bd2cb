/*
 * Reads the configuration document once, in the constructor, from the URL injected as the
 * connection string. The document is parsed with the injected mapper into the type that the
 * TypeLiteral names. ConfigModule binds this class eagerly, so a bad document fails the start and
 * not the first request.
 */
package io.mstream.trader.commons.config.supplier;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.TypeLiteral;

import io.mstream.trader.commons.config.Config;
import io.mstream.trader.commons.config.ConnectionString;

import java.io.IOException;
import java.net.URL;
import java.util.function.Supplier;

import javax.inject.Inject;

/**
 * The application's configuration document, read once from the connection string (a URL) when the
 * supplier is created.
 */
public class ConfigSupplier<T> implements Supplier<T> {

    /**
     * Set once and never replaced, so every get returns this same parsed instance.
     */
    private final T config;

    @Inject
    public ConfigSupplier(@Config ObjectMapper objectMapper,
                          @ConnectionString String connectionString,
                          TypeLiteral<T> configType) {
        try {
            this.config = objectMapper.readValue(new URL(connectionString), objectMapper.constructType(configType.getType()));
        } catch (IOException e) {
            // A malformed URL is also an IOException, so it too becomes this
            // IllegalStateException, naming the URL and the cause.
            throw new IllegalStateException(String.format("can't load the configuration from %s: %s", connectionString, e.getMessage()), e);
        }
    }

    @Override
    public T get() {
        return config;
    }
}
