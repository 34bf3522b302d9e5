/*
 * One store's listing for a product, filled by Jackson through its fields, with unknown JSON
 * properties ignored. It appears inside OffersResponse and Product and nests a Price. Primitive
 * fields such as storeId, newOffers or averageRating stay 0 or false when the JSON omits them, so
 * a zero cannot be told apart from a missing value.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Offer {
    public String id;
    public String title;
    public int storeId;
    public String storeName;
    public int brandId;
    public String brandName;
    public String productUrl;
    public String imageUrl;
    public String categoryIdPath;
    public String categoryNamePath;
    public String sku;
    public String upc;
    public String mpn;
    public Price price;
    public boolean cartPrice;
    public long lastRecordedAt;
    public boolean priceHistoryAvailable;
    public String availability;
    public boolean buyBoxWinner;
    public boolean addOnItem;
    public int newOffers;
    public int usedOffers;
    public int refurbishedOffers;
    public double userRatings;
    public double averageRating;
    public double maxRating;
    public int salesRank;
    public Map<String, String> attributes;
    public List<String> tags;
}
