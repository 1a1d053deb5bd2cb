/*
 * Builds the first step of a new simulation. The public start gathers every stock and every date
 * from the DataFeed repositories into lists. The private start then draws a stock and a start
 * index at random, issues an encrypted token for them, and looks up that day's price. The returned
 * Single fails if either list is empty or the price lookup fails.
 */
package io.mstream.trader.simulation.simulation;

import io.mstream.trader.simulation.handlers.api.simulation.data.Simulation;
import io.mstream.trader.simulation.handlers.api.simulation.data.SimulationFactory;
import io.mstream.trader.simulation.security.SimulationTokenCipher;
import io.mstream.trader.simulation.stocks.DatesRepository;
import io.mstream.trader.simulation.stocks.Stock;
import io.mstream.trader.simulation.stocks.StocksPriceRepository;
import io.mstream.trader.simulation.stocks.StocksRepository;
import io.mstream.trader.simulation.stocks.datafeed.api.DataFeed;
import io.mstream.trader.simulation.stocks.datafeed.data.StockPrice;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.inject.Inject;

import rx.Single;

/**
 * Starts a simulation of a random stock from a random date of the feed. Day 1 shows the start
 * date's price, and the simulation ends on the feed's last date.
 */
public class StartSimulationService {

    /**
     * This repository and the next two are the DataFeed bindings from DataFeedModule.
     */
    private final StocksRepository stocksRepository;

    private final DatesRepository datesRepository;

    private final StocksPriceRepository stocksPriceRepository;

    private final SimulationFactory simulationFactory;

    private final SimulationTokenFactory simulationTokenFactory;

    private final SimulationTokenCipher simulationTokenCipher;

    /**
     * The ISO yyyy-MM-dd formatter bound in StocksModule; it writes the start date into the token.
     */
    private final DateTimeFormatter dateFormatter;

    @Inject
    public StartSimulationService(@DataFeed StocksRepository stocksRepository,
                                  @DataFeed DatesRepository datesRepository,
                                  @DataFeed StocksPriceRepository stocksPriceRepository,
                                  SimulationFactory simulationFactory,
                                  SimulationTokenFactory simulationTokenFactory,
                                  SimulationTokenCipher simulationTokenCipher,
                                  DateTimeFormatter dateFormatter) {
        this.stocksRepository = stocksRepository;
        this.datesRepository = datesRepository;
        this.stocksPriceRepository = stocksPriceRepository;
        this.simulationFactory = simulationFactory;
        this.simulationTokenFactory = simulationTokenFactory;
        this.simulationTokenCipher = simulationTokenCipher;
        this.dateFormatter = dateFormatter;
    }

    /**
     * Dates are requested only inside the stock list's flatMap, after the stocks have arrived;
     * toSingle then expects the single step that the inner start emits.
     */
    public Single<Simulation> start() {
        return this.stocksRepository.getAll().toList()
                .flatMap(stocks -> this.datesRepository.getAll().toList()
                        .flatMap(dates -> start(stocks, dates).toObservable()))
                .toSingle();
    }

    private Single<Simulation> start(List<Stock> stocks, List<LocalDate> dates) {
        // ThreadLocalRandom is taken and used on the same thread, as that class requires.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // nextInt throws IllegalArgumentException on an empty list; thrown inside flatMap, it
        // becomes the Single's error.
        Stock stock = stocks.get(random.nextInt(stocks.size()));
        // Uniform over every index, so a simulation may start on the last feed date with an end
        // day of "1".
        int startIndex = random.nextInt(dates.size());
        LocalDate startDate = dates.get(startIndex);

        SimulationToken token = this.simulationTokenFactory.create(stock.getName(), startDate.format(this.dateFormatter));
        String encryptedToken = this.simulationTokenCipher.encrypt(token);

        // the days from the start date to the feed's last date, both included
        String simulationEndDay = String.valueOf(dates.size() - startIndex);
        // Example: with 250 dates and startIndex 247, the end day is 250 - 247 = 3, counted by
        // list position. A missing price surfaces as the Single's error, and StartHandler answers
        // NotFoundException with 404. A new simulation holds 0 stock and a balance of 10000, both
        // as text.
        return this.stocksPriceRepository.get(new StocksPriceRepository.Key(stock, startDate))
                .map(StockPrice::getValue)
                .map(valueText -> this.simulationFactory.create(encryptedToken,
                        valueText,
                        "1",
                        simulationEndDay,
                        Integer.toString(0),
                        Integer.toString(10_000)));
    }
}
