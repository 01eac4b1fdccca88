// Stand-in for Google Play services' com.google.android.gms.wallet.CreateWalletObjectsRequest: the
// wallet object to save.
package com.google.android.gms.wallet;

public final class CreateWalletObjectsRequest {
    final LoyaltyWalletObject loyaltyWalletObject;

    public CreateWalletObjectsRequest(LoyaltyWalletObject loyaltyWalletObject) {
        this.loyaltyWalletObject = loyaltyWalletObject;
    }
}
