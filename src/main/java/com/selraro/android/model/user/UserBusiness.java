/*
 * Stores one business linked to a user in Realm and fills it from JSON through Gson, where each
 * @SerializedName gives the JSON key for its field. The accessors just read and write the fields.
 * The static getRandomHeroImage reads customImagesCount to pick one of three custom image slots at
 * random. The index is picked from that count, not from which slots hold a value.
 */
package com.selraro.android.model.user;

import com.selraro.android.model.core.Loyalty;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.Random;

/**
 * A Realm model class, so the fields are persisted as columns and a managed instance reads and
 * writes through Realm rather than through plain memory.
 */
public class UserBusiness extends RealmObject {

    /**
     * Used to pick a hero image from the images which are available. If the
     * custom image count when calling this method indicates 0 images, then a
     * NULL will be returned.
     *
     * @param business User business object
     * @return Null, if the custom image count is 0, otherwise we return a hero
     * image string.
     */
    public static String getRandomHeroImage(UserBusiness business) {
        // This check comes first because Random.nextInt(0) throws IllegalArgumentException. A
        // count of zero therefore gives null instead of an exception.
        if (business.getCustomImagesCount() == 0) {
            return null;
        }

        String mainImage = null;
        // nextInt(n) returns a value from 0 to n-1 with equal odds. For example, a count of 2
        // gives 0 or 1, so slot one or slot two, each half the time.
        int randomImageIndex = new Random().nextInt(business.getCustomImagesCount());
        // Indexes 0, 1 and 2 map to slots one, two and three. An index of 3 or more matches no
        // case and leaves mainImage null. A negative count makes nextInt throw before this point.
        switch (randomImageIndex) {
            case 0:
                mainImage = business.getCustomImageOne();
                break;
            case 1:
                mainImage = business.getCustomImageTwo();
                break;
            case 2:
                mainImage = business.getCustomImageThree();
                break;
        }
        // The chosen slot's value is returned as stored, so it can still be null when that slot
        // was never filled.
        return mainImage;
    }

    @PrimaryKey
    @Required
    private String id;
    /**
     * Fields with no annotation, such as name and country, are read from JSON keys that match the
     * field name.
     */
    private String name;
    private String country;
    /**
     * The JSON key "subcategory" fills this field, so the value read through getCategory comes
     * from the subcategory field of the response.
     */
    @SerializedName("subcategory")
    private String category;
    @SerializedName("joined_at")
    private Date joinedAt;
    @SerializedName("logo_url")
    private String logo;
    /**
     * lat and lon are primitives, so they stay 0.0 when the JSON leaves them out, rather than
     * being null.
     */
    private double lat;
    private double lon;
    @SerializedName("passive_checkin_enabled")
    private boolean passiveCheckinsEnabled;
    @SerializedName("merchant_message_plaintext")
    private String merchantMessage;
    @SerializedName("last_activity_at")
    private Date lastActivityAt;
    @SerializedName("fb_page_id")
    private String facebookPageId;
    @SerializedName("custom_image_one")
    private String customImageOne;
    @SerializedName("custom_image_two")
    private String customImageTwo;
    @SerializedName("custom_image_three")
    private String customImageThree;
    /**
     * Only getRandomHeroImage reads this count. It sets the range of random indexes and is taken
     * from the JSON as sent, without being checked against the three image fields.
     */
    @SerializedName("custom_images_count")
    private int customImagesCount;
    /**
     * With no annotation, Gson fills this from the JSON key "loyalty".
     */
    private Loyalty loyalty;
    @SerializedName("user_points")
    private int userPoints;
    @SerializedName("facebook_url")
    private String facebookURL;
    @SerializedName("twitter_url")
    private String twitterURL;
    /**
     * Holds the value of the JSON key "twitter_screen_name", not a URL; the URL is kept separately
     * in twitterURL.
     */
    @SerializedName("twitter_screen_name")
    private String twitter;
    @SerializedName("checkins_count")
    private int checkinCount;
    /**
     * The JSON key "purchases_count" fills this field, so the redemption count is the purchase
     * count from the response.
     */
    @SerializedName("purchases_count")
    private int redemptionCount;
    /**
     * Filled from "checkin_points", the number of points given for each check-in.
     */
    @SerializedName("checkin_points")
    private int pointsPerCheckin;
    private String phone;
    private String email;
    private String website;
    @SerializedName("most_recent_checkin_at")
    private Date mostRecentCheckinAt;
    private String state;
    private String city;
    @SerializedName("address1")
    private String addressOne;
    @SerializedName("address2")
    private String addressTwo;
    @SerializedName("zipcode")
    private String zipCode;
    @SerializedName("full_address")
    private String fullAddress;
    @SerializedName("subscribed_to_merchant_emails")
    private boolean subscribedToMerchantEmails;
    @SerializedName("yelp_url")
    private String yelpURL;
    /**
     * Filled from the JSON key "permalink_path".
     */
    @SerializedName("permalink_path")
    private String bellyPermalinkPath;
    @SerializedName("yelp_id")
    private String yelpId;
    @SerializedName("reward_tweet")
    private String rewardTweet;
    @SerializedName("checkin_tweet")
    private String checkinTweet;
    @SerializedName("chain_id")
    @Index
    private String chainId;

