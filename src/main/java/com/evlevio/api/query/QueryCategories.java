/*
 * Request for the full category list at /categories, parsed as List<Category>; it sets no
 * parameters.
 */
package com.evlevio.api.query;

import com.fasterxml.jackson.core.type.TypeReference;
import com.evlevio.api.models.Category;

import java.util.List;

public class QueryCategories extends Query<List<Category>> {

    public QueryCategories() {
        super(new TypeReference<List<Category>>() {
        }, "/categories");
    }

}
