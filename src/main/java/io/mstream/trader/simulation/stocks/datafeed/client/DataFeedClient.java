/*
 * Reads the data feed over Ratpack's HttpClient. request builds each URI from the supplier's base
 * URL plus a path. get turns a response into one parsed JSON tree inside an RxJava Observable, and
 * getTexts flattens a JSON array into its elements' text. getPrice takes that single tree as a
 * Single, while checkHealth judges only the status code and reads no JSON.
 */
package io.mstream.trader.simulation.stocks.datafeed.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.mstream.trader.commons.config.model.BaseUrl;
import io.mstream.trader.commons.config.model.DownstreamService;
import io.mstream.trader.commons.utils.exception.NotFoundException;
import io.mstream.trader.simulation.stocks.Stock;
import io.mstream.trader.simulation.stocks.datafeed.api.DataFeed;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;

import java.net.URI;
import java.time.LocalDate;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;
import ratpack.http.client.HttpClient;
import ratpack.http.client.ReceivedResponse;
import ratpack.rx.RxRatpack;
import rx.Observable;
import rx.Single;

/**
 * Calls the data feed service at the configured BaseUrl. Every answer is JSON; a 404 becomes a
 * NotFoundException, any other answer that is not 2xx an IllegalStateException.
 */
public class DataFeedClient {

    private final Supplier<DownstreamService> dataFeedConfigSupplier;
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    // trusts any certificate, for a data feed whose BaseUrl does not verify certificates
    private final SslContext unverifiedSslContext;

    @Inject
    public DataFeedClient(@DataFeed Supplier<DownstreamService> dataFeedConfigSupplier,
                          HttpClient httpClient,
                          ObjectMapper objectMapper) throws SSLException {
        this.dataFeedConfigSupplier = dataFeedConfigSupplier;
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
        this.unverifiedSslContext = SslContextBuilder.forClient()
                .trustManager(InsecureTrustManagerFactory.INSTANCE)
                .build();
    }

    /**
     * The names of the stocks, in the feed's order.
     */
    public Observable<String> getStocks() {
        return getTexts("/stocks");
    }

    /**
     * The first and the last date of the feed, yyyy-MM-dd.
     */
    public Observable<String> getDates() {
        return getTexts("/dates");
    }

    /**
     * The LocalDate is formatted by its ISO toString, so the path ends in yyyy-MM-dd. toSingle
     * fails unless exactly one item is emitted, and get emits one parsed tree, so a 404 reaches
     * the subscriber as the NotFoundException error.
     */
    public Single<JsonNode> getPrice(Stock stock, LocalDate date) {
        return get(String.format("/stocks/%s/prices/%s", stock.getName(), date)).toSingle();
    }

    /**
     * Healthy when the feed answers its health check path with 2xx.
     */
    public Promise<HealthCheck.Result> checkHealth() {
        // Unlike get, this path never throws on a status: 503, for example, becomes unhealthy "the
        // data feed answered 503". A failed connection is not mapped here and stays an error of
        // the promise.
        return request(dataFeedConfigSupplier.get().getHealthCheckPath())
                .map(response -> response.getStatus().is2xx()
                        ? HealthCheck.Result.healthy()
                        : HealthCheck.Result.unhealthy("the data feed answered %d", response.getStatusCode()));
    }

    /**
     * Relies on JsonNode being Iterable over its elements, so a body ["A", "B"] emits "A" then
     * "B". An object body would emit its field values, and a scalar emits nothing.
     */
    private Observable<String> getTexts(String path) {
        return get(path)
                .flatMapIterable(array -> array)
                .map(JsonNode::asText);
    }

    private Observable<JsonNode> get(String path) {
        // observe turns the Promise into an Observable that emits the single mapped value, or the
        // exception thrown inside map.
        return RxRatpack.observe(request(path).map(response -> {
            // The 404 test comes before the 2xx test so a missing resource gets its own exception
            // type instead of the generic one.
            if (response.getStatusCode() == 404) {
                throw NotFoundException.get();
            }
            if (!response.getStatus().is2xx()) {
                throw new IllegalStateException(String.format("the data feed answered %d to %s", response.getStatusCode(), path));
            }
            // Reads the whole body as text; a body that is not JSON makes readTree throw, and that
            // becomes the Observable's error.
            return objectMapper.readTree(response.getBody().getText());
        }));
    }

    private Promise<ReceivedResponse> request(String path) {
        // The supplier is asked on every request, so whatever configuration it returns at call
        // time decides the URL and certificate handling.
        BaseUrl baseUrl = dataFeedConfigSupplier.get().getUrl();
        return httpClient.get(URI.create(baseUrl.url() + path), requestSpec -> {
            if (!baseUrl.isVerifyCertificate()) {
                requestSpec.sslContext(unverifiedSslContext);
            }
        });
    }
}
