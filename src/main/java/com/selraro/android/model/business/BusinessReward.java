/*
 * Holds one reward record, which Gson reads from JSON and Realm stores under a non-null, unique
 * id. The class is only accessors over its fields.
 */
package com.selraro.android.model.business;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Business Rewards Model
 */

public class BusinessReward extends RealmObject {
    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPoints() {
        return points;
    }

    public String getPreRedeemedId() {
        return preRedeemedId;
    }

    public boolean isPreRedeemed() {
        return preRedeemed;
    }

    public boolean isTargeted() {
        return targeted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPreRedeemed(boolean preRedeemed) {
        this.preRedeemed = preRedeemed;
    }

    public void setPreRedeemedId(String preRedeemedId) {
        this.preRedeemedId = preRedeemedId;
    }

    public void setTargeted(boolean targeted) {
        this.targeted = targeted;
    }

    /**
     * Realm primary key. This field, description, points and targeted carry no SerializedName, so
     * Gson matches each to a JSON key of the same name.
     */
    @Required @PrimaryKey
    private String id;

    private String description;

    private int points;

    private boolean targeted;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Primitive flag, so a missing pre_redeemed key reads as false. pre_redeemed_id is a separate
     * nullable string and is not checked against this flag here.
     */
    @SerializedName("pre_redeemed")
    private boolean preRedeemed;

    @SerializedName("pre_redeemed_id")
    private String preRedeemedId;
}
