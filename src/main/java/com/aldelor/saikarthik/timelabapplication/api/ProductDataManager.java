/*
 * Requests the products of one category through the OAuth-signed Retrofit client and reports the
 * result to a DataResponse. productCall queues the call and returns, and one DataResponse method
 * is called once the response or error arrives.
 */
package com.aldelor.saikarthik.timelabapplication.api;

import android.util.Log;

import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.ProductModel;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDataManager {


    private static final String TAG = ProductDataManager.class.getName();
    private TimeLabApiInterface timeLabApiInterface;

    public ProductDataManager() {
        timeLabApiInterface = TimeLabApp.getApp().getRetrofitInterface();
    }

    public void productCall(final int categoryId, final DataResponse dataResponse) {
        // Page size and order are fixed. A categoryId of 7 becomes
        // products?per_page=15&category=7&orderby=id, so one call asks for a single page of 15
        // ordered by id.
        Call<List<ProductModel>> call = timeLabApiInterface.productsList(15, categoryId, "id");
        call.enqueue(new Callback<List<ProductModel>>() {
            @Override
            public void onResponse(Call<List<ProductModel>> call, Response<List<ProductModel>> response) {
                int statusCode = response.code();

                // Status 200 alone means success. Any other code, such as 500, is passed on as the
                // string "500".
                switch (statusCode) {
                    case 200:
                        List<ProductModel> products = response.body();

                        dataResponse.onSuccess(products, "Applicant Signed in");
                        break;

                    default:
                        dataResponse.onFailure("Something went wrong!", String.valueOf(statusCode));
                        break;

                }

            }

            @Override
            public void onFailure(Call<List<ProductModel>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());

                // Without a response there is no status, so the one-argument onFailure is called.
                dataResponse.onFailure("Something went wrong!");

            }
        });

    }
}
