/*
 * Builds a Retrofit client against a fixed HTTPS base address. It uses Gson to map JSON bodies and
 * an OkHttp client with two-minute connect and read timeouts.
 */
package com.service.finopayment.api_room;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api_client {

    private static Retrofit retrofit = null;


    static HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();


    public static Retrofit getRetrofitCLient()
    {
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120,TimeUnit.SECONDS)
                .readTimeout(120,TimeUnit.SECONDS)
                .build();


        // A new OkHttp client and Retrofit instance are built on every call, overwriting the
        // stored static instance instead of reusing it.
        retrofit=new Retrofit.Builder()
                .baseUrl("https://api.paysprint.in/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }


}
