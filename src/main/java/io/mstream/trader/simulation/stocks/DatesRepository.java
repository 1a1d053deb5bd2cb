/*
 * Source of the simulation dates; StartSimulationService collects them into a list.
 */
package io.mstream.trader.simulation.stocks;

import java.time.LocalDate;

import rx.Observable;

public interface DatesRepository {

    Observable<LocalDate> getAll();
}
