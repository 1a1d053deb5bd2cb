/*
 * Handles a stop request. The body is read from the request, turned into a continuation payload
 * and validated, then the stop service is asked for a summary, which is rendered as JSON. Each
 * stage of the Rx chain feeds the next, so the service only sees payloads that the validator
 * passed on. A NotFoundException from the service becomes a 404 response, and any other failure is
 * handed to Ratpack's error handling.
 */
package io.mstream.trader.simulation.handlers.api.simulation.stop;

import io.mstream.trader.commons.http.RequestContext;
import io.mstream.trader.commons.ratpack.exception.RequestHandlerUtil;
import io.mstream.trader.commons.utils.exception.NotFoundException;
import io.mstream.trader.simulation.handlers.api.PayloadExtractor;
import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;
import io.mstream.trader.simulation.simulation.StopSimulationService;

import javax.inject.Inject;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.jackson.Jackson;
import ratpack.rx.RxRatpack;

class StopHandler implements Handler {

    private final StopRequestValidator stopRequestValidator;

    private final StopSimulationService stopSimulationService;

    private final PayloadExtractor<ContinueRequestPayload> payloadExtractor;

    @Inject
    public StopHandler(StopRequestValidator stopRequestValidator,
                       StopSimulationService stopSimulationService,
                       PayloadExtractor<ContinueRequestPayload> payloadExtractor) {
        this.stopRequestValidator = stopRequestValidator;
        this.stopSimulationService = stopSimulationService;
        this.payloadExtractor = payloadExtractor;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // The service's Single is turned into an Observable because RxRatpack.promiseSingle takes
        // one. The resulting promise lets the error and success branches run on Ratpack's
        // execution.
        RequestHandlerUtil.observeRequest(ctx)
                .map(RequestContext::getRequestBody)
                .flatMap(payloadExtractor)
                .flatMap(stopRequestValidator)
                .subscribe(payload -> RxRatpack.promiseSingle(stopSimulationService.stop(payload)
                        .toObservable())
                        .onError(throwable -> {
                            // NotFoundException is checked first so that a missing resource maps
                            // to 404 instead of the generic error path.
                            if (throwable instanceof NotFoundException) {
                                ctx.notFound();
                            } else {
                                ctx.error(throwable);
                            }
                        })
                        .then(summary -> {
                            ctx.render(Jackson.json(summary));
                        }));
    }

}
