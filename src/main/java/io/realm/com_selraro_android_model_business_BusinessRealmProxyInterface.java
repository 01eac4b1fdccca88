/*
 * Declares a getter and a setter for every field of a business record: identity and contact text,
 * address parts and coordinates, social and review links, tweet templates, counters, activity
 * dates, custom images and user-specific points and flags. The record links to one Loyalty, one
 * BusinessBite and a RealmList of BusinessReward, so reading it can reach those related objects
 * without a separate lookup. Every setter takes the same type its getter returns. The same
 * accessors, with the same types, appear on UserBusiness except featuredRewardId, rewards and
 * bite, so code moving data between the two must skip those three.
 */
package io.realm;

import com.selraro.android.model.business.BusinessBite;
import com.selraro.android.model.business.BusinessReward;
import com.selraro.android.model.core.Loyalty;

import java.util.Date;

public interface com_selraro_android_model_business_BusinessRealmProxyInterface {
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
     * Coordinates are primitive doubles, so a missing location cannot be told apart by null;
     * callers must agree on some other rule.
     */
    public double realmGet$lat();
    public double realmGet$lon();
    public String realmGet$logo();
    public String realmGet$phone();
    public String realmGet$twitter();
    public String realmGet$facebookURL();
    /**
     * Returns a linked Loyalty object rather than a loyalty id, so its fields are read through
     * that object's own accessors.
     */
    public Loyalty realmGet$loyalty();
    public int realmGet$checkinCount();
    /**
     * Only the reward's id is kept here, not a reference; finding the BusinessReward it names
     * means searching the rewards list or another store.
     */
    public String realmGet$featuredRewardId();
    public String realmGet$fullAddress();
    public int realmGet$pointsPerCheckin();
    public String realmGet$checkinTweet();
    public String realmGet$rewardTweet();
    public String realmGet$twitterURL();
    public String realmGet$merchantMessage();
    public boolean realmGet$passiveCheckinsEnabled();
    /**
     * Returns Realm's RealmList type for a to-many link, not a plain java.util.List, so the
     * declared type fixes which list the setter below accepts.
     */
    public RealmList<BusinessReward> realmGet$rewards();
    /**
     * Three activity times are java.util.Date values and may be null, unlike the int counters
     * beside them.
     */
    public Date realmGet$joinedAt();
    public Date realmGet$lastActivityAt();
    public int realmGet$redemptionCount();
    public Date realmGet$mostRecentCheckinAt();
    public String realmGet$yelpURL();
    /**
     * A single BusinessBite link; the bite in turn links to its reward and the user's claim.
     */
    public BusinessBite realmGet$bite();
    public String realmGet$bellyPermalinkPath();
    public String realmGet$facebookPageId();
    /**
     * The count is kept as its own int next to three separate image strings; nothing in these
     * declarations ties the two together.
     */
    public int realmGet$customImagesCount();
    public String realmGet$customImageOne();
    public String realmGet$customImageTwo();
    public String realmGet$customImageThree();
    public int realmGet$userPoints();
    public String realmGet$yelpId();
    public boolean realmGet$subscribedToMerchantEmails();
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
    public void realmSet$featuredRewardId(String value);
    public void realmSet$fullAddress(String value);
    public void realmSet$pointsPerCheckin(int value);
    public void realmSet$checkinTweet(String value);
    public void realmSet$rewardTweet(String value);
    public void realmSet$twitterURL(String value);
    public void realmSet$merchantMessage(String value);
    public void realmSet$passiveCheckinsEnabled(boolean value);
    /**
     * Accepts a RealmList of the same element type the getter returns, so a caller cannot pass an
     * ordinary List here.
     */
    public void realmSet$rewards(RealmList<BusinessReward> value);
    public void realmSet$joinedAt(Date value);
    public void realmSet$lastActivityAt(Date value);
    public void realmSet$redemptionCount(int value);
    public void realmSet$mostRecentCheckinAt(Date value);
    public void realmSet$yelpURL(String value);
    public void realmSet$bite(BusinessBite value);
    public void realmSet$bellyPermalinkPath(String value);
    public void realmSet$facebookPageId(String value);
    public void realmSet$customImagesCount(int value);
    public void realmSet$customImageOne(String value);
    public void realmSet$customImageTwo(String value);
    public void realmSet$customImageThree(String value);
    public void realmSet$userPoints(int value);
    public void realmSet$yelpId(String value);
    public void realmSet$subscribedToMerchantEmails(boolean value);
}
