package io.mstream.trader.simulation.stocks.datafeed.data;

import com.fasterxml.jackson.databind.JsonNode;

public class StockPriceFactory {

    /**
     * Takes the data feed's price document, {"value": "price text"}.
     */
    public StockPrice create(JsonNode priceDocument) {
        return new StockPrice(priceDocument.get("value").asText());
    }
}
