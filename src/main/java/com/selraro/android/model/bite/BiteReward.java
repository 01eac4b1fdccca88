package com.selraro.android.model.bite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * The reward of a bite, as sent inside the bite's JSON ("reward"). The monetary value is kept as
 * the text FormatUtils.formatPrice takes.
 */
public class BiteReward extends RealmObject {

    private String description;

    @SerializedName("monetary_value")
    private String monetaryValue;

    public String getDescription() {
        return description;
    }

    public String getMonetaryValue() {
        return monetaryValue;
    }
}
