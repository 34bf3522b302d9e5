/*
 * Request for one product's offers, with the product id formatted into the path and the reply
 * parsed as OffersResponse, optionally filtered to one store.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.evlevio.api.models.OffersResponse;

public class QueryOffers extends Query<OffersResponse> {

    public QueryOffers(String productId) {
        super(new TypeReference<OffersResponse>() {
        }, String.format("/products/%s/offers", productId));
    }

    public QueryOffers withStoreId(int storeId) {
        // Zero fails too, and the exception is thrown before the map changes.
        Preconditions.checkArgument(storeId > 0, "storeId cannot be negative");
        parameters.put("storeId", Integer.toString(storeId));
        return this;
    }

}
