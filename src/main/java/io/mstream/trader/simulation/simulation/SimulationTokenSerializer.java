/*
 * Converts SimulationToken to JSON text and back with the injected ObjectMapper, using the
 * property names id, stockName and startDate.
 */
package io.mstream.trader.simulation.simulation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;

import javax.inject.Inject;

/**
 * A token as JSON text, and back. Any failure is rethrown unchecked.
 */
public class SimulationTokenSerializer {

    private final ObjectMapper objectMapper;

    @Inject
    public SimulationTokenSerializer(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public String serialize(SimulationToken token) {
        try {
            return objectMapper.writeValueAsString(token);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Text that is not a token's JSON fails here with an UncheckedIOException, not a
     * ValidationException. If that error reaches ValidationModule's handler, the answer is 500,
     * not 400.
     */
    public SimulationToken deserialize(String serializedToken) {
        try {
            return objectMapper.readValue(serializedToken, SimulationToken.class);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
