/*
 * Result of QueryPrices: the product id and its store, brand and category ids, with the recorded
 * price list.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PricesResponse {
    public String id;
    public int storeId;
    public int brandId;
    public int categoryId;

    /**
     * Binds the JSON key priceHistory to this field, so renaming the field does not change the
     * key.
     */
    @JsonProperty("priceHistory")
    public List<Price> prices;
}
