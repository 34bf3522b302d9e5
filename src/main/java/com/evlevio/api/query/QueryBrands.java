/*
 * Request for the brand list at /brands, parsed as List<Brand>, with an optional name filter.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.evlevio.api.models.Brand;

import java.util.List;

public class QueryBrands extends Query<List<Brand>> {

    public QueryBrands() {
        super(new TypeReference<List<Brand>>() {
        }, "/brands");
    }

    public QueryBrands withBrandName(final String brandName) {
        // A later call replaces the earlier name; null is stored without a check.
        parameters.put("query", brandName);
        return this;
    }

}
