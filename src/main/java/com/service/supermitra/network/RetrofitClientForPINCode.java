package com.service.supermitra.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance for the post-office PIN code lookup, which lives on its own host.
 */
public class RetrofitClientForPINCode {

    private static Retrofit retrofit = null;

    /**
     * Built on the first call and then shared. The HTTP client comes from
     * RetrofitClient.getRequestHeader(); only the base URL differs.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.postalpincode.in/api/")
                    .client(RetrofitClient.getRequestHeader())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
