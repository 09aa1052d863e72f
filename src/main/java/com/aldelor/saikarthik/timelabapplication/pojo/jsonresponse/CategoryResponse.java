/*
 * Jackson fills id and name from a category's JSON. imageSrc is a separate drawable id that reads
 * 0 until setImageSrc is called, so callers must assign a logo before showing it.
 */
package com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One shop category (a brand). id and name come from the shop's JSON; imageSrc is the app's own
 * drawable resource id for the brand's logo, set by MainActivity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryResponse {
    private int id;
    private String name;
    private int imageSrc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(int imageSrc) {
        this.imageSrc = imageSrc;
    }
}
