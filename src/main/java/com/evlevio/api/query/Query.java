/*
 * Base for request descriptions. Each subclass fixes the resource path and the TypeReference for
 * the response, and its with-methods fill the shared parameters map, which
 * EvlevioClient.fetchTarget turns into query parameters. A with-method overwrites any earlier
 * value for the same key, and the enums list the values those methods send.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Joiner;

import java.util.HashMap;
import java.util.Map;

public class Query<T> {
    public enum Availability {IN_STOCK, OUT_OF_STOCK}

    public enum SortedBy {PRICE_LOW_TO_HIGH, PRICE_HIGH_TO_LOW, MOST_RECENT}

    public enum PriceChange {PRICE_INCREASED, PRICE_DECREASED}

    public enum View {OFFERS, OFFERS_CATALOG, CATALOG}

    private final String resource;
    private final TypeReference<T> typeReference;
    /**
     * getParameters returns this map as is, so EvlevioClient sees every value set before fetch.
     */
    protected final Map<String, String> parameters = new HashMap<String, String>();
    /**
     * Shared comma joiner that drops null elements, so a list of 3, null and 5 becomes 3,5.
     */
    protected static final Joiner joiner = Joiner.on(",").skipNulls();

    protected Query(TypeReference<T> typeReference, String resource) {
        this.resource = resource;
        this.typeReference = typeReference;
    }

    public TypeReference<T> getTypeReference() {
        return typeReference;
    }

    public String getResource() {
        return resource;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
