/*
 * Describes one merchant business that Gson parses from JSON and Realm stores as its own table.
 * @SerializedName ties each field to a snake_case JSON key, while Realm names its columns after
 * the Java fields, so changing an annotation changes which JSON key is read but renaming a field
 * changes the stored schema. Rows are keyed by id, so saving a second object with the same id
 * targets the same record. Keys missing from the JSON leave strings null and numbers at zero.
 */
package com.selraro.android.merchant.model.business;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Extending RealmObject lets Realm generate a proxy that overrides these accessors on managed
 * instances, so reads and writes then go straight to the database and setters need an open write
 * transaction.
 */
public class MerchantBusiness extends RealmObject {

    @SerializedName(value = "account_manager_id")
    private String accountManagerId;

    @SerializedName(value = "address1")
    private String addressOne;

    @SerializedName(value = "address2")
    private String addressTwo;

    @SerializedName(value = "already_here_limit")
    private int alreadyHereLimit;

    @SerializedName(value = "already_here_minutes")
    private int alreadyHereMinutes;

    @SerializedName(value = "card_count")
    private int cardCount;

    @SerializedName(value = "chain_id")
    private String chainId;

    @SerializedName(value = "checkin_points")
    private int checkinPoints;

    private String city;

    private String country;

    @SerializedName(value = "fb_page_id")
    private String facebookPageId;

    @SerializedName(value = "full_address")
    private String fullAddress;

    @PrimaryKey
    @Required
    private String id;

    /**
     * A missing coordinate parses as 0.0, which cannot be told apart here from a real zero.
     */
    private double lat;

    private double lon;

    private String name;

    @SerializedName(value = "permalink_path")
    private String permalinkPath;

    private String phone;

    private String state;

    /**
     * The JSON key checkins_count differs from the field name, so searching the code for the key
     * will not lead to this field.
     */
    @SerializedName(value = "checkins_count")
    private int totalCheckins;

    @SerializedName(value = "twitter_screen_name")
    private String twitterScreenName;

    private String website;

    /**
     * Maps the single-word key zipcode; editing this annotation changes which JSON key is read,
     * while renaming the field alters only the Realm column.
     */
    @SerializedName(value = "zipcode")
    private String zipCode;

    /**
     * Realm and Gson both use this public no-argument constructor to create instances.
     */
    public MerchantBusiness() {
        //default
    }

    public String getAccountManagerId() {
        return accountManagerId;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public int getAlreadyHereLimit() {
        return alreadyHereLimit;
    }

    public int getAlreadyHereMinutes() {
        return alreadyHereMinutes;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getChainId() {
        return chainId;
    }

    public int getCheckinPoints() {
        return checkinPoints;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFullAddress() {
        return fullAddress;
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

    public String getPermalinkPath() {
        return permalinkPath;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public int getTotalCheckins() {
        return totalCheckins;
    }

    public String getTwitterScreenName() {
        return twitterScreenName;
    }

    public String getWebsite() {
        return website;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAccountManagerId(String accountManagerId) {
        this.accountManagerId = accountManagerId;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public void setAlreadyHereLimit(int alreadyHereLimit) {
        this.alreadyHereLimit = alreadyHereLimit;
    }

    public void setAlreadyHereMinutes(int alreadyHereMinutes) {
        this.alreadyHereMinutes = alreadyHereMinutes;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setCheckinPoints(int checkinPoints) {
        this.checkinPoints = checkinPoints;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFacebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /**
     * Realm does not allow changing the primary key of an object it already manages, so set id
     * only on unmanaged instances.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermalinkPath(String permalinkPath) {
        this.permalinkPath = permalinkPath;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotalCheckins(int totalCheckins) {
        this.totalCheckins = totalCheckins;
    }

    public void setTwitterScreenName(String twitterScreenName) {
        this.twitterScreenName = twitterScreenName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

}
