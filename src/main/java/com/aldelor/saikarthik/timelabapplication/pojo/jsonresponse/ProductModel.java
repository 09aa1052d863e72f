/*
 * Describes a product as Jackson reads it from the shop's product list: its name, its price as
 * HTML, a stock flag, and nested lists of category names and image URLs. The nested classes are
 * Serializable too, because serializing a product writes the whole object graph into the Intent
 * extra.
 */
package com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product of the shop. It is Serializable because it travels in an Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductModel implements Serializable {
    private String name;
    private String price_html;
    private boolean in_stock;
    /**
     * Starts as an empty list, so when the JSON has no categories key the getter returns an empty
     * list rather than null.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Also starts empty, for the same reason: a product without an images key still gives a list
     * to iterate.
     */
    private List<Image> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getPrice_html() {
        return price_html;
    }

    public boolean getIn_stock() {
        return in_stock;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Image> getImages() {
        return images;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Category implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image implements Serializable {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
