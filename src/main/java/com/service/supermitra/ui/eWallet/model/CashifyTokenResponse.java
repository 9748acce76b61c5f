package com.service.supermitra.ui.eWallet.model;

/**
 * Reply of the Cashfree token request; no field of it is read.
 */
public class CashifyTokenResponse {
}
