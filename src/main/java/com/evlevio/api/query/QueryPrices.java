/*
 * Request for one product's price history, with the product id formatted into the path and the
 * reply parsed as PricesResponse, optionally for one store.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.evlevio.api.models.PricesResponse;

public class QueryPrices extends Query<PricesResponse> {

    public QueryPrices(String productId) {
        super(new TypeReference<PricesResponse>() {
        }, String.format("/products/%s/prices", productId));
    }

    public QueryPrices withStoreId(int storeId) {
        // Zero fails too, and the exception is thrown before the map changes.
        Preconditions.checkArgument(storeId > 0, "storeId cannot be negative");
        parameters.put("storeId", Integer.toString(storeId));
        return this;
    }

}
