/*
 * Checks a stop request before it reaches the service: the token must decrypt, its start date must
 * parse with the injected formatter, and the action must be one of the three listed. It works as
 * an Rx flatMap step. On success it emits the payload unchanged; on the first failed check it
 * emits a ValidationException error, so later steps in the chain are skipped.
 */
package io.mstream.trader.simulation.handlers.api.simulation.stop;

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

class StopRequestValidator implements Func1<ContinueRequestPayload, Observable<ContinueRequestPayload>> {

    private final SimulationTokenCipher simulationTokenCipher;

    private final DateTimeFormatter dateTimeFormatter;

    private final Set<String> validActions;

    @Inject
    public StopRequestValidator(SimulationTokenCipher simulationTokenCipher,
                                DateTimeFormatter dateTimeFormatter) {
        this.simulationTokenCipher = simulationTokenCipher;
        this.dateTimeFormatter = dateTimeFormatter;
        // Membership is case-sensitive, so "buy" fails while "BUY" passes. A null action also
        // fails, because a HashSet lookup with null just returns false.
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
        // The parsed date is discarded. The parse only proves that later date arithmetic on the
        // same token text will not fail. Any exception here, including one from a null date, gives
        // the same message as an undecryptable token.
        try {
            LocalDate.from(dateTimeFormatter.parse(token.getStartDate()));
        } catch (Exception e) {
            return Observable.error(new ValidationException(String.format("can't parse the token: %s", encryptedToken)));
        }
        String action = payload.getAction();
        if (!this.validActions.contains(action)) {
            return Observable.error(new ValidationException(String.format("not supported action: %s\n supported actions: %s", action, this.validActions)));
        }
        return Observable.just(payload);
    }
}
