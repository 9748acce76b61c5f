package com.service.supermitra.ui;

import com.google.gson.annotations.SerializedName;

/**
 * One state of the state list ("main_array" of register-state-list), built by Gson; its id asks
 * for the state's districts and the spinner row shows its name.
 */
public class ModelState {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The spinner row shows this text. The id, not the name, is what the district request takes.
     */
    @Override
    public String toString() {
        return name;
    }
}
