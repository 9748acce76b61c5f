/*
 * Holds the full endpoint addresses as constants, each made by appending a path name to one of
 * three base addresses. Most endpoints sit on BASE_URL; the four UPI and gateway ones use
 * PAYMENTS_URL, and the two state and district lists used at signup use SIGNUP_URL.
 */
package com.service.supermitra.utils;

/**
 * The server addresses the screens post to through AndroidNetworking (and PlansActivity through
 * Volley). Each sits on the host that the sibling Retrofit and OkHttp calls use for the same
 * service.
 */
public class Constrain {

    /**
     * Each base ends in a slash, so appending a bare path such as "wallet-amount" gives a complete
     * endpoint address; a path added here must not start with a slash.
     */
    private static final String BASE_URL = "https://portal.example/dashboard/api/user-app-v1/";
    /**
     * Only ADD_UPI_BALANCE_LIST, AIRPAY_RESPONSE, UPI_BALANCE_STATUS_CHECK and UPI_PAMENT are
     * built on this base.
     */
    private static final String PAYMENTS_URL = "https://payments.example/dashboard/api/user-app-v1/";
    /**
     * Only the register state and district lists are built on this base.
     */
    private static final String SIGNUP_URL = "https://app-service.example/dashboard/api/user-app-v1/";

    /**
     * The string after the base is sent as written, so renaming a constant is harmless, but
     * editing its path text changes the endpoint the request reaches.
     */
    public static final String ADDSETTLE_BANK = BASE_URL + "addsettle-bank";
    public static final String ADDSETTLE_BANK_OTP = BASE_URL + "addsettle-bank-otp";
    public static final String ADD_UPI_BALANCE_LIST = PAYMENTS_URL + "add-upi-balance-list";
    public static final String AEPS_SETTEL_CHARGE = BASE_URL + "aeps-settel-charge";
    public static final String AIRPAY_RESPONSE = PAYMENTS_URL + "airpay-response";
    public static final String ALL_BANK_LIST = BASE_URL + "all-bank-list";
    public static final String API_2FACTOR_dAILY_AUTHENTICATIN_DETAILS = BASE_URL + "api-2factor-daily-authenticatin-details";
    public static final String API_2FACTOR_REGISTRATION = BASE_URL + "api-2factor-registration";
    public static final String API_2FACTOR_DAILY_AUTHENTICATION = BASE_URL + "api-2factor-daily-authentication";
    public static final String API_AEPS_DTAILS_BANK = BASE_URL + "api-aeps-dtails-bank";
    public static final String API_SETTLE_BANK_LIST = BASE_URL + "api-settle-bank-list";
    public static final String BALANCE_TRANSFER_WALLET_TO_WALLET = BASE_URL + "balance-transfer-wallet-to-wallet";
    public static final String BBPS_PAYMENT = BASE_URL + "bbps-payment";
    public static final String CCBBPS_EXTRA_PRAM = BASE_URL + "ccbbps-extra-pram";
    public static final String CMS_URL = BASE_URL + "cms";
    public static final String DMT_MOBILE_NUMBER_CHECK = BASE_URL + "dmt-mobile-number-check";
    public static final String INDIVIDUAL_BANK_DETAILS = BASE_URL + "individual-bank-details";
    public static final String MANUAL_ELECTRIC_BILL_CHECK = BASE_URL + "manual-electric-bill-check";
    public static final String MANUAL_ELECTRIC_BILL_OPARATOR = BASE_URL + "manual-electric-bill-oparator";
    public static final String MANUAL_LPG_BILL_CHECK = BASE_URL + "manual-lpg-bill-check";
    public static final String MANUAL_LPG_BILL_OPARATOR = BASE_URL + "manual-lpg-bill-oparator";
    public static final String MICROATM_TO_AEPS = BASE_URL + "microatm-to-aeps";
    public static final String MOBILE_PREPAID_RECHARGE_OPERATOR = BASE_URL + "mobile-prepaid-recharge-operator";
    public static final String MOBILIE_MPLAN_VPLAN = BASE_URL + "mobilie-mplan-vplan";
    public static final String MY_UPLINE = BASE_URL + "my-upline";
    public static final String NSDL_PAN_FORM_URL = BASE_URL + "nsdl-pan-form";
    public static final String NSDL_PAN_GENARATE = BASE_URL + "nsdl-pan-genarate";
    public static final String NSDL_PAN_REPORT = BASE_URL + "nsdl-pan-report";
    public static final String NSDL_PAN_STATUS = BASE_URL + "nsdl-pan-status";
    public static final String PAYMENT_MODE = BASE_URL + "payment-mode";
    public static final String RECHARGE_PAYMENT = BASE_URL + "recharge-payment";
    /**
     * Both register lists must stay on SIGNUP_URL with the sibling calls of the same service;
     * moving one to BASE_URL would send it to another host.
     */
    public static final String REGISTER_DISTRICT_LIST_URL = SIGNUP_URL + "register-district-list";
    public static final String REGISTER_STATE_LIST_URL = SIGNUP_URL + "register-state-list";
    public static final String REQUEST_BANK_BALANCE = BASE_URL + "request-bank-balance";
    public static final String SETTLEMENT_BANK_DELETE = BASE_URL + "settlement-bank-delete";
    public static final String UPDATE_REFERRAL_PROFILE = BASE_URL + "update-referral-profile";
    public static final String UPI_BALANCE_STATUS_CHECK = PAYMENTS_URL + "upi-balance-status-check";
    public static final String UPI_PAMENT = PAYMENTS_URL + "upi-pament";
    public static final String VIEW_GIBL_HISTORY = BASE_URL + "view-gibl-history";
    public static final String WALLET_AMOUNT = BASE_URL + "wallet-amount";
}
