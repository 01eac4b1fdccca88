/*
 * Gson fills each field from the response JSON, using the SerializedName key where it differs from
 * the field name, and Realm keys each stored entry on the required id. The class exposes only
 * getters and no setters.
 */
package com.selraro.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * One entry of the user's history (GET me/activity): a "checkin" with the points it earned, or a
 * "purchase" with the reward redeemed.
 */
public class Activity extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    private String type;

    @SerializedName("created_at")
    private Date createdAt;

    private int points;

    @SerializedName("business_id")
    private String businessId;

    @SerializedName("business_name")
    private String businessName;

    /**
     * The JSON key names a logo URL; it is stored and returned as plain text.
     */
    @SerializedName("business_logo_url")
    private String businessLogo;

    @SerializedName("reward_description")
    private String rewardDescription;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getPoints() {
        return points;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public String getType() {
        return type;
    }
}
