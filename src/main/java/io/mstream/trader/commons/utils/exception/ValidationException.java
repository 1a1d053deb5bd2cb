package io.mstream.trader.commons.utils.exception;

/**
 * Unchecked: the client sent a request that can't be served; the message says why.
 */
public class ValidationException extends RuntimeException {

    public ValidationException(String message) {
        super(message);
    }
}
