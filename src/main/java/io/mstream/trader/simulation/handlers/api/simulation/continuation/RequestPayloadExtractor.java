/*
 * Binds PayloadExtractor to ContinueRequestPayload and gives it the shared injected ObjectMapper.
 * All behaviour comes from the superclass.
 */
package io.mstream.trader.simulation.handlers.api.simulation.continuation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import io.mstream.trader.simulation.handlers.api.PayloadExtractor;
import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;

class RequestPayloadExtractor extends PayloadExtractor<ContinueRequestPayload> {

    @Inject
    public RequestPayloadExtractor(ObjectMapper objectMapper) {
        super(objectMapper);
    }
}
