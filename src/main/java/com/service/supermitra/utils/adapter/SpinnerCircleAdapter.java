package com.service.supermitra.utils.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.service.supermitra.ui.CircleModel;

import java.util.ArrayList;

/**
 * Circle spinner adapter: each row is the given TextView layout showing the circle's name, and
 * the selected item is the CircleModel itself.
 */
public class SpinnerCircleAdapter extends ArrayAdapter<CircleModel> {

    /**
     * resource must be a layout whose root is a TextView; ArrayAdapter shows each circle's
     * toString().
     */
    public SpinnerCircleAdapter(Activity activity, int resource, ArrayList<CircleModel> circles) {
        super(activity, resource, circles);
    }
}
