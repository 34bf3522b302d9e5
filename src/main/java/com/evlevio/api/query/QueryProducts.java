/*
 * Builder for the product search at /products, parsed as ProductsResponse. Each with-method writes
 * one parameter key and returns this for chaining, and repeating a call replaces the earlier
 * value. Numeric arguments are checked with Guava Preconditions before the map is touched, so a
 * rejected call leaves the query unchanged. Enum filters are sent as the constant name, unlike the
 * view in QueryProduct.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.evlevio.api.models.ProductsResponse;

import java.util.List;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class QueryProducts extends Query<ProductsResponse> {

    public QueryProducts() {
        super(new TypeReference<ProductsResponse>() {
        }, "/products");
    }

    public QueryProducts withPriceHistoryAvailable(boolean isAvailable) {
        // Boolean.toString sends the value as true or false.
        parameters.put("priceHistoryAvailable", Boolean.toString(isAvailable));
        return this;
    }

    public QueryProducts withPriceChange(Query.PriceChange priceChange) {
        parameters.put("priceChange", priceChange.name());
        return this;
    }

    public QueryProducts withOffersCount(int offersCount) {
        // Unlike the id and price filters, this has no range check, so zero and negative counts
        // are sent as given.
        parameters.put("offersCount", Integer.toString(offersCount));
        return this;
    }


    public QueryProducts withSortedBy(Query.SortedBy sortBy) {
        // The sort order goes under the key sortBy as the constant name, such as
        // PRICE_LOW_TO_HIGH.
        parameters.put("sortBy", sortBy.name());
        return this;
    }

    public QueryProducts withStoreIds(List<Integer> storeIds) {
        checkNotNull(storeIds, "storeIds cannot be null");
        // Every id must be positive; a null element throws NullPointerException on unboxing in
        // this comparison.
        for (Integer storeId : storeIds) checkArgument(storeId > 0, "storeIds cannot be negative.");
        // All ids share the single key storeId, so a list of 3 and 7 becomes storeId=3,7; an empty
        // list gives an empty value.
        parameters.put("storeId", joiner.join(storeIds));
        return this;
    }

    public QueryProducts withBrandIds(List<Integer> brandIds) {
        checkNotNull(brandIds, "brandIds cannot be null");
        for (Integer brandId : brandIds) checkArgument(brandId > 0, "brandIds cannot be negative.");
        // Joined with commas the same way as store ids, under the key brandId.
        parameters.put("brandId", joiner.join(brandIds));
        return this;
    }

    public QueryProducts withCategoryId(int categoryId) {
        // Only one category can be set, and zero is rejected like negatives.
        checkArgument(categoryId > 0, "categoryId cannot be negative");
        parameters.put("categoryId", Integer.toString(categoryId));
        return this;
    }

    public QueryProducts withStartPrice(double startPrice) {
        // Only strictly positive prices pass, so 0.0 fails; Double.toString writes 25 as 25.0.
        checkArgument(startPrice > 0, "product price cannot be negative");
        parameters.put("startPrice", Double.toString(startPrice));
        return this;
    }

    public QueryProducts withEndPrice(double endPrice) {
        // Checked on its own, with no comparison against startPrice.
        checkArgument(endPrice > 0, "product price cannot be negative");
        parameters.put("endPrice", Double.toString(endPrice));
        return this;
    }


    public QueryProducts withAvailability(Query.Availability availability) {
        parameters.put("availability", availability.name());
        return this;
    }

    public QueryProducts withQuery(String term) {
        parameters.put("query", term);
        return this;
    }

    public QueryProducts withURL(String url) {
        // url, upc, mpn and sku are all stored as given, with no format or null check.
        parameters.put("url", url);
        return this;
    }

    public QueryProducts withUPC(String upc) {
        parameters.put("upc", upc);
        return this;
    }

    public QueryProducts withMPN(String mpn) {
        parameters.put("mpn", mpn);
        return this;
    }

    public QueryProducts withSKU(String sku) {
        parameters.put("sku", sku);
        return this;
    }


    public QueryProducts withPageNumber(int pageNumber) {
        // Zero is rejected as well as negatives; a later call replaces the page.
        checkArgument(pageNumber > 0, "page-number cannot be negative");
        parameters.put("pageNumber", Integer.toString(pageNumber));
        return this;
    }

}
