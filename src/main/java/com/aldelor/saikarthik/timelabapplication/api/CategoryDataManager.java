/*
 * Fetches product categories through the OAuth-signed Retrofit client and hands the result to a
 * caller's DataResponse. categoryCall returns at once, and one DataResponse method runs later when
 * the request finishes.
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

public class CategoryDataManager {
    private static final String TAG = CategoryDataManager.class.getName();
    private TimeLabApiInterface timeLabApiInterface;

    /**
     * TimeLabApp.getApp() must already return the running app here, or construction fails.
     */
    public CategoryDataManager() {
        timeLabApiInterface = TimeLabApp.getApp().getRetrofitInterface();
    }

    public void categoryCall(final DataResponse dataResponse) {
        Call<List<CategoryResponse>> call = timeLabApiInterface.categoryMap();
        call.enqueue(new Callback<List<CategoryResponse>>() {
            @Override
            public void onResponse(Call<List<CategoryResponse>> call, Response<List<CategoryResponse>> response) {
                int statusCode = response.code();

                // Only status 200 is success. Any other code, say 404, reaches the two-argument
                // onFailure as the text "404".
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

                // Transport and parse errors have no status code, so the one-argument onFailure is
                // used. Callers tell them apart from HTTP errors by which overload fires.
                dataResponse.onFailure("Something went wrong!");

            }
        });
    }
}
