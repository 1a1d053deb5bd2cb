/*
 * Jackson-bound description of a service this application calls: its resolved base URL plus the
 * path used for health checks. Both JSON fields are marked required and are stored as given.
 */
package io.mstream.trader.commons.config.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DownstreamService {

    private final BaseUrl url;
    private final String healthCheckPath;

    @JsonCreator
    public DownstreamService(@JsonProperty(value = "url", required = true) BaseUrl url,
                              @JsonProperty(value = "healthCheckPath", required = true) String healthCheckPath) {
        this.url = url;
        this.healthCheckPath = healthCheckPath;
    }

    public BaseUrl getUrl() {
        return url;
    }

    public String getHealthCheckPath() {
        return healthCheckPath;
    }
}
