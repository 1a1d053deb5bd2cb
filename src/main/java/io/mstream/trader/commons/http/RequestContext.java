/*
 * Carries the request body text that RequestHandlerUtil.observeRequest reads; the value is fixed
 * at construction.
 */
package io.mstream.trader.commons.http;

public class RequestContext {

    private final String requestBody;

    public RequestContext(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getRequestBody() {
        return requestBody;
    }
}
