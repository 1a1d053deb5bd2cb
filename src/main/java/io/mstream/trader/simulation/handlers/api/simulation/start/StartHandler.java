package io.mstream.trader.simulation.handlers.api.simulation.start;

import io.mstream.trader.commons.utils.exception.NotFoundException;
import io.mstream.trader.simulation.simulation.StartSimulationService;

import javax.inject.Inject;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.jackson.Jackson;
import ratpack.rx.RxRatpack;

/**
 * Starts a new simulation and renders its first step as JSON. The request has no body.
 */
class StartHandler implements Handler {

    private final StartSimulationService startSimulationService;

    @Inject
    public StartHandler(StartSimulationService startSimulationService) {
        this.startSimulationService = startSimulationService;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        RxRatpack.promiseSingle(startSimulationService.start().toObservable())
                .onError(error -> {
                    // No price for the drawn stock and day maps to a not-found response.
                    if (error instanceof NotFoundException) {
                        ctx.notFound();
                    } else {
                        ctx.error(error);
                    }
                })
                .then(simulation -> ctx.render(Jackson.json(simulation)));
    }
}
