package com.service.supermitra.utils.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.service.supermitra.ui.NewMobileModel;

import java.util.ArrayList;

/**
 * Operator spinner adapter: each row is the given TextView layout showing the operator's name.
 */
public class NewMobileAdapter extends ArrayAdapter<NewMobileModel> {

    /**
     * resource must be a layout whose root is a TextView; ArrayAdapter fills it with each
     * operator's toString().
     */
    public NewMobileAdapter(Activity activity, int resource, ArrayList<NewMobileModel> operators) {
        super(activity, resource, operators);
    }
}
