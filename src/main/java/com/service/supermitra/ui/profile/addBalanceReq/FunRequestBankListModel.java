package com.service.supermitra.ui.profile.addBalanceReq;

import android.os.Parcel;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

/**
 * One bank of the fund request spinner (Gson, "main_array"); its name is what the request sends.
 */
public class FunRequestBankListModel extends MainArray {

    /**
     * Gson does not call this constructor; it only hands the parcel to MainArray.
     */
    protected FunRequestBankListModel(Parcel in) {
        super(in);
    }
}
