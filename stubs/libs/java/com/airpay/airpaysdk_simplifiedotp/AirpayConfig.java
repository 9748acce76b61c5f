// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp, not served by any registry): no
// payment is made. initiatePayment() answers the starting Activity (if it implements
// ActionResultListener) on the main thread with a FAILED Transaction echoing the order id and
// amount. Only a test's own call to answerSuccessForTest(true) makes it answer success instead.
package com.airpay.airpaysdk_simplifiedotp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AirpayConfig {

    private static volatile boolean answerSuccess;

    private final Context context;
    private final String orderId;
    private final String amount;
    private final String currency;

    private AirpayConfig(Builder b) {
        this.context = b.context;
        this.orderId = b.orderId;
        this.amount = b.amount;
        this.currency = b.currency;
    }

    /** Test hook, called by no app code: true makes later payments answer success. */
    public static void answerSuccessForTest(boolean success) {
        answerSuccess = success;
    }

    /**
     * Unlike the SDK, no screen opens and nothing is sent. The outcome depends only on
     * answerSuccess, never on the order, the amount or the merchant credentials given.
     */
    public void initiatePayment() {
        if (!(context instanceof ActionResultListener)) {
            return;
        }
        final ActionResultListener listener = (ActionResultListener) context;
        boolean ok = answerSuccess;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        final Transaction transaction = new Transaction(
                orderId == null ? "" : orderId,
                ok ? "STANDIN-" + orderId : "",
                amount == null ? "" : amount,
                ok ? "200" : "400",
                ok ? "Success" : "Failed: payment gateway not available (stand-in)",
                currency == null ? "" : currency,
                now);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(transaction));
    }

    /** Keeps the context, order id, amount and currency; the other setters are accepted and dropped. */
    public static class Builder {

        private final Context context;
        private String orderId;
        private String currency;
        private String amount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setEnvironment(String environment) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setPrivateKey(String privateKey) {
            return this;
        }

        public Builder setMerchantId(String merchantId) {
            return this;
        }

        public Builder setIsoCurrency(String isoCurrency) {
            return this;
        }

        public Builder setEmailId(String emailId) {
            return this;
        }

        public Builder setMobileNo(String mobileNo) {
            return this;
        }

        public Builder setBuyerFirstName(String buyerFirstName) {
            return this;
        }

        public Builder setBuyerLastName(String buyerLastName) {
            return this;
        }

        public Builder setBuyerAddress(String buyerAddress) {
            return this;
        }

        public Builder setBuyerCity(String buyerCity) {
            return this;
        }

        public Builder setBuyerState(String buyerState) {
            return this;
        }

        public Builder setBuyerCountry(String buyerCountry) {
            return this;
        }

        public Builder setBuyerPinCode(String buyerPinCode) {
            return this;
        }

        public Builder setWallet(String wallet) {
            return this;
        }

        public Builder setCustomVar(String customVar) {
            return this;
        }

        public Builder setTxnSubType(String txnSubType) {
            return this;
        }

        public Builder setChmod(String chmod) {
            return this;
        }

        public Builder setChecksum(String checksum) {
            return this;
        }

        public Builder setAppPackage(String appPackage) {
            return this;
        }

        public Builder setSuccessUrl(String successUrl) {
            return this;
        }

        public Builder setFailedUrl(String failedUrl) {
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public AirpayConfig build() {
            return new AirpayConfig(this);
        }
    }
}
