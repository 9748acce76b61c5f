// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp, not served by any registry): the
// Activity that starts a payment implements this to receive the Transaction.
package com.airpay.airpaysdk_simplifiedotp.view;

public interface ActionResultListener {

    void onResult(Object result);
}
