// Stand-in for Fast Android Networking (not served by any registry): callback for a JSON array answer.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError anError);
}
