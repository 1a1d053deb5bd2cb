/*
 * Source of id strings; SimulationTokenFactory asks it for one per token.
 */
package io.mstream.trader.simulation;

public interface IdGenerator {

    String generate();
}
