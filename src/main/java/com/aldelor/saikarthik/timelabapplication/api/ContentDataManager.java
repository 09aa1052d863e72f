/*
 * Loads pages from the WordPress pages endpoint by language and slug, using the Retrofit client
 * that has no OAuth interceptor, and passes the outcome to a DataResponse. contentCall only queues
 * the request, and the result arrives later through one DataResponse method.
 */
package com.aldelor.saikarthik.timelabapplication.api;

import android.util.Log;

import com.aldelor.saikarthik.timelabapplication.TimeLabApp;
import com.aldelor.saikarthik.timelabapplication.pojo.PageContent;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentDataManager {
    private static final String TAG = ContentDataManager.class.getName();
    private TimeLabApiInterface timeLabApiInterface;

    public ContentDataManager() {
        timeLabApiInterface = TimeLabApp.getApp().getNoInterceptRetrofitInterface();
    }

    public void contentCall(final String lang,
                            final String slug,
                            final DataResponse dataResponse) {
        // For lang "en" and slug "about", this sends lang=en, slug=about and a fields value naming
        // only the id, rendered title and rendered content of each page.
        Call<List<PageContent>> call = timeLabApiInterface.contentCall(lang, slug,
                "id,title.rendered,content.rendered");
        call.enqueue(new Callback<List<PageContent>>() {
            @Override
            public void onResponse(Call<List<PageContent>> call, Response<List<PageContent>> response) {
                int statusCode = response.code();

                // A non-200 status, such as 403, goes to onFailure with "403" as its code.
                switch (statusCode) {
                    case 200:
                        List<PageContent> pages = response.body();

                        dataResponse.onSuccess(pages, "Applicant Signed in");
                        break;

                    default:
                        dataResponse.onFailure("Something went wrong!", String.valueOf(statusCode));
                        break;

                }

            }

            @Override
            public void onFailure(Call<List<PageContent>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());

                // There is no HTTP status for transport or parse failures, hence the
                // single-argument onFailure.
                dataResponse.onFailure("Something went wrong!");

            }
        });
    }
}