    /**
     * Realm's generated proxy overrides these getters on managed instances, so other code must
     * read fields through them instead of touching the fields directly.
     */
    public String getAddressOne() {
        return addressOne;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public String getBellyPermalinkPath() {
        return bellyPermalinkPath;
    }

    public String getCategory() {
        return category;
    }

    public String getChainId() {
        return chainId;
    }

    public int getCheckinCount() {
        return checkinCount;
    }

    public String getCheckinTweet() {
        return checkinTweet;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCustomImageOne() {
        return customImageOne;
    }

    public String getCustomImageThree() {
        return customImageThree;
    }

    public String getCustomImageTwo() {
        return customImageTwo;
    }

    /**
     * Feeds the bound passed to nextInt in getRandomHeroImage, so its value decides which image
     * slots can be chosen.
     */
    public int getCustomImagesCount() {
        return customImagesCount;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getId() {
        return id;
    }

    public Date getJoinedAt() {
        return joinedAt;
    }

    public Date getLastActivityAt() {
        return lastActivityAt;
    }

    /**
     * Gives 0.0 when the JSON had no lat, so a zero here can mean the value was missing.
     */
    public double getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }

    public double getLon() {
        return lon;
    }

    public Loyalty getLoyalty() {
        return loyalty;
    }

    public String getMerchantMessage() {
        return merchantMessage;
    }

    public Date getMostRecentCheckinAt() {
        return mostRecentCheckinAt;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getPointsPerCheckin() {
        return pointsPerCheckin;
    }

    public int getRedemptionCount() {
        return redemptionCount;
    }

    public String getRewardTweet() {
        return rewardTweet;
    }

    public String getState() {
        return state;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public String getWebsite() {
        return website;
    }

    public String getYelpId() {
        return yelpId;
    }

    public String getYelpURL() {
        return yelpURL;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isPassiveCheckinsEnabled() {
        return passiveCheckinsEnabled;
    }

    public boolean isSubscribedToMerchantEmails() {
        return subscribedToMerchantEmails;
    }

    /**
     * On a managed instance, Realm requires every setter below to run inside a write transaction.
     * On an unmanaged instance they only change the Java object.
     */
    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public void setBellyPermalinkPath(String bellyPermalinkPath) {
        this.bellyPermalinkPath = bellyPermalinkPath;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setCheckinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    public void setCheckinTweet(String checkinTweet) {
        this.checkinTweet = checkinTweet;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomImageOne(String customImageOne) {
        this.customImageOne = customImageOne;
    }

    public void setCustomImageThree(String customImageThree) {
        this.customImageThree = customImageThree;
    }

    public void setCustomImageTwo(String customImageTwo) {
        this.customImageTwo = customImageTwo;
    }

    /**
     * A value above 3 makes getRandomHeroImage return null for the extra indexes, and a negative
     * value makes it throw.
     */
    public void setCustomImagesCount(int customImagesCount) {
        this.customImagesCount = customImagesCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinedAt(Date joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setLastActivityAt(Date lastActivityAt) {
        this.lastActivityAt = lastActivityAt;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    public void setMerchantMessage(String merchantMessage) {
        this.merchantMessage = merchantMessage;
    }

    public void setMostRecentCheckinAt(Date mostRecentCheckinAt) {
        this.mostRecentCheckinAt = mostRecentCheckinAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This flag comes from the JSON key "passive_checkin_enabled".
     */
    public void setPassiveCheckinsEnabled(boolean passiveCheckinsEnabled) {
        this.passiveCheckinsEnabled = passiveCheckinsEnabled;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPointsPerCheckin(int pointsPerCheckin) {
        this.pointsPerCheckin = pointsPerCheckin;
    }

    public void setRedemptionCount(int redemptionCount) {
        this.redemptionCount = redemptionCount;
    }

    public void setRewardTweet(String rewardTweet) {
        this.rewardTweet = rewardTweet;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * This flag comes from the JSON key "subscribed_to_merchant_emails".
     */
    public void setSubscribedToMerchantEmails(boolean subscribedToMerchantEmails) {
        this.subscribedToMerchantEmails = subscribedToMerchantEmails;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setYelpId(String yelpId) {
        this.yelpId = yelpId;
    }

    public void setYelpURL(String yelpURL) {
        this.yelpURL = yelpURL;
    }

    /**
     * Like the other setters, this needs an open write transaction when the instance is managed by
     * Realm.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
