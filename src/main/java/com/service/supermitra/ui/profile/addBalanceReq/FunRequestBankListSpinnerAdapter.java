package com.service.supermitra.ui.profile.addBalanceReq;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Spinner adapter of the fund request banks, showing each bank's name.
 */
public class FunRequestBankListSpinnerAdapter extends SpinnerAdapter<FunRequestBankListModel> {

    /**
     * resource must be a layout whose root is a TextView, because SpinnerAdapter casts each row to
     * one.
     */
    public FunRequestBankListSpinnerAdapter(Activity activity, int resource, ArrayList<FunRequestBankListModel> list) {
        super(activity, resource, list);
    }
}
