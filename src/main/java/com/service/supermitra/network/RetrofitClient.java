/*
 * Builds two Retrofit instances on first use and hands them out afterwards, each with its own base
 * URL, a Gson converter and an OkHttp client that logs request and response lines. getClient and
 * getClientCashify each check their static field, build the instance only while it is null, and
 * return the same object on every later call. Each build calls its matching header method once to
 * make a fresh OkHttpClient with long timeouts.
 */
package com.service.supermitra.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Null until the first getClient call, then reused for the life of the process.
     */
    private static Retrofit retrofit = null;
    // Separate instance, since the Cashfree client uses a different base URL
    private static Retrofit retrofitCashify = null;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed to each Cache built below.
     */
    static int cacheSize = 10 * 1024 * 1024; // 10 MB
    /**
     * Reassigned by each header method, so it holds whichever interceptor was created last; each
     * client keeps the instance it was built with.
     */
    public static HttpLoggingInterceptor logging;

    /**
     * Later calls return the cached instance, so a change to getRequestHeader affects only an
     * instance not yet built.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://portal.example/dashboard/api/user-app-v1/")
                    .client(getRequestHeader())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns a new client each time it is called; BASIC logging records the request line plus the
     * response code, size and duration, without headers or bodies.
     */
    public static OkHttpClient getRequestHeader() {
        logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

          /* Cache */
        File httpCacheDirectory = new File("https://portal.example/dashboard/api/user-app-v1/"+"cacheapp");
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // 600 seconds gives ten minutes for each read and write; the 6000-second connect limit is
        // 100 minutes.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(6000, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();

        return client;
    }

    /**
     * Same lazy pattern as getClient, with a separate field and base URL.
     */
    public static Retrofit getClientCashify() {
        if (retrofitCashify == null) {
            retrofitCashify = new Retrofit.Builder()
                    .baseUrl("https://api.cashfree.com/api/v2/cftoken/")
                    .client(getRequestHeaderCashify())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitCashify;
    }

    /**
     * Same settings as getRequestHeader, with its own logging interceptor.
     */
    public static OkHttpClient getRequestHeaderCashify() {
        logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

          /* Cache */
        File httpCacheDirectory = new File("https://api.cashfree.com/api/v2/cftoken/"+"cacheapp");
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(6000, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();

        return client;
    }
}
