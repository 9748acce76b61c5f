/*
 * Single-method callback that hands a wallet response back to its caller.
 */
package com.service.supermitra.ui.eWallet;

import com.service.supermitra.ui.eWallet.model.WalletResponse;

public interface IWalletResult {
    void showWalletResult(WalletResponse walletResponse);
}
