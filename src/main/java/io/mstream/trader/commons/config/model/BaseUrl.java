package io.mstream.trader.commons.config.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.mstream.trader.commons.utils.Preconditions;

public class BaseUrl {

    private final String url;
    private final boolean verifyCertificate;

    @JsonCreator
    public BaseUrl(@JsonProperty(value = "protocol", required = true) String protocol,
                   @JsonProperty(value = "host", required = true) String host,
                   @JsonProperty("port") Integer port,
                   @JsonProperty("basePath") String basePath,
                   @JsonProperty("verifyCertificate") Boolean verifyCertificate) {

        Preconditions.checkNotEmpty("protocol", protocol);
        Preconditions.checkNotEmpty("host", host);

        // The port is always written out, even when it is the default, so "https" with no port and
        // base path "/api" gives host followed by ":443/api".
        this.url = String.format("%s://%s:%d%s", protocol, host, defaultPort(port, protocol), defaultBasePath(basePath));
        this.verifyCertificate = defaultVerifyCertificate(verifyCertificate, protocol);
    }

    /**
     * The protocol match is case-sensitive, so "HTTPS" without an explicit port throws and stops
     * construction; when a port is given, any protocol is accepted.
     */
    private int defaultPort(Integer port, String protocol) {
        if (port != null) {
            return port;
        }

        switch (protocol) {
            case "http":
                return 80;
            case "https":
                return 443;
            default:
                throw new IllegalArgumentException(String.format("can't guess the default port for %s protocol", protocol));
        }
    }

    private String defaultBasePath(String basePath) {
        return basePath == null ? "" : basePath;
    }

    /**
     * Only "https" verifies by default; an explicit flag wins for every protocol, including
     * turning verification off for "https".
     */
    private boolean defaultVerifyCertificate(Boolean verifyCertificate, String protocol) {
        if (verifyCertificate != null) {
            return verifyCertificate;
        }

        switch (protocol) {
            case "https":
                return true;
            default:
                return false;
        }
    }

    public String url() {
        return url;
    }

    public boolean isVerifyCertificate() {
        return verifyCertificate;
    }
}
