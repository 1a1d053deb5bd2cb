/*
 * Checks BaseUrl's defaults, and checks that ConfigSupplier rejects bad documents while it is
 * being constructed. load writes a JSON document to a temp file and passes its file: URI as the
 * connection string. It returns the IllegalStateException message so the test can check its
 * content.
 */
package io.mstream.trader.commons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.TypeLiteral;

import io.mstream.trader.commons.config.model.BaseUrl;
import io.mstream.trader.commons.config.supplier.ConfigSupplier;
import io.mstream.trader.simulation.config.AppConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void baseUrlDefaultsFollowTheProtocol() {
        // With port, path and verify flag all null, http falls back to port 80 and no certificate
        // verification.
        BaseUrl http = new BaseUrl("http", "feed", null, null, null);
        assertEquals("http://feed:80", http.url());
        assertFalse(http.isVerifyCertificate());

        // https defaults to port 443 with verification on, and the path goes after the port.
        BaseUrl https = new BaseUrl("https", "feed", null, "/api", null);
        assertEquals("https://feed:443/api", https.url());
        assertTrue(https.isVerifyCertificate());

        // ftp has no default port: it works with an explicit port and throws
        // IllegalArgumentException without one.
        assertEquals("ftp://feed:21", new BaseUrl("ftp", "feed", 21, null, null).url());
        assertThrows(IllegalArgumentException.class, () -> new BaseUrl("ftp", "feed", null, null, null));
    }

    @Test
    public void loadingStopsOnAMissingOrEmptyRequiredField() throws Exception {
        // The healthCheckPath field is absent, so the message must name it.
        String missingPath = load("{\"dataFeed\": {\"url\": {\"protocol\": \"http\", \"host\": \"feed\"}}}");
        assertTrue(missingPath, missingPath.contains("healthCheckPath"));

        // An empty host is rejected just as a missing field is.
        String emptyHost = load("{\"dataFeed\": {\"url\": {\"protocol\": \"http\", \"host\": \"\"}, \"healthCheckPath\": \"/health\"}}");
        assertTrue(emptyHost, emptyHost.contains("host must not be empty"));

        // A URI with no file behind it also fails in the constructor, and the message must carry
        // the path.
        String missingDocument = assertThrows(IllegalStateException.class, () -> supplier("file:/nowhere/simulation.json")).getMessage();
        assertTrue(missingDocument, missingDocument.contains("/nowhere/simulation.json"));
    }

    private static String load(String document) throws Exception {
        Path file = Files.createTempFile("simulation", ".json");
        Files.writeString(file, document);
        return assertThrows(IllegalStateException.class, () -> supplier(file.toUri().toString())).getMessage();
    }

    /**
     * Loading happens inside the constructor, which is why the tests wrap the constructor itself
     * in assertThrows.
     */
    private static ConfigSupplier<AppConfig> supplier(String connectionString) {
        return new ConfigSupplier<>(new ObjectMapper(), connectionString, TypeLiteral.get(AppConfig.class));
    }
}
