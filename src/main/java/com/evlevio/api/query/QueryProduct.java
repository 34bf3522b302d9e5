/*
 * Request for a single product by id, parsed as Product, with optional page number and view
 * parameters.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Preconditions;
import com.evlevio.api.models.Product;

public class QueryProduct extends Query<Product> {

    public QueryProduct(String productId) {
        super(new TypeReference<Product>() {
        }, String.format("/products/%s", productId));
    }

    public QueryProduct withPageNumber(int pageNumber) {
        // Rejects zero as well as negatives, before touching the map.
        Preconditions.checkArgument(pageNumber > 0, "pageNumber cannot be negative");
        parameters.put("pageNumber", Integer.toString(pageNumber));
        return this;
    }

    public QueryProduct withView(Query.View viewName) {
        // The view is sent lowercased, so OFFERS_CATALOG goes out as offers_catalog.
        parameters.put("view", viewName.name().toLowerCase());
        return this;
    }

}
