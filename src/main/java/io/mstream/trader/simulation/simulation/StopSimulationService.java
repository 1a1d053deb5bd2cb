/*
 * Ends a simulation by producing a summary for the next day. The encrypted token supplies the
 * stock and start date, the payload's day number gives the offset, and the stock price on that
 * date fills the summary. It follows the same decrypt, parse and date steps as the continuation
 * service but returns a summary instead of a new token. Errors from decryption or number parsing
 * are thrown directly from stop rather than signalled through the Single.
 */
package io.mstream.trader.simulation.simulation;

import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;
import io.mstream.trader.simulation.handlers.api.simulation.data.SimulationSummary;
import io.mstream.trader.simulation.security.SimulationTokenCipher;
import io.mstream.trader.simulation.stocks.Stock;
import io.mstream.trader.simulation.stocks.StockFactory;
import io.mstream.trader.simulation.stocks.StocksPriceRepository;
import io.mstream.trader.simulation.stocks.datafeed.api.DataFeed;
import io.mstream.trader.simulation.stocks.datafeed.data.StockPrice;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import javax.inject.Inject;

import rx.Single;

public class StopSimulationService {

    private final StocksPriceRepository stocksPriceRepository;

    private final SimulationTokenCipher simulationTokenCipher;

    private final DateTimeFormatter dateFormatter;

    private final StockFactory stockFactory;

    @Inject
    public StopSimulationService(@DataFeed StocksPriceRepository stocksPriceRepository,
                                 SimulationTokenCipher simulationTokenCipher,
                                 DateTimeFormatter dateFormatter,
                                 StockFactory stockFactory) {
        this.stocksPriceRepository = stocksPriceRepository;
        this.simulationTokenCipher = simulationTokenCipher;
        this.dateFormatter = dateFormatter;
        this.stockFactory = stockFactory;
    }

    public Single<SimulationSummary> stop(ContinueRequestPayload payload) {
        SimulationToken payloadToken = decryptToken(payload.getToken());
        Stock stock = this.stockFactory.create(payloadToken.getStockName());
        int simulationDay = Integer.parseInt(payload.getSimulationDay());
        // parsed only so that malformed numbers are rejected
        Double.parseDouble(payload.getStockPrice());
        Long.parseLong(payload.getBalance());

        // For day 3 the lookup date is the start date plus three days. That date is written back
        // into the summary through the same formatter it was parsed with.
        LocalDate nextDay = calculateNextDay(payloadToken.getStartDate(), simulationDay);

        // The summary's second and third fields are the constant strings "0" and "10000", and the
        // stock name and start date come from the token.
        return this.stocksPriceRepository.get(new StocksPriceRepository.Key(stock, nextDay))
                .map(StockPrice::getValue)
                .map(valueText -> new SimulationSummary(valueText,
                        Integer.toString(0),
                        Integer.toString(10_000),
                        stock.getName(),
                        payloadToken.getStartDate(),
                        nextDay.format(this.dateFormatter))
                );
    }

    /**
     * Optional.get throws NoSuchElementException when the token does not decrypt. On the stop
     * handler's path the validator rejects such tokens before this runs.
     */
    private SimulationToken decryptToken(String token) {
        return this.simulationTokenCipher.decrypt(token)
                .get();
    }

    private LocalDate calculateNextDay(String startDateText,
                                       int simulationDay) {
        return LocalDate.from(this.dateFormatter.parse(startDateText))
                .plus(simulationDay, ChronoUnit.DAYS);
    }
}
