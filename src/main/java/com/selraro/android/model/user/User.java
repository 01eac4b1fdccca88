/*
 * A user record that Realm persists and Gson fills from JSON, holding an access token, profile
 * details and activity counts. The id is the Realm primary key and must not be null, so records
 * with the same id map to one stored row. The user's businesses are kept in a RealmList of
 * UserBusiness. Every field has a plain getter and setter with no checks.
 */
package com.selraro.android.model.user;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class User extends RealmObject {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Birthday and createdAt stay as the raw strings from JSON; nothing here parses them into
     * dates.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * Taken as sent from businesses_count; nothing keeps it in step with the size of businesses.
     */
    @SerializedName("businesses_count")
    private int businessCount;

    private RealmList<UserBusiness> businesses;

    @SerializedName("checkins_count")
    private int checkinsCount;

    @SerializedName("created_at")
    private String createdAt;

    private String email;

    @SerializedName("fb_uid")
    private String facebookId;

    @PrimaryKey
    @Required
    private String id;

    private String name;

    @SerializedName("password_set")
    private boolean passwordSet;

    @SerializedName("profile_photo_url")
    private String photoURL;

    /**
     * The field name differs from its JSON key, purchases_count, so search by the key when tracing
     * the server value.
     */
    @SerializedName("purchases_count")
    private int redemptionCount;

    /**
     * True only when verified_authentication is true in the JSON; if the key is absent, the
     * primitive keeps its default of false.
     */
    @SerializedName("verified_authentication")
    private boolean verified;

    public String getAccessToken() {
        return accessToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBusinessCount() {
        return businessCount;
    }

    public RealmList<UserBusiness> getBusinesses() {
        return businesses;
    }

    public int getCheckinsCount() {
        return checkinsCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public int getRedemptionCount() {
        return redemptionCount;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBusinessCount(int businessCount) {
        this.businessCount = businessCount;
    }

    public void setBusinesses(RealmList<UserBusiness> businesses) {
        this.businesses = businesses;
    }

    public void setCheckinsCount(int checkinsCount) {
        this.checkinsCount = checkinsCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setRedemptionCount(int redemptionCount) {
        this.redemptionCount = redemptionCount;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

}
