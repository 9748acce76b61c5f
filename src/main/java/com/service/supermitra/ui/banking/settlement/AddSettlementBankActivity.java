package com.service.supermitra.ui.banking.settlement;

import com.service.supermitra.ui.SettleToBankADD;

/**
 * The add-bank screen SettlementActivity opens after a bank is changed: SettleToBankADD, which
 * returns 11001 once a bank is added.
 */
public class AddSettlementBankActivity extends SettleToBankADD {
}
