/*
 * Runs the application end to end. A local HTTP server from DataFeedStub serves stubs/prices.csv,
 * and the real Application is started with a temp config that points at that server. The tests
 * then post JSON to the simulation endpoints. Expected prices come from the same CSV, loaded into
 * CSV before either server starts. The service chooses the stock and start day itself, so the
 * helpers infer both from the first step's price and end day.
 */
package io.mstream.trader.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import io.mstream.trader.commons.config.ConfigModule;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ratpack.http.client.ReceivedResponse;
import ratpack.test.MainClassApplicationUnderTest;

import stubs.DataFeedStub;

/**
 * The jobs over HTTP, through the real main class, with the data feed stand-in of stubs/ behind.
 */
public class SimulationApiTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * This is a relative path, so the tests must run with the project root as the working
     * directory.
     */
    private static final Path PRICES = Path.of("stubs/prices.csv");
    // "stock,date" -> price, as in the stand-in's CSV
    private static final Map<String, String> CSV = new HashMap<>();
    /**
     * Must equal the last date in prices.csv, because dateOf counts back from it.
     */
    private static final LocalDate LAST_DATE = LocalDate.of(2024, 3, 21);

    /**
     * Shared by all tests and started once in start.
     */
    private static HttpServer dataFeed;
    private static MainClassApplicationUnderTest service;

    @BeforeClass
    public static void start() throws Exception {
        for (String line : Files.readAllLines(PRICES)) {
            // Splits at the last comma, so "ABC,D,12.5" gives key "ABC,D" and value "12.5". A line
            // without a comma would make substring throw.
            CSV.put(line.substring(0, line.lastIndexOf(',')), line.substring(line.lastIndexOf(',') + 1));
        }
        // Port 0 takes a free port. The feed starts first because the service's config needs that
        // port.
        dataFeed = DataFeedStub.start(PRICES, 0);
        service = startService(dataFeed.getAddress().getPort());
    }

    @AfterClass
    public static void stop() {
        service.close();
        dataFeed.stop(0);
    }

    @Test
    public void startDrawsAStockAndDayOfTheFeed() throws Exception {
        // Two starts must give different tokens, and each starts on day 1 with the opening
        // balance.
        ObjectNode first = start(1);
        ObjectNode second = start(1);
        assertNotEquals(first.get("token"), second.get("token"));
        assertEquals("1", first.get("simulationDay").asText());
        assertEquals("10000", first.get("balance").asText());
    }

    @Test
    public void continueShowsTheNextDaysPrices() throws Exception {
        // Asks for at least three days so the two continues stay within the simulation.
        ObjectNode simulation = start(3);
        String stock = stockOf(simulation);
        LocalDate startDate = dateOf(simulation);
        for (int day = 2; day <= 3; day++) {
            // Each continue posts the previous response back with action HOLD, and the response
            // becomes the next step.
            simulation = json(post("api/simulation/continue", echo(simulation, "HOLD")), 200);
            assertEquals(String.valueOf(day), simulation.get("simulationDay").asText());
            // Day n shows the price of the start date plus n-1 days; for example, day 3 shows the
            // start date plus 2.
            assertEquals(CSV.get(stock + "," + startDate.plusDays(day - 1)), simulation.get("stockPrice").asText());
        }
    }

    @Test
    public void stopSummarisesTheSimulation() throws Exception {
        ObjectNode simulation = start(2);
        String stock = stockOf(simulation);
        LocalDate startDate = dateOf(simulation);
        simulation = json(post("api/simulation/continue", echo(simulation, "BUY")), 200);

        // Stopping from day 2 must report an end date two days after the start, with that day's
        // CSV price.
        ObjectNode summary = json(post("api/simulation/stop", echo(simulation, "SELL")), 200);
        assertEquals(stock, summary.get("stockName").asText());
        assertEquals(startDate.toString(), summary.get("startDate").asText());
        assertEquals(startDate.plusDays(2).toString(), summary.get("endDate").asText());
        assertEquals(CSV.get(stock + "," + startDate.plusDays(2)), summary.get("stockPrice").asText());
    }

    @Test
    public void badRequestsAndMissingPrices() throws Exception {
        ObjectNode simulation = start(1);
        for (String path : List.of("api/simulation/continue", "api/simulation/stop")) {
            // Lowercase "buy" is rejected, so actions are case-sensitive.
            ReceivedResponse wrongAction = post(path, echo(simulation, "buy"));
            assertEquals(400, wrongAction.getStatusCode());
            assertTrue(wrongAction.getBody().getText().startsWith("not supported action: buy"));

            // The token is replaced by a value the service can't parse, and the error text must
            // echo it exactly.
            ReceivedResponse badToken = post(path, echo(simulation, "HOLD").put("token", "bm90IGEgdG9rZW4="));
            assertEquals("can't parse the token: bm90IGEgdG9rZW4=", badToken.getBody().getText());
            assertEquals(400, badToken.getStatusCode());

            // A truncated JSON body must give 400.
            assertEquals(400, service.getHttpClient().request(path, request -> request.post().getBody().text("{")).getStatusCode());

            // A day far beyond the simulation must give 404, not 400.
            assertEquals(404, post(path, echo(simulation, "HOLD").put("simulationDay", "40")).getStatusCode());
        }
    }

    @Test
    public void healthFollowsTheDataFeed() throws Exception {
        assertEquals(200, service.getHttpClient().get("health").getStatusCode());

        // Binding port 0 and closing the socket at once yields a port that most likely has nothing
        // listening.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A second service points at that port, so its health check must answer 503.
        try (MainClassApplicationUnderTest withoutDataFeed = startService(closedPort)) {
            assertEquals(503, withoutDataFeed.getHttpClient().get("health").getStatusCode());
        }
    }

    private static MainClassApplicationUnderTest startService(int dataFeedPort) throws Exception {
        Path config = Files.createTempFile("simulation", ".json");
        Files.writeString(config, "{\"dataFeed\": {\"url\": {\"protocol\": \"http\", \"host\": \"localhost\", \"port\": "
                + dataFeedPort + "}, \"healthCheckPath\": \"/health\"}}");
        // The property is global; the service reads it at startup, which getAddress forces at
        // once, before a later startService call overwrites it.
        System.setProperty(ConfigModule.CONNECTION_STRING_PROPERTY, config.toUri().toString());
        MainClassApplicationUnderTest application = new MainClassApplicationUnderTest(Application.class);
        application.getAddress();
        return application;
    }

    /**
     * Starts simulations until one has at least the given number of days.
     */
    private static ObjectNode start(int days) throws Exception {
        // Retries until a simulation has enough days, and never ends if the feed offers none that
        // long.
        while (true) {
            ObjectNode simulation = json(post("api/simulation/start", null), 200);
            // A non-null stock means the step's price matches a CSV row on the inferred date.
            assertNotNull(stockOf(simulation));
            if (simulation.get("simulationEndDay").asInt() >= days) {
                return simulation;
            }
        }
    }

    /**
     * The day that the first step shows is the feed's last date less the remaining days.
     */
    private static LocalDate dateOf(ObjectNode firstStep) {
        // For example, a simulationEndDay of 3 gives the last date minus 2 days.
        return LAST_DATE.minusDays(firstStep.get("simulationEndDay").asInt() - 1);
    }

    /**
     * The stock whose CSV price on the first step's day is the step's price.
     */
    private static String stockOf(ObjectNode firstStep) {
        // Matches on both date and price. If two stocks share a price that day, findFirst takes
        // whichever the HashMap yields first.
        String row = CSV.entrySet().stream()
                .filter(entry -> entry.getKey().endsWith("," + dateOf(firstStep))
                        && entry.getValue().equals(firstStep.get("stockPrice").asText()))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
        // Returns null when no row matches.
        return row == null ? null : row.substring(0, row.indexOf(','));
    }

    private static ObjectNode echo(ObjectNode simulation, String action) {
        // Copies the step so the caller's node stays unchanged; put returns the copy.
        return simulation.deepCopy().put("action", action);
    }

    private static ReceivedResponse post(String path, ObjectNode body) {
        // A null body sends an empty string, which is what start uses.
        return service.getHttpClient().request(path, request -> request.post().getBody().text(body == null ? "" : body.toString()));
    }

    private static ObjectNode json(ReceivedResponse response, int status) throws Exception {
        // The body serves as the failure message, so a wrong status shows the server's error text.
        assertEquals(response.getBody().getText(), status, response.getStatusCode());
        return (ObjectNode) JSON.readTree(response.getBody().getText());
    }
}
