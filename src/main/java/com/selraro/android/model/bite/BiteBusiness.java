/*
 * Gson maps the JSON keys address1, address2 and zipcode onto the renamed fields, and Realm stores
 * the business under its required string id. lat and lon are primitive doubles, so a business
 * whose JSON lacks them reads as 0.0 rather than null. All fields are reached through getters
 * only.
 */
package com.selraro.android.model.bite;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The business a bite is offered at, as sent inside the bite's JSON ("business").
 */
public class BiteBusiness extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    private String name;

    @SerializedName("address1")
    private String addressOne;

    @SerializedName("address2")
    private String addressTwo;

    private String city;

    private String state;

    @SerializedName("zipcode")
    private String zipCode;

    private double lat;

    private double lon;

    public String getAddressOne() {
        return addressOne;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }
}
