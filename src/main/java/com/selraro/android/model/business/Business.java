/*
 * Holds one merchant record that Gson fills from JSON and Realm stores as a database object, keyed
 * by its string id. Each public getter and setter forwards to a matching realmGet$ or realmSet$
 * method. On a plain instance those methods read and write the Java fields shown here, while on a
 * managed Realm proxy subclass the overrides go to the database instead, so callers use the same
 * accessors either way. Linked data hangs off the record as a bite object, a loyalty object and an
 * ordered list of rewards. Two static helpers read through the public getters: one picks a random
 * custom image URL, the other finds a reward in the list by id.
 */
package com.selraro.android.model.business;

import com.selraro.android.model.core.Loyalty;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_selraro_android_model_business_BusinessRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Iterator;
import java.util.Random;

public class Business extends RealmObject implements com_selraro_android_model_business_BusinessRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;

    private String name;

    private String category;

    private String phone;

    private String website;

    /**
     * Primitive fields such as these coordinates, the counts and the flags cannot be null. When
     * the JSON lacks the key, Gson leaves them at 0, 0.0 or false, so a latitude of 0.0 can mean
     * either a real value or a missing one.
     */
    private double lat;

    private double lon;

    /**
     * The address parts, the full address and the zip code are separate strings copied as sent;
     * nothing here builds the full address from the parts or checks that they agree.
     */
    @SuppressWarnings("unused")
    @SerializedName("address1")
    private String addressOne;

    @SuppressWarnings("unused")
    @SerializedName("address2")
    private String addressTwo;

    @SuppressWarnings("unused")
    @SerializedName("full_address")
    private String fullAddress;

    private String city;

    private String state;

    @SuppressWarnings("unused")
    @SerializedName("zipcode")
    private String zipCode;

    private String country;

    private String email;

    @SerializedName("twitter_screen_name")
    private String twitter;

    @SuppressWarnings("unused")
    @SerializedName("facebook_url")
    private String facebookURL;

    @SuppressWarnings("unused")
    @SerializedName("fb_page_id")
    private String facebookPageId;

    @SuppressWarnings("unused")
    @SerializedName("twitter_url")
    private String twitterURL;

    @SuppressWarnings("unused")
    @SerializedName("yelp_id")
    private String yelpId;

    @SuppressWarnings("unused")
    @SerializedName("yelp_url")
    private String yelpURL;

    @SuppressWarnings("unused")
    @SerializedName("logo_url")
    private String logo;

    @SuppressWarnings("unused")
    @SerializedName("custom_image_one")
    private String customImageOne;

    /**
     * Number of custom image URLs that getRandomHeroImage may choose from. It is used as sent and
     * is not compared with which of the three image fields are actually filled.
     */
    @SuppressWarnings("unused")
    @SerializedName("custom_images_count")
    private int customImagesCount;

    @SuppressWarnings("unused")
    @SerializedName("custom_image_two")
    private String customImageTwo;

    @SuppressWarnings("unused")
    @SerializedName("custom_image_three")
    private String customImageThree;

    @SuppressWarnings("unused")
    @SerializedName("checkins_count")
    private int checkinCount;

    /**
     * Filled from the purchases_count key, so the JSON name and the Java name differ here;
     * searching the payload for a redemptions key finds nothing.
     */
    @SerializedName("purchases_count")
    private int redemptionCount;

    /**
     * Tweet text for check-ins and rewards is stored exactly as sent; no formatting or placeholder
     * filling happens in this class.
     */
    @SerializedName("checkin_tweet")
    private String checkinTweet;

    @SerializedName("user_points")
    private int userPoints;

    @SerializedName("reward_tweet")
    private String rewardTweet;

    @SuppressWarnings("unused")
    @SerializedName("permalink_path")
    private String bellyPermalinkPath;

    @SuppressWarnings("unused")
    @SerializedName("chain_id")
    @Index
    private String chainId;

    @SerializedName("merchant_message_plaintext")
    private String merchantMessage;

    /**
     * Both boolean flags read false when the JSON omits them, which cannot be told apart from an
     * explicit false.
     */
    @SerializedName("passive_checkin_enabled")
    private boolean passiveCheckinsEnabled;

    @SuppressWarnings("unused")
    @SerializedName("subscribed_to_merchant_emails")
    private boolean subscribedToMerchantEmails;

    @SuppressWarnings("unused")
    @SerializedName("checkin_points")
    private int pointsPerCheckin;

    /**
     * Gson turns these timestamp strings into Date objects using the date format its instance is
     * configured with; a string it cannot parse makes deserialization of the whole record fail.
     */
    @SuppressWarnings("unused")
    @SerializedName("most_recent_checkin_at")
    private Date mostRecentCheckinAt;

    @SuppressWarnings("unused")
    @SerializedName("joined_at")
    private Date joinedAt;

    @SerializedName("last_activity_at")
    private Date lastActivityAt;

    /**
     * Holds a reward id as a plain string rather than a link, so it can be passed to
     * getRewardForRewardId, which returns null if no reward in the list has this id.
     */
    @SerializedName("featured_reward_id")
    private String featuredRewardId;

    /**
     * Linked Realm objects: bite and loyalty are single links that may be null, while rewards is
     * an ordered to-many list, and getRewardForRewardId scans it in that order.
     */
    private BusinessBite bite;

    private RealmList<BusinessReward> rewards;

    private Loyalty loyalty;

    /**
     * Realm's proxy subclass runs this constructor too. The instanceof test is true only for that
     * subclass, which then attaches its database context, while an object made with new stays
     * unmanaged and keeps its values in the fields above.
     */
    public Business() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns one of up to three custom image URLs chosen at random, or null. The index comes from
     * nextInt(count), so it lies between 0 and count-1. For example, a count of 2 gives index 0 or
     * 1, each about half the time, returning image one or image two. The chosen field may itself
     * be null, and that null is passed through unchanged.
     */
    public static String getRandomHeroImage(Business business) {
        String imageURL = null;
        // Checked before Random is used because nextInt(0) would throw IllegalArgumentException.
        if (business.getCustomImagesCount() == 0) {
            return imageURL;
        } else {
            // A new Random with the JDK's default seeding is created on each call, so repeated
            // calls pick independently.
            Random rand = new Random();
            // nextInt requires a positive bound, so a negative count reaches this line and makes
            // it throw IllegalArgumentException.
            int randomNum = rand.nextInt((business.getCustomImagesCount()));
            // Only indexes 0, 1 and 2 are mapped; with a count of 4, index 3 matches no case and
            // imageURL stays null.
            switch (randomNum) {
                case 0:
                    imageURL = business.getCustomImageOne();
                    break;
                case 1:
                    imageURL = business.getCustomImageTwo();
                    break;
                case 2:
                    imageURL = business.getCustomImageThree();
                    break;
            }
            // Null, never an empty string, is what callers get when no image was chosen.
            return imageURL;
        }
    }

    /**
     * Scans the rewards list in order and returns the first reward whose id equals rewardId
     * ignoring case, or null if none does. For example, with ids "A1" and "b2" and a rewardId of
     * "B2", the second reward is returned. If two rewards share an id, the earlier one in list
     * order wins.
     */
    public static BusinessReward getRewardForRewardId(Business business, String rewardId) {
        // getRewards must not return null here, or this throws NullPointerException. On a managed
        // object this walks the live list, so the Realm must be open on the calling thread.
        Iterator<BusinessReward> iterator = business.getRewards().iterator();
        while (iterator.hasNext()) {
            BusinessReward reward = iterator.next();
            // equalsIgnoreCase is called on the stored id, so a null rewardId never matches, while
            // a reward with a null id throws NullPointerException.
            if (reward.getId().equalsIgnoreCase(rewardId)) {
                return reward;
            }
        }
        // Reached when the list is empty or no id matched.
        return null;
    }

    /**
     * Each public accessor below only forwards to its realmGet$ or realmSet$ twin. Going through
     * the twin rather than the field is what lets the proxy subclass send reads and writes to the
     * database.
     */
    public String getAddressOne() {
        return realmGet$addressOne();
    }

    /**
     * On a managed object, every setter here must run inside a Realm write transaction or Realm
     * throws; on an unmanaged object it just assigns the field.
     */
    public void setAddressOne(String addressOne) {
        realmSet$addressOne(addressOne);
    }

    public String getAddressTwo() {
        return realmGet$addressTwo();
    }

    public void setAddressTwo(String addressTwo) {
        realmSet$addressTwo(addressTwo);
    }

    public String getBellyPermalinkPath() {
        return realmGet$bellyPermalinkPath();
    }

    public void setBellyPermalinkPath(String bellyPermalinkPath) {
        realmSet$bellyPermalinkPath(bellyPermalinkPath);
    }

    public BusinessBite getBite() {
        return realmGet$bite();
    }

    /**
     * Passing null clears the bite link; the linked object itself is not deleted by this call.
     */
    public void setBite(BusinessBite bite) {
        realmSet$bite(bite);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getChainId() {
        return realmGet$chainId();
    }

    public void setChainId(String chainId) {
        realmSet$chainId(chainId);
    }

    public int getCheckinCount() {
        return realmGet$checkinCount();
    }

    public void setCheckinCount(int checkinCount) {
        realmSet$checkinCount(checkinCount);
    }

    public String getCheckinTweet() {
        return realmGet$checkinTweet();
    }

    public void setCheckinTweet(String checkinTweet) {
        realmSet$checkinTweet(checkinTweet);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getCustomImageOne() {
        return realmGet$customImageOne();
    }

    public void setCustomImageOne(String customImageOne) {
        realmSet$customImageOne(customImageOne);
    }

    public String getCustomImageThree() {
        return realmGet$customImageThree();
    }

    public void setCustomImageThree(String customImageThree) {
        realmSet$customImageThree(customImageThree);
    }

    public String getCustomImageTwo() {
        return realmGet$customImageTwo();
    }

    public void setCustomImageTwo(String customImageTwo) {
        realmSet$customImageTwo(customImageTwo);
    }

    /**
     * Read by getRandomHeroImage to bound its random index.
     */
    public int getCustomImagesCount() {
        return realmGet$customImagesCount();
    }

    public void setCustomImagesCount(int customImagesCount) {
        realmSet$customImagesCount(customImagesCount);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getFacebookPageId() {
        return realmGet$facebookPageId();
    }

    public void setFacebookPageId(String facebookPageId) {
        realmSet$facebookPageId(facebookPageId);
    }

    public String getFacebookURL() {
        return realmGet$facebookURL();
    }

    public void setFacebookURL(String facebookURL) {
        realmSet$facebookURL(facebookURL);
    }

    public String getFeaturedRewardId() {
        return realmGet$featuredRewardId();
    }

    public void setFeaturedRewardId(String featuredRewardId) {
        realmSet$featuredRewardId(featuredRewardId);
    }

    public String getFullAddress() {
        return realmGet$fullAddress();
    }

    public void setFullAddress(String fullAddress) {
        realmSet$fullAddress(fullAddress);
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * On an unmanaged object this just replaces the key; Realm does not allow the primary key of
     * an already managed object to be changed.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public Date getJoinedAt() {
        return realmGet$joinedAt();
    }

    public void setJoinedAt(Date joinedAt) {
        realmSet$joinedAt(joinedAt);
    }

    public Date getLastActivityAt() {
        return realmGet$lastActivityAt();
    }

    public void setLastActivityAt(Date lastActivityAt) {
        realmSet$lastActivityAt(lastActivityAt);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        realmSet$lat(lat);
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public void setLogo(String logo) {
        realmSet$logo(logo);
    }

    public double getLon() {
        return realmGet$lon();
    }

    public void setLon(double lon) {
        realmSet$lon(lon);
    }

    public Loyalty getLoyalty() {
        return realmGet$loyalty();
    }

    public void setLoyalty(Loyalty loyalty) {
        realmSet$loyalty(loyalty);
    }

    public String getMerchantMessage() {
        return realmGet$merchantMessage();
    }

    public void setMerchantMessage(String merchantMessage) {
        realmSet$merchantMessage(merchantMessage);
    }

    public Date getMostRecentCheckinAt() {
        return realmGet$mostRecentCheckinAt();
    }

    public void setMostRecentCheckinAt(Date mostRecentCheckinAt) {
        realmSet$mostRecentCheckinAt(mostRecentCheckinAt);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Boolean getters use the is prefix rather than get.
     */
    public boolean isPassiveCheckinsEnabled() {
        return realmGet$passiveCheckinsEnabled();
    }

    public void setPassiveCheckinsEnabled(boolean passiveCheckinsEnabled) {
        realmSet$passiveCheckinsEnabled(passiveCheckinsEnabled);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public int getPointsPerCheckin() {
        return realmGet$pointsPerCheckin();
    }

    public void setPointsPerCheckin(int pointsPerCheckin) {
        realmSet$pointsPerCheckin(pointsPerCheckin);
    }

    public int getRedemptionCount() {
        return realmGet$redemptionCount();
    }

    public void setRedemptionCount(int redemptionCount) {
        realmSet$redemptionCount(redemptionCount);
    }

    public String getRewardTweet() {
        return realmGet$rewardTweet();
    }

    public void setRewardTweet(String rewardTweet) {
        realmSet$rewardTweet(rewardTweet);
    }

    /**
     * On an unmanaged object this returns the stored list itself, so adding to or removing from it
     * changes this business's rewards; on a managed object such edits also need a write
     * transaction.
     */
    public RealmList<BusinessReward> getRewards() {
        return realmGet$rewards();
    }

    /**
     * Replaces the whole list reference. On an unmanaged object the same list is kept, so later
     * edits to the passed list show up here.
     */
    public void setRewards(RealmList<BusinessReward> rewards) {
        realmSet$rewards(rewards);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public boolean isSubscribedToMerchantEmails() {
        return realmGet$subscribedToMerchantEmails();
    }

    public void setSubscribedToMerchantEmails(boolean subscribedToMerchantEmails) {
        realmSet$subscribedToMerchantEmails(subscribedToMerchantEmails);
    }

    public String getTwitter() {
        return realmGet$twitter();
    }

    public void setTwitter(String twitter) {
        realmSet$twitter(twitter);
    }

    public String getTwitterURL() {
        return realmGet$twitterURL();
    }

    public void setTwitterURL(String twitterURL) {
        realmSet$twitterURL(twitterURL);
    }

    public int getUserPoints() {
        return realmGet$userPoints();
    }

    public void setUserPoints(int userPoints) {
        realmSet$userPoints(userPoints);
    }

    public String getWebsite() {
        return realmGet$website();
    }

    public void setWebsite(String website) {
        realmSet$website(website);
    }

    public String getYelpId() {
        return realmGet$yelpId();
    }

    public void setYelpId(String yelpId) {
        realmSet$yelpId(yelpId);
    }

    public String getYelpURL() {
        return realmGet$yelpURL();
    }

    public void setYelpURL(String yelpURL) {
        realmSet$yelpURL(yelpURL);
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    /**
     * These realmGet$ bodies read the Java fields directly and serve unmanaged objects. The
     * managed proxy subclass overrides each one, so on a managed object the fields here do not
     * hold the stored values.
     */
    @Override
    public String realmGet$addressOne() {
        return addressOne;
    }

    @Override
    public String realmGet$addressTwo() {
        return addressTwo;
    }

    @Override
    public String realmGet$bellyPermalinkPath() {
        return bellyPermalinkPath;
    }

    @Override
    public BusinessBite realmGet$bite() {
        return bite;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$chainId() {
        return chainId;
    }

    @Override
    public int realmGet$checkinCount() {
        return checkinCount;
    }

    @Override
    public String realmGet$checkinTweet() {
        return checkinTweet;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$customImageOne() {
        return customImageOne;
    }

    @Override
    public String realmGet$customImageThree() {
        return customImageThree;
    }

    @Override
    public String realmGet$customImageTwo() {
        return customImageTwo;
    }

    @Override
    public int realmGet$customImagesCount() {
        return customImagesCount;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$facebookPageId() {
        return facebookPageId;
    }

    @Override
    public String realmGet$facebookURL() {
        return facebookURL;
    }

    @Override
    public String realmGet$featuredRewardId() {
        return featuredRewardId;
    }

    @Override
    public String realmGet$fullAddress() {
        return fullAddress;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$joinedAt() {
        return joinedAt;
    }

    @Override
    public Date realmGet$lastActivityAt() {
        return lastActivityAt;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public double realmGet$lon() {
        return lon;
    }

    @Override
    public Loyalty realmGet$loyalty() {
        return loyalty;
    }

    @Override
    public String realmGet$merchantMessage() {
        return merchantMessage;
    }

    @Override
    public Date realmGet$mostRecentCheckinAt() {
        return mostRecentCheckinAt;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$passiveCheckinsEnabled() {
        return passiveCheckinsEnabled;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$pointsPerCheckin() {
        return pointsPerCheckin;
    }

    @Override
    public int realmGet$redemptionCount() {
        return redemptionCount;
    }

    @Override
    public String realmGet$rewardTweet() {
        return rewardTweet;
    }

    /**
     * Declared with the raw RealmList type to match the proxy interface; getRewards hands it back
     * as RealmList<BusinessReward> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$rewards() {
        return rewards;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public boolean realmGet$subscribedToMerchantEmails() {
        return subscribedToMerchantEmails;
    }

    @Override
    public String realmGet$twitter() {
        return twitter;
    }

    @Override
    public String realmGet$twitterURL() {
        return twitterURL;
    }

    @Override
    public int realmGet$userPoints() {
        return userPoints;
    }

    @Override
    public String realmGet$website() {
        return website;
    }

    @Override
    public String realmGet$yelpId() {
        return yelpId;
    }

    @Override
    public String realmGet$yelpURL() {
        return yelpURL;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public void realmSet$addressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    @Override
    public void realmSet$addressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    @Override
    public void realmSet$bellyPermalinkPath(String bellyPermalinkPath) {
        this.bellyPermalinkPath = bellyPermalinkPath;
    }

    @Override
    public void realmSet$bite(BusinessBite bite) {
        this.bite = bite;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$chainId(String chainId) {
        this.chainId = chainId;
    }

    @Override
    public void realmSet$checkinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    @Override
    public void realmSet$checkinTweet(String checkinTweet) {
        this.checkinTweet = checkinTweet;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$customImageOne(String customImageOne) {
        this.customImageOne = customImageOne;
    }

    @Override
    public void realmSet$customImageThree(String customImageThree) {
        this.customImageThree = customImageThree;
    }

    @Override
    public void realmSet$customImageTwo(String customImageTwo) {
        this.customImageTwo = customImageTwo;
    }

    @Override
    public void realmSet$customImagesCount(int customImagesCount) {
        this.customImagesCount = customImagesCount;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$facebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }

    @Override
    public void realmSet$facebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    @Override
    public void realmSet$featuredRewardId(String featuredRewardId) {
        this.featuredRewardId = featuredRewardId;
    }

    @Override
    public void realmSet$fullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$joinedAt(Date joinedAt) {
        this.joinedAt = joinedAt;
    }

    @Override
    public void realmSet$lastActivityAt(Date lastActivityAt) {
        this.lastActivityAt = lastActivityAt;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$lon(double lon) {
        this.lon = lon;
    }

    @Override
    public void realmSet$loyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }

    @Override
    public void realmSet$merchantMessage(String merchantMessage) {
        this.merchantMessage = merchantMessage;
    }

    @Override
    public void realmSet$mostRecentCheckinAt(Date mostRecentCheckinAt) {
        this.mostRecentCheckinAt = mostRecentCheckinAt;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$passiveCheckinsEnabled(boolean passiveCheckinsEnabled) {
        this.passiveCheckinsEnabled = passiveCheckinsEnabled;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$pointsPerCheckin(int pointsPerCheckin) {
        this.pointsPerCheckin = pointsPerCheckin;
    }

    @Override
    public void realmSet$redemptionCount(int redemptionCount) {
        this.redemptionCount = redemptionCount;
    }

    @Override
    public void realmSet$rewardTweet(String rewardTweet) {
        this.rewardTweet = rewardTweet;
    }

    /**
     * Keeps the reference it is given; a null list makes getRewardForRewardId throw when it asks
     * for an iterator.
     */
    @Override
    public void realmSet$rewards(RealmList rewards) {
        this.rewards = rewards;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$subscribedToMerchantEmails(boolean subscribedToMerchantEmails) {
        this.subscribedToMerchantEmails = subscribedToMerchantEmails;
    }

    @Override
    public void realmSet$twitter(String twitter) {
        this.twitter = twitter;
    }

    @Override
    public void realmSet$twitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    @Override
    public void realmSet$userPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    @Override
    public void realmSet$website(String website) {
        this.website = website;
    }

    @Override
    public void realmSet$yelpId(String yelpId) {
        this.yelpId = yelpId;
    }

    @Override
    public void realmSet$yelpURL(String yelpURL) {
        this.yelpURL = yelpURL;
    }

    /**
     * The zip code is kept as a String, so leading zeros and letters are preserved exactly as
     * sent.
     */
    @Override
    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
