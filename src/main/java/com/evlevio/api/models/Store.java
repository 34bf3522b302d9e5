/*
 * Store id and name, filled by Jackson for QueryStores results.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Store {
    public int id;
    public String name;
}
