package io.mstream.trader.commons.utils;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Throws IllegalArgumentException naming the field when the value is null or empty.
     */
    public static void checkNotEmpty(String name, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.format("%s must not be empty", name));
        }
    }
}
