/*
 * Turns the data feed's date list into a stream of every calendar day between its first two
 * entries. getAll takes the first two strings from the client and packs them into a DateRange. It
 * then flatMaps that range through datesWithinRange, which parses both ends with the injected
 * formatter and emits each day in order.
 */
package io.mstream.trader.simulation.stocks.datafeed;

import io.mstream.trader.simulation.stocks.DateRange;
import io.mstream.trader.simulation.stocks.DatesRepository;
import io.mstream.trader.simulation.stocks.datafeed.client.DataFeedClient;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.inject.Inject;

import rx.Observable;

class DataFeedDatesRepository implements DatesRepository {

    private final DataFeedClient dataFeedClient;
    private final DateTimeFormatter dateFormatter;

    @Inject
    public DataFeedDatesRepository(DataFeedClient dataFeedClient,
                                   DateTimeFormatter dateFormatter) {
        this.dataFeedClient = dataFeedClient;
        this.dateFormatter = dateFormatter;
    }

    @Override
    public Observable<LocalDate> getAll() {
        // the first two dates from the feed are the bounds of the range
        return dataFeedClient.getDates()
                .limit(2)
                .buffer(2)
                .map(dates -> new DateRange(
                        dates.get(0),
                        dates.get(1)))
                .flatMap(this::datesWithinRange);
    }

    private Observable<LocalDate> datesWithinRange(DateRange dateRange) {
        return Observable.create(observer -> {
            // Parsing runs only when the returned Observable is subscribed, so a string the
            // formatter rejects fails at subscription and not when getAll is called.
            LocalDate dateFrom = LocalDate.parse(dateRange.getFrom(), dateFormatter);
            LocalDate dateTo = LocalDate.parse(dateRange.getTo(), dateFormatter);
            // Both bounds are inclusive: equal from and to emit one day, and a to earlier than
            // from emits nothing before completing.
            for (LocalDate date = dateFrom; !date.isAfter(dateTo); date = date.plusDays(1)) {
                observer.onNext(date);
            }
            observer.onCompleted();
        });
    }
}
