/*
 * Sale and list price with a recordedAt time value; it serves as an Offer's price and as each
 * PricesResponse history entry.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Price {
    public double salePrice;
    public double listPrice;
    public long recordedAt;
}
