/*
 * Builds and caches two Retrofit setups over the same base URL and Jackson converter. Requests
 * through the first pass an OAuth interceptor, while the second has no such interceptor and a
 * longer connect timeout. Each setup is created on first use and then reused, because the fields
 * are static and shared by every instance. Each getter returns a new service proxy over its cached
 * Retrofit.
 */
package com.aldelor.saikarthik.timelabapplication.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class TimeLabApiClient {
    private static Retrofit retrofit = null;
    private static Retrofit retrofitNoIntercept = null;

    public TimeLabApiInterface getClientInterface() {
        if (retrofit == null) {


            // Signs each request with the consumer key and secret
            OAuthInterceptor oAuthInterceptor = new OAuthInterceptor.Builder().consumerKey(ApiClass.PARAM_KEY)
                    .consumerSecret(ApiClass.PARAM_SECRET)
                    .build();

            // This is added before the OAuth interceptor, so it runs first and logs each request
            // as it is before signing. BODY level logs headers and bodies.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);


            // The connect timeout is 120 seconds; read and write timeouts keep OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(oAuthInterceptor)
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

    public TimeLabApiInterface getClientInterfaceNoIntercept() {
        if (retrofitNoIntercept == null) {


            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);


            // Same as above but without OAuth, and with a 240-second connect timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(240, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();


            retrofitNoIntercept = new Retrofit.Builder()
                    .baseUrl(ApiClass.BASE_URL)
                    .addConverterFactory(JacksonConverterFactory.create())
                    .client(client)
                    .build();
        }

        return retrofitNoIntercept.create(TimeLabApiInterface.class);

    }
}
