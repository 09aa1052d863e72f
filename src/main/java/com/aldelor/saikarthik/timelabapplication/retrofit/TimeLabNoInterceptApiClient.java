/*
 * Lazily builds a Retrofit setup without the OAuth interceptor and returns service proxies over
 * it. Its static instance is separate from TimeLabApiClient's, so the two never share a client.
 */
package com.aldelor.saikarthik.timelabapplication.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class TimeLabNoInterceptApiClient {
    /**
     * The field is static, so the first call on any instance builds it and later calls reuse it.
     */
    private static Retrofit retrofit = null;

    public TimeLabApiInterface getClientInterfaceNoIntercept() {
        if (retrofit == null) {




            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);


            // The connect timeout here is 120 seconds, half the one TimeLabApiClient uses for its
            // unsigned client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();


            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiClass.BASE_URL)
                    .addConverterFactory(JacksonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return retrofit.create(TimeLabApiInterface.class);

    }
}
