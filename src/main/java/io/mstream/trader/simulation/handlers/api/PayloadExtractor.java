package io.mstream.trader.simulation.handlers.api;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.mstream.trader.commons.utils.exception.ValidationException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.functions.Func1;

/**
 * Used with flatMap: parses a request body into the payload type that the subclass names as T. A
 * body that is not that JSON is emitted as a ValidationException.
 */
public abstract class PayloadExtractor<T> implements Func1<String, Observable<T>> {

    private final ObjectMapper objectMapper;
    private final JavaType payloadType;

    protected PayloadExtractor(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
        this.payloadType = objectMapper.constructType(
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    @Override
    public Observable<T> call(String requestBody) {
        try {
            return Observable.just(objectMapper.readValue(requestBody, payloadType));
        } catch (IOException e) {
            return Observable.error(new ValidationException(String.format("can't parse the request body: %s", requestBody)));
        }
    }
}
