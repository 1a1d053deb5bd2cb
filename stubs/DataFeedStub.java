// Stands in for the data feed service, another service of this system that is not in this
// repository. It answers the data feed's wire format (see README) from a CSV file of
// stock,date,price rows. Run: java stubs/DataFeedStub.java stubs/prices.csv 8081
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataFeedStub {

    private static final Pattern PRICE_PATH = Pattern.compile("/stocks/([^/]+)/prices/([^/]+)");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("data feed stand-in listening on port " + server.getAddress().getPort());
    }

    /**
     * Serves the prices of the file on the port (0: a free one) until the server is stopped.
     */
    public static HttpServer start(Path prices, int port) throws IOException {
        // stock name -> (date -> price), in file order
        Map<String, Map<String, String>> pricesByStock = new LinkedHashMap<>();
        TreeSet<String> dates = new TreeSet<>();
        for (String line : Files.readAllLines(prices)) {
            String[] row = line.split(",");
            if (row.length == 3) {
                pricesByStock.computeIfAbsent(row[0], stock -> new LinkedHashMap<>()).put(row[1], row[2]);
                dates.add(row[1]);
            }
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher price = PRICE_PATH.matcher(path);
            if (path.equals("/stocks")) {
                answer(exchange, 200, jsonArray(pricesByStock.keySet()));
            } else if (path.equals("/dates")) {
                answer(exchange, 200, dates.isEmpty() ? "[]" : jsonArray(List.of(dates.first(), dates.last())));
            } else if (price.matches() && pricesByStock.getOrDefault(price.group(1), Map.of()).containsKey(price.group(2))) {
                answer(exchange, 200, "{\"value\": \"" + pricesByStock.get(price.group(1)).get(price.group(2)) + "\"}");
            } else if (path.equals("/health")) {
                answer(exchange, 200, "{}");
            } else {
                answer(exchange, 404, "{}");
            }
        });
        server.start();
        return server;
    }

    private static String jsonArray(Iterable<String> texts) {
        return "[\"" + String.join("\", \"", texts) + "\"]";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
