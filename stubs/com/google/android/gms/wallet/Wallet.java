// Stand-in for Google Play services' com.google.android.gms.wallet.Wallet. Saving a wallet object
// is the wallet app's screen (a payment host): createWalletObjects starts it for a result on the
// client's activity (action com.google.android.gms.wallet.SAVE_WALLET_OBJECT, extra
// "loyalty_object_id"), and the run or the test hands its result in: RESULT_OK when saved,
// RESULT_CANCELED, or another code with the extra com.google.android.gms.wallet.EXTRA_ERROR_CODE.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Wallet {
    public static final WalletObjectsApi WalletObjects = new WalletObjectsApi();

    public static final class WalletObjectsApi {
        public void createWalletObjects(GoogleApiClient client, CreateWalletObjectsRequest request, int requestCode) {
            Intent intent = new Intent("com.google.android.gms.wallet.SAVE_WALLET_OBJECT");
            intent.putExtra("loyalty_object_id", request.loyaltyWalletObject.id);
            ((Activity) client.getContext()).startActivityForResult(intent, requestCode);
        }
    }
}
