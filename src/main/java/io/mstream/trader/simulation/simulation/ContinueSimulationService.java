/*
 * Advances a simulation by one day. It reads the stock and start date from the encrypted token in
 * the payload, looks up the stock price on the next day, and builds a new simulation state with a
 * freshly encrypted token. The token is re-created from the same stock name and start date, so the
 * start date stays fixed and only the day counter moves. The result is a Single that emits once
 * the price repository answers. Decryption and number-parsing errors are thrown before the Single
 * exists.
 */
package io.mstream.trader.simulation.simulation;

import io.mstream.trader.simulation.handlers.api.simulation.continuation.data.ContinueRequestPayload;
import io.mstream.trader.simulation.handlers.api.simulation.data.Simulation;
import io.mstream.trader.simulation.handlers.api.simulation.data.SimulationFactory;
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

public class ContinueSimulationService {

    private final StocksPriceRepository stocksPriceRepository;

    private final SimulationFactory simulationFactory;

    private final SimulationTokenFactory simulationTokenFactory;

    private final SimulationTokenCipher simulationTokenCipher;

    private final DateTimeFormatter dateFormatter;

    private final StockFactory stockFactory;

    @Inject
    public ContinueSimulationService(@DataFeed StocksPriceRepository stocksPriceRepository,
                                     SimulationFactory simulationFactory,
                                     SimulationTokenFactory simulationTokenFactory,
                                     SimulationTokenCipher simulationTokenCipher,
                                     DateTimeFormatter dateFormatter,
                                     StockFactory stockFactory) {
        this.stocksPriceRepository = stocksPriceRepository;
        this.simulationFactory = simulationFactory;
        this.simulationTokenFactory = simulationTokenFactory;
        this.simulationTokenCipher = simulationTokenCipher;
        this.dateFormatter = dateFormatter;
        this.stockFactory = stockFactory;
    }

    public Single<Simulation> continuation(ContinueRequestPayload payload) {
        // The token must decrypt; otherwise Optional.get in decryptToken throws. Integer.parseInt
        // below also throws NumberFormatException for a non-numeric day.
        SimulationToken payloadToken = decryptToken(payload.getToken());
        Stock stock = this.stockFactory.create(payloadToken.getStockName());
        int simulationDay = Integer.parseInt(payload.getSimulationDay());
        // parsed only so that malformed numbers are rejected
        Double.parseDouble(payload.getStockPrice());
        Long.parseLong(payload.getBalance());

        // The day number is an offset from the start date: the date used is the start date plus
        // simulationDay days.
        LocalDate nextDay = calculateNextDay(payloadToken.getStartDate(), simulationDay);

        SimulationToken responseToken = this.simulationTokenFactory.create(stock.getName(), payloadToken.getStartDate());
        String encryptedResponseToken = this.simulationTokenCipher.encrypt(responseToken);

        // The price lookup is keyed by stock and that date, and the response reports day
        // simulationDay + 1. For example, a request for day 4 fetches the price at the start date
        // plus 4 days and answers with day "5". The end day is passed through unchanged, and the
        // last two arguments are the constant strings "0" and "10000".
        return this.stocksPriceRepository.get(new StocksPriceRepository.Key(stock, nextDay))
                .map(StockPrice::getValue)
                .map(valueText -> this.simulationFactory.create(encryptedResponseToken,
                        valueText,
                        String.valueOf(simulationDay + 1),
                        payload.getSimulationEndDay(),
                        Integer.toString(0),
                        Integer.toString(10_000)));
    }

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
