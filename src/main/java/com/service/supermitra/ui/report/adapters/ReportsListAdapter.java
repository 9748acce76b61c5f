package com.service.supermitra.ui.report.adapters;

import android.app.Activity;

import com.service.supermitra.R;
import com.service.supermitra.ui.dashboard.adapters.DashboardServiceListAdapter;

import java.util.ArrayList;

/**
 * The rows of a report menu: the dashboard's label-and-icon list, one row a report. Taps are
 * handled by the screen through RecyclerTouchListener.
 */
public class ReportsListAdapter extends DashboardServiceListAdapter {

    public ReportsListAdapter(ArrayList<String> reports, Activity activity, int[] icons) {
        super(reports, activity, icons);
    }

    /**
     * Only the row layout differs from the dashboard list; everything else is inherited unchanged.
     */
    @Override
    protected int rowLayout() {
        return R.layout.item_biller_list_view;
    }
}
