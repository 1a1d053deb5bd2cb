/*
 * Checks a continue request before it reaches the simulation service. The token must decrypt, its
 * start date must parse into a LocalDate with the injected formatter, and the action must be one
 * of HOLD, BUY or SELL. Checks run in that order and stop at the first failure. As a flatMap
 * function, it returns the payload unchanged on success, or an error observable carrying a
 * ValidationException. Failures therefore travel down the stream instead of being thrown.
 */
package io.mstream.trader.simulation.handlers.api.simulation.continuation;

import com.google.common.collect.Sets;

import io.mstream.trader.commons.utils.exception.ValidationException;
import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;
import io.mstream.trader.simulation.security.SimulationTokenCipher;
import io.mstream.trader.simulation.simulation.SimulationToken;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

class ContinueRequestValidator implements Func1<ContinueRequestPayload, Observable<ContinueRequestPayload>> {

    private final SimulationTokenCipher simulationTokenCipher;
    private final DateTimeFormatter dateTimeFormatter;
    private final Set<String> validActions;

    @Inject
    public ContinueRequestValidator(SimulationTokenCipher simulationTokenCipher,
                                    DateTimeFormatter dateTimeFormatter) {

        this.simulationTokenCipher = simulationTokenCipher;
        this.dateTimeFormatter = dateTimeFormatter;
        // Matching is exact and case-sensitive, so "buy" or a null action is rejected. The message
        // lists the set in hash order.
        this.validActions = Sets.newHashSet("HOLD", "BUY", "SELL");
    }

    @Override
    public Observable<ContinueRequestPayload> call(ContinueRequestPayload payload) {

        String encryptedToken = payload.getToken();
        Optional<SimulationToken> simulationTokenOpt = simulationTokenCipher.decrypt(encryptedToken);
        if (!simulationTokenOpt.isPresent()) {
            return Observable.error(new ValidationException(String.format("can't parse the token: %s", encryptedToken)));
        }

        SimulationToken token = simulationTokenOpt.get();
        try {
            // The parsed date is thrown away; only whether it parses matters. Catching Exception
            // also covers a null start date or a date missing fields. The error text is the same
            // as for a token that fails to decrypt.
            LocalDate.from(dateTimeFormatter.parse(token.getStartDate()));
        } catch (Exception e) {
            return Observable.error(new ValidationException(String.format("can't parse the token: %s", encryptedToken)));
        }

        String action = payload.getAction();
        if (!validActions.contains(action)) {
            return Observable.error(new ValidationException(String.format("not supported action: %s\n supported actions: %s", action, validActions)));
        }

        return Observable.just(payload);
    }
}
