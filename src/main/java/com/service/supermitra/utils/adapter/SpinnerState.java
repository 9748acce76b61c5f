package com.service.supermitra.utils.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.service.supermitra.ui.ModelState;

import java.util.ArrayList;

/**
 * State spinner adapter: each row is the given TextView layout showing the state's name.
 */
public class SpinnerState extends ArrayAdapter<ModelState> {

    /**
     * resource must be a layout whose root is a TextView; ArrayAdapter shows each state's
     * toString().
     */
    public SpinnerState(Activity activity, int resource, ArrayList<ModelState> states) {
        super(activity, resource, states);
    }
}
