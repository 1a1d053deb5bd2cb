/*
 * Supplies Ratpack's ServerErrorHandler as a Guice singleton that chooses a status code by the
 * error's type.
 */
package io.mstream.trader.commons.validation;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import io.mstream.trader.commons.utils.exception.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ServerErrorHandler;

public class ValidationModule extends AbstractModule {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidationModule.class);

    /**
     * A ValidationException answers 400 with its message; every other error answers 500.
     */
    @Provides
    @Singleton
    ServerErrorHandler serverErrorHandler() {
        return (ctx, error) -> {
            if (error instanceof ValidationException) {
                // The client receives the exception's message as the plain response body.
                ctx.getResponse().status(400).send(error.getMessage());
            } else {
                // Only unexpected errors are logged with their stack trace; the 500 response has
                // an empty body, so the details stay in the log.
                LOGGER.error("request failed", error);
                ctx.getResponse().status(500).send();
            }
        };
    }
}
