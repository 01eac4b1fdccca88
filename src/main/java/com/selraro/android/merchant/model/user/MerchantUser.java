package com.selraro.android.merchant.model.user;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The merchant access of a user (merchant/generate_merchant_access_token), one row per token.
 */
public class MerchantUser extends RealmObject {

    @SerializedName("access_token")
    @PrimaryKey
    @Required
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
