/*
 * Declares a getter and a setter for each field of a business as seen from a user's list: identity
 * and contact text, address parts and lat/lon, social and review links, tweet templates, counters,
 * activity Dates, custom images, user points and two boolean flags. It links to one Loyalty
 * object. These are the same accessors with the same types as on Business, minus featuredRewardId,
 * rewards and bite, listed in a different order. Each setter takes the type its getter returns.
 */
package io.realm;

import com.selraro.android.model.core.Loyalty;

import java.util.Date;

public interface com_selraro_android_model_user_UserBusinessRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$chainId();
    public String realmGet$name();
    public String realmGet$email();
    public String realmGet$website();
    public String realmGet$state();
    public String realmGet$category();
    public String realmGet$addressOne();
    public String realmGet$addressTwo();
    public String realmGet$city();
    public String realmGet$zipCode();
    public String realmGet$country();
    /**
     * lat and lon are primitive doubles, so an unknown position cannot be marked by null.
     */
    public double realmGet$lat();
    public double realmGet$lon();
    public String realmGet$logo();
    public String realmGet$phone();
    public String realmGet$twitter();
    public String realmGet$facebookURL();
    /**
     * Returns a linked Loyalty object, the same type Business links to.
     */
    public Loyalty realmGet$loyalty();
    public int realmGet$checkinCount();
    /**
     * The image count is its own int beside three image strings; nothing here keeps them in step.
     */
    public int realmGet$customImagesCount();
    public String realmGet$facebookPageId();
    public String realmGet$bellyPermalinkPath();
    public String realmGet$yelpURL();
    public Date realmGet$mostRecentCheckinAt();
    public int realmGet$redemptionCount();
    public Date realmGet$lastActivityAt();
    public Date realmGet$joinedAt();
    public String realmGet$customImageOne();
    public String realmGet$customImageTwo();
    public String realmGet$customImageThree();
    public String realmGet$merchantMessage();
    public String realmGet$twitterURL();
    public String realmGet$rewardTweet();
    public int realmGet$pointsPerCheckin();
    public String realmGet$checkinTweet();
    public String realmGet$fullAddress();
    /**
     * userPoints, subscribedToMerchantEmails and passiveCheckinsEnabled are primitives and so
     * always hold a value.
     */
    public int realmGet$userPoints();
    public String realmGet$yelpId();
    public boolean realmGet$subscribedToMerchantEmails();
    public boolean realmGet$passiveCheckinsEnabled();
    public void realmSet$id(String value);
    public void realmSet$chainId(String value);
    public void realmSet$name(String value);
    public void realmSet$email(String value);
    public void realmSet$website(String value);
    public void realmSet$state(String value);
    public void realmSet$category(String value);
    public void realmSet$addressOne(String value);
    public void realmSet$addressTwo(String value);
    public void realmSet$city(String value);
    public void realmSet$zipCode(String value);
    public void realmSet$country(String value);
    public void realmSet$lat(double value);
    public void realmSet$lon(double value);
    public void realmSet$logo(String value);
    public void realmSet$phone(String value);
    public void realmSet$twitter(String value);
    public void realmSet$facebookURL(String value);
    public void realmSet$loyalty(Loyalty value);
    public void realmSet$checkinCount(int value);
    public void realmSet$customImagesCount(int value);
    public void realmSet$facebookPageId(String value);
    public void realmSet$bellyPermalinkPath(String value);
    public void realmSet$yelpURL(String value);
    public void realmSet$mostRecentCheckinAt(Date value);
    public void realmSet$redemptionCount(int value);
    public void realmSet$lastActivityAt(Date value);
    public void realmSet$joinedAt(Date value);
    public void realmSet$customImageOne(String value);
    public void realmSet$customImageTwo(String value);
    public void realmSet$customImageThree(String value);
    public void realmSet$merchantMessage(String value);
    public void realmSet$twitterURL(String value);
    public void realmSet$rewardTweet(String value);
    public void realmSet$pointsPerCheckin(int value);
    public void realmSet$checkinTweet(String value);
    public void realmSet$fullAddress(String value);
    public void realmSet$userPoints(int value);
    public void realmSet$yelpId(String value);
    public void realmSet$subscribedToMerchantEmails(boolean value);
    public void realmSet$passiveCheckinsEnabled(boolean value);
}
