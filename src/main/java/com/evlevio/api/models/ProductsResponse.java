/*
 * Result of QueryProducts: the server's count and page number and the Product list, with unknown
 * JSON properties ignored.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ProductsResponse {
    public int count;
    public int pageNumber;
    public List<Product> products;
}
