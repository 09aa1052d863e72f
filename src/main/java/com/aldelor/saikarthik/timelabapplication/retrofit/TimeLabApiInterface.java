/*
 * Declares the three GET requests the app makes. Paths are relative to BASE_URL, and nothing is
 * sent until a returned Call is enqueued or executed.
 */
package com.aldelor.saikarthik.timelabapplication.retrofit;

import com.aldelor.saikarthik.timelabapplication.pojo.PageContent;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.CategoryResponse;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.ProductModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TimeLabApiInterface {

    /**
     * Takes no parameters; its page size and order are fixed in the path itself.
     */
    @GET(ApiClass.CATEGORIES)
    Call<List<CategoryResponse>> categoryMap(
    );

    @GET(ApiClass.PRODUCTS)
    Call<List<ProductModel>>   productsList(
            @Query("per_page") int perPage,
            @Query("category") int  category,
            @Query("orderby")  String orderby
    );

    @GET(ApiClass.CONTENTS)
    Call<List<PageContent>> contentCall(
            @Query("lang")    String lang,
            @Query("slug")    String slug,
            @Query("fields")  String fields
    );



}
