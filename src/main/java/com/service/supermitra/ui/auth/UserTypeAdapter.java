package com.service.supermitra.ui.auth;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.supermitra.R;
import com.service.supermitra.ui.auth.models.UserTypeModel;

import java.util.ArrayList;

/**
 * User type spinner adapter: each row is the given layout with the type's name in tvName and its
 * value in tvValue, where the sign-up screens read the chosen type back.
 */
public class UserTypeAdapter extends ArrayAdapter<UserTypeModel> {

    private final Activity mActivity;
    private final int mLayout;

    /**
     * The resources argument is not kept; rows are inflated through the activity's layout
     * inflater.
     */
    public UserTypeAdapter(Activity activity, int layout, ArrayList<UserTypeModel> types, Resources res) {
        super(activity, layout, types);
        mActivity = activity;
        mLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, but both text views are rewritten below, so no value
        // from an earlier position is left showing.
        View row = convertView != null ? convertView : mActivity.getLayoutInflater().inflate(mLayout, parent, false);
        ((TextView) row.findViewById(R.id.tvName)).setText(getItem(position).getName());
        ((TextView) row.findViewById(R.id.tvValue)).setText(getItem(position).getValue());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list uses the same row layout as the closed spinner, so both show the name and
        // the value.
        return getView(position, convertView, parent);
    }
}
