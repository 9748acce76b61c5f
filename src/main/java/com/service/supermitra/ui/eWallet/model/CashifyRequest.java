package com.service.supermitra.ui.eWallet.model;

/**
 * Body of the Cashfree token request; nothing builds it yet.
 */
public class CashifyRequest {
}
