/*
 * Base ArrayAdapter for the spinners whose entries extend MainArray; subclasses such as the fund
 * request bank adapter only fix the type parameter.
 */
package com.service.supermitra.ui.profile.addBalanceReq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each entry's name, both in the spinner and in its drop-down list.
 */
public class SpinnerAdapter<T extends MainArray> extends ArrayAdapter<T> {

    public SpinnerAdapter(Activity activity, int resource, ArrayList<T> list) {
        super(activity, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only if the resource given to the constructor is a layout whose root is a
        // TextView; ArrayAdapter builds or reuses that view, and only its text is replaced here.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegates to getView, so drop-down rows are built from the same resource rather than
        // from any separate drop-down layout set on the adapter.
        return getView(position, convertView, parent);
    }
}
