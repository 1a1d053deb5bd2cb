package io.mstream.trader.simulation;

import java.util.UUID;

/**
 * A random UUID for every id.
 */
public class UUIDGenerator implements IdGenerator {

    @Override
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
