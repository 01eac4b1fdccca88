// Stand-in for Google Play services' com.google.android.gms.wallet.LoyaltyWalletObject: a loyalty
// card for the wallet, named by its id.
package com.google.android.gms.wallet;

public final class LoyaltyWalletObject {
    final String id;

    private LoyaltyWalletObject(String id) {
        this.id = id;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public LoyaltyWalletObject build() {
            return new LoyaltyWalletObject(id);
        }
    }
}
