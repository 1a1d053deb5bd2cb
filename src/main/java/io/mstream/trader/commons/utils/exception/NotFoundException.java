package io.mstream.trader.commons.utils.exception;

/**
 * Unchecked: the requested resource does not exist.
 */
public class NotFoundException extends RuntimeException {

    public static NotFoundException get() {
        return new NotFoundException();
    }
}
