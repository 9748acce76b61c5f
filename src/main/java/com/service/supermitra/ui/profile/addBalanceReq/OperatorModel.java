package com.service.supermitra.ui.profile.addBalanceReq;

import android.os.Parcel;

import com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

/**
 * One payment mode of the fund request spinner (Gson, "main_array": name and value).
 */
public class OperatorModel extends MainArray {

    /**
     * Gson builds instances without calling this; the parcel read is all MainArray's.
     */
    protected OperatorModel(Parcel in) {
        super(in);
    }
}
