/*
 * Request for the store list at /stores, parsed as List<Store>, optionally filtered by name.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.evlevio.api.models.Store;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class QueryStores extends Query<List<Store>> {

    public QueryStores(){
        super(new TypeReference<List<Store>>() {
        }, "/stores");
    }

    public QueryStores withStoreName(String storeName){
        // Unlike QueryBrands, a null name is rejected here with a NullPointerException before the
        // map changes.
        checkNotNull(storeName, "store-name cannot be null.");
        parameters.put("query", storeName);
        return this;
    }

}
