/*
 * Callback contract that delivers an add-wallet response, either alone or with an SDK error title
 * and description.
 */
package com.service.supermitra.ui.eWallet;

import com.service.supermitra.ui.eWallet.model.AddWalletResponse;

public interface IAddWalletResult {
    void showAddWalletResult(AddWalletResponse addWalletResponse);
    void showSdkResponseResult(AddWalletResponse addWalletResponse, String error_title, String res_desc);
}
