/*
 * Handles a request to continue a simulation as an Rx pipeline. The request body is parsed into a
 * payload, checked by the validator, and then passed to ContinueSimulationService. The service
 * result is bridged into a Ratpack promise. A found simulation is rendered as JSON; a
 * NotFoundException gives 404 and any other failure goes to Ratpack's error handling.
 */
package io.mstream.trader.simulation.handlers.api.simulation.continuation;

import io.mstream.trader.commons.http.RequestContext;
import io.mstream.trader.commons.ratpack.exception.RequestHandlerUtil;
import io.mstream.trader.commons.utils.exception.NotFoundException;
import io.mstream.trader.simulation.handlers.api.PayloadExtractor;
import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;
import io.mstream.trader.simulation.simulation.ContinueSimulationService;

import javax.inject.Inject;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.jackson.Jackson;
import ratpack.rx.RxRatpack;

class ContinueHandler implements Handler {

    private final ContinueRequestValidator continueRequestValidator;
    private final ContinueSimulationService continueSimulationService;

    private final PayloadExtractor<ContinueRequestPayload> payloadExtractor;

    @Inject
    public ContinueHandler(ContinueRequestValidator continueRequestValidator,
                           ContinueSimulationService continueSimulationService,
                           PayloadExtractor<ContinueRequestPayload> payloadExtractor) {
        this.continueRequestValidator = continueRequestValidator;
        this.continueSimulationService = continueSimulationService;
        this.payloadExtractor = payloadExtractor;
    }

    @Override
    public void handle(Context ctx) throws Exception {

        // Steps run in order: body text, then extraction, then validation. A payload reaches the
        // service only if both flatMaps emit it, because a failed check emits an error instead.
        RequestHandlerUtil.observeRequest(ctx)
                .map(RequestContext::getRequestBody)
                .flatMap(payloadExtractor)
                .flatMap(continueRequestValidator)
                .subscribe(payload -> RxRatpack.promiseSingle(
                        continueSimulationService
                                .continuation(payload)
                                .toObservable()
                )
                        .onError(error -> {
                            if (error instanceof NotFoundException) {
                                ctx.notFound();
                            } else {
                                ctx.error(error);
                            }
                        })
                        .then(simulation -> ctx.render(Jackson.json(simulation)))
                );
    }
}
