package com.aldelor.saikarthik.timelabapplication.retrofit;

public class ApiClass {
    /**
     * BASE_URL ends in '/' and the service paths do not start with one. Retrofit resolves the
     * relative paths against it. The system property timelab.base_url can point it at another shop.
     */
    public static final String BASE_URL               = System.getProperty("timelab.base_url", "https://www.shop.example/");
    public static final String SERVICE_URL_WC         ="wp-json/wc/v2/";
    public static final String SERVICE_URL_WP         ="wp-json/wp/v2/";
    /**
     * The query string is built into the path, so categoryMap always asks for at most 13
     * categories, ordered by id.
     */
    public static final String CATEGORIES             = SERVICE_URL_WC+"products/categories?per_page=13&orderby=id";
    public static final String PARAM_KEY              = "YOUR_CONSUMER_KEY";
    public static final String PARAM_SECRET           = "YOUR_CONSUMER_SECRET";
    public static final String PRODUCTS               = SERVICE_URL_WC+"products";
    public static final String CONTENTS               = SERVICE_URL_WP+"pages/";
    public static final String PARAM_AUTHORIZATION    = "Authorization";




}
