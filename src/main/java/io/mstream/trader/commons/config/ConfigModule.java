package io.mstream.trader.commons.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;

import io.mstream.trader.commons.config.supplier.ConfigSupplier;

/**
 * Loads the application's configuration document at start. Its location is the system property
 * config.connectionString, a URL; without it, the document &lt;applicationName&gt;.json on the
 * class path.
 */
public class ConfigModule<T> extends AbstractModule {

    public static final String CONNECTION_STRING_PROPERTY = "config.connectionString";

    private final String applicationName;
    private final TypeLiteral<ConfigSupplier<T>> configSupplierType;

    public ConfigModule(String applicationName, TypeLiteral<ConfigSupplier<T>> configSupplierType) {
        this.applicationName = applicationName;
        this.configSupplierType = configSupplierType;
    }

    @Override
    protected void configure() {
        bind(String.class).annotatedWith(ApplicationName.class).toInstance(applicationName);
        bind(String.class).annotatedWith(ConnectionString.class).toInstance(System.getProperty(CONNECTION_STRING_PROPERTY,
                String.valueOf(ConfigModule.class.getResource("/" + applicationName + ".json"))));
        bind(ObjectMapper.class).annotatedWith(Config.class).toInstance(new ObjectMapper());
        // eager, so that a missing or invalid document stops the start
        bind(configSupplierType).asEagerSingleton();
    }
}
