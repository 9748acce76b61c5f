package com.service.supermitra.utils.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.service.supermitra.ui.ModelDistrict;

import java.util.ArrayList;

/**
 * District spinner adapter: each row is the given TextView layout showing the district's name.
 */
public class SpinnerDistrict extends ArrayAdapter<ModelDistrict> {

    /**
     * resource must be a layout whose root is a TextView; ArrayAdapter shows each district's
     * toString().
     */
    public SpinnerDistrict(Activity activity, int resource, ArrayList<ModelDistrict> districts) {
        super(activity, resource, districts);
    }
}
