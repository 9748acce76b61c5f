/*
 * Lazily builds one shared Retrofit instance for the cftoken API on the first call to
 * getClientCashify, using Gson for conversion and an OkHttp client made by
 * getRequestHeaderCashify. Later calls return that same instance, so its base URL and client
 * settings are fixed once it is built.
 */
package com.service.supermitra.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientForCashify {

    private static Retrofit retrofit = null;
    static int cacheSize = 10 * 1024 * 1024; // 10 MB
    public static HttpLoggingInterceptor logging;
    public static Retrofit getClientCashify() {

        // The instance is built only on the first call, and every later caller gets the same
        // object.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.cashfree.com/api/v2/cftoken/")
                    .client(getRequestHeaderCashify())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static OkHttpClient getRequestHeaderCashify() {
        // The logging field is replaced with a new interceptor each time this method runs.
        logging = new HttpLoggingInterceptor();
        // NONE level keeps request and response headers and bodies out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        Cache cache = new Cache(new File("https://api.cashfree.com/api/v2/cftoken/cacheapp"), cacheSize);

        // Read and write time out after 600 seconds (10 minutes), and connect after 6000 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(6000, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();
        return client;
    }
}
