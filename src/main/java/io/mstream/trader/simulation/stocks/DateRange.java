package io.mstream.trader.simulation.stocks;

/**
 * The first and the last date, both as text.
 */
public class DateRange {

    private final String from;
    private final String to;

    public DateRange(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
