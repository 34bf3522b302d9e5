/*
 * Result of QueryOffers: the server's count and the Offer list; count comes from the JSON, not
 * from the list size.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OffersResponse {
    public int count;
    public List<Offer> offers;
}
