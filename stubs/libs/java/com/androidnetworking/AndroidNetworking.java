// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry):
// entry point that starts a request builder; the request itself is carried out by OkHttp 3.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Starts a POST request; body parameters are sent as application/x-www-form-urlencoded. */
    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    /** Starts a GET request. */
    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }
}
