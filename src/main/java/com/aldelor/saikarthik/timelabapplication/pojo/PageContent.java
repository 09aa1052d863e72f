/*
 * Holds what Jackson maps from one page in the shop's JSON: a title object and a content object,
 * each read through its rendered string. Any other fields in the JSON are skipped.
 */
package com.aldelor.saikarthik.timelabapplication.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One WordPress page's rendered title and content, as trimmed by the fields
 * "id,title.rendered,content.rendered".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageContent {
    private Rendered title;
    private Rendered content;

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Rendered {
        /**
         * Stays null when the JSON object has no rendered field.
         */
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }
}
