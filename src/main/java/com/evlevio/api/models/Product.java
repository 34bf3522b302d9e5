/*
 * One product with its nested Offer list, returned by QueryProduct and listed in ProductsResponse.
 * Fields bind by name through field visibility and unknown JSON properties are skipped.
 * offersPriceRange stays a raw string, and absent numbers read as 0.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Product {
    public String id;
    public String title;
    public int brandId;
    public String brandName;
    public String imageUrl;
    public String categoryIdPath;
    public String categoryNamePath;
    public String upc;
    public String mpn;
    public int offersCount;
    public int storeCount;
    public String offersPriceRange;
    public List<String> tags;
    public List<Offer> offers;
    public Map<String, String> attributes;
    public int pageNumber;

}
