/*
 * Fetches the category list through the OAuth-signed client, using the same categories request
 * that CategoryDataManager makes, and reports it to a DataResponse. categoryCall returns
 * immediately, and one DataResponse method runs when the call completes.
 */
package com.aldelor.saikarthik.timelabapplication.api;

import android.util.Log;

import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.pojo.jsonresponse.CategoryResponse;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListDataManager {
    private static final String TAG = ProductListDataManager.class.getName();
    private TimeLabApiInterface timeLabApiInterface;

    /**
     * Needs TimeLabApp.getApp() to return the running app when the object is built.
     */
    public ProductListDataManager() {
        timeLabApiInterface = TimeLabApp.getApp().getRetrofitInterface();
    }

    public void categoryCall(final DataResponse dataResponse) {
        Call<List<CategoryResponse>> call = timeLabApiInterface.categoryMap();
        call.enqueue(new Callback<List<CategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response) {
                int statusCode = response.code();

                // Success is status 200 only. A 401, for example, reaches the two-argument
                // onFailure with the code "401".
                switch (statusCode) {
                    case 200:
                        List<CategoryResponse> categories = response.body();

                        dataResponse.onSuccess(categories, "Applicant Signed in");
                        break;

                    default:
                        dataResponse.onFailure("Something went wrong!", String.valueOf(statusCode));
                        break;

                }

            }

            @Override
            public void onFailure(Call<List<CategoryResponse>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());

                // Failures without a response, such as a dropped connection or an unparsable body,
                // have no code and use the one-argument onFailure.
                dataResponse.onFailure("Something went wrong!");

            }
        });
    }
}
