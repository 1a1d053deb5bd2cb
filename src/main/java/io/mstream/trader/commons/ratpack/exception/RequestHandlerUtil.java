/*
 * A static helper that turns a Ratpack request body into an Rx Observable of RequestContext; the
 * private constructor blocks instances.
 */
package io.mstream.trader.commons.ratpack.exception;

import io.mstream.trader.commons.http.RequestContext;

import ratpack.handling.Context;
import ratpack.rx.RxRatpack;
import rx.Observable;

public final class RequestHandlerUtil {

    private RequestHandlerUtil() {
    }

    /**
     * Emits the request with its body read as text.
     */
    public static Observable<RequestContext> observeRequest(Context ctx) {
        // RxRatpack.observe adapts the body promise, so the Observable emits one value once the
        // body has been read.
        return RxRatpack.observe(ctx.getRequest().getBody())
                .map(body -> new RequestContext(body.getText()));
    }
}
