// Stand-in for Fast Android Networking (not served by any registry): a request built by
// AndroidNetworking.post/get. It is sent with OkHttp 3; the answer is parsed with org.json on
// OkHttp's thread and handed to the listener on the Android main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one OkHttp request built by the Builder and hands the parsed JSON, or an ANError, to the
 * listener on the main thread. An answer with a status other than 2xx fails with an ANError that
 * holds only a text message, and its body is read and dropped, unlike Fast Android Networking,
 * whose ANError also gives the status code and the error body.
 */
public class ANRequest {

    private static OkHttpClient client;

    private final Request request;
    private final ANError buildError;

    private ANRequest(Request request, ANError buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Answer() {
            @Override
            void parse(String body) throws JSONException {
                final JSONObject json = new JSONObject(body);
                onMain(() -> listener.onResponse(json));
            }

            @Override
            void fail(ANError error) {
                onMain(() -> listener.onError(error));
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        send(new Answer() {
            @Override
            void parse(String body) throws JSONException {
                final JSONArray json = new JSONArray(body);
                onMain(() -> listener.onResponse(json));
            }

            @Override
            void fail(ANError error) {
                onMain(() -> listener.onError(error));
            }
        });
    }

    private abstract static class Answer {
        abstract void parse(String body) throws JSONException;

        abstract void fail(ANError error);
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static ANError connectionError(IOException e) {
        return new ANError(String.valueOf(e), e);
    }

    private void send(final Answer answer) {
        if (buildError != null) {
            answer.fail(buildError);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer.fail(connectionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    ResponseBody rb = response.body();
                    body = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    answer.fail(connectionError(e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    answer.fail(new ANError("HTTP " + response.code() + " " + response.message(), null));
                    return;
                }
                try {
                    answer.parse(body);
                } catch (JSONException e) {
                    answer.fail(new ANError(String.valueOf(e), e));
                }
            }
        });
    }

    /** Collects what the caller sets; build() turns it into an OkHttp request. */
    public static class Builder {

        private final String method;
        private final String url;
        private final List<String[]> bodyParameters = new ArrayList<>();
        private final List<String[]> queryParameters = new ArrayList<>();

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /** A null name or value is left out (OkHttp refuses nulls). */
        public Builder addBodyParameter(String key, String value) {
            if (key != null && value != null) {
                bodyParameters.add(new String[]{key, value});
            }
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            if (key != null) {
                queryParameters.add(new String[]{key, value});
            }
            return this;
        }

        /** Accepted and dropped: the client keeps no cache. */
        public Builder doNotCacheResponse() {
            return this;
        }

        /** Accepted and dropped: OkHttp has no request priority. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        /** A missing or malformed URL is reported through the listener's onError, not thrown. */
        public ANRequest build() {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            if (parsed == null) {
                return new ANRequest(null, new ANError("Bad URL: " + url, null));
            }
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (String[] p : queryParameters) {
                urlBuilder.addQueryParameter(p[0], p[1]);
            }
            Request.Builder rb = new Request.Builder().url(urlBuilder.build());
            if ("POST".equals(method)) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] p : bodyParameters) {
                    form.add(p[0], p[1]);
                }
                rb.post(form.build());
            } else {
                rb.get();
            }
            return new ANRequest(rb.build(), null);
        }
    }
}
