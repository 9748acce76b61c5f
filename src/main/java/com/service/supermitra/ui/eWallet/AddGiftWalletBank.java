package com.service.supermitra.ui.eWallet;

import android.content.Intent;

import com.service.supermitra.ui.SettleToBankADD;

/**
 * Adds a payout bank or UPI id (GiftWalletPayout's "more"): SettleToBankADD, whose back returns to
 * the payout list, since GiftWalletPayout finished when it opened this screen.
 */
public class AddGiftWalletBank extends SettleToBankADD {

    @Override
    public void onBackPressed() {
        // Finishing first keeps this screen off the back stack, so back from the new payout list
        // does not return here.
        finish();
        startActivity(new Intent(this, GiftWalletPayout.class));
    }
}
