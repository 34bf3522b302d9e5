/*
 * Category filled by Jackson for QueryCategories, with its id path and name path kept as plain
 * strings.
 */
package com.evlevio.api.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Category {
    public int id;
    public String name;
    public String idPath;
    public String namePath;
}
