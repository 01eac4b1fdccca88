/*
 * Gson-mapped pair that links a business id to a reward id.
 */
package com.selraro.android.model.home;

import com.google.gson.annotations.SerializedName;

public class BusinessRewardHolder {

    @SerializedName("business_id")
    public String businessId;

    @SerializedName("reward_id")
    public String rewardId;

}
