package com.service.supermitra.ui.banking.microAtm.models;

/**
 * Reply of the Micro ATM transaction log request; no field of it is read.
 */
public class SendLogResponse {
}
