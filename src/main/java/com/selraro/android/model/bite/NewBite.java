/*
 * Holds one bite as Gson reads it from JSON and Realm stores it under its id, along with groups of
 * string constants and three static sharing helpers. generateShareMessage builds the share text
 * from a string resource, the reward's description and the share URL. generateShareIntent wraps
 * that text in a plain-text send intent and returns it for the caller to start. sendShareIntent
 * builds the same intent and starts it through the system chooser.
 */
package com.selraro.android.model.bite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.selraro.android.R;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class NewBite extends RealmObject {

    public static final int BITE_INVALID_VALUE = -1;

    public static final String BITE_VIEW_CATELOGUE = "catalogue";

    public static final String BITE_VIEW_BUSINESS_DETAILS_PAGE = "business_detail_page";

    public static final String BITE_VIEW_DETAIL_PAGE = "detail_page";

    public static final String BITE_VIEW_MAP = "map";

    public static final String BITE_VIEW_MY_ACCOUNT = "my_account";

    /**
     * These are case-sensitive UpperCamelCase strings, and each Next variant is a separate value,
     * so an equality check must name each one it accepts.
     */
    public static final String BiteStateAvailable = "Available";

    public static final String BiteStateWaitlisting = "Waitlisting";

    public static final String BiteStateWaitlistingNext = "WaitlistingNext";

    public static final String BiteStateClaimReserved = "ClaimReserved";

    public static final String BiteStateClaimRedeemed = "ClaimRedeemed";

    public static final String BiteStateClaimWaitlisted = "ClaimWaitlisted";

    public static final String BiteStateClaimWaitlistedNext = "ClaimWaitlistedNext";

    public static final String BiteStateClaimExpiredWaitlisting = "ClaimExpiredWaitlisting";

    public static final String BiteStateClaimExpiredWaitlistingNext = "ClaimExpiredWaitlistingNext";

    public static final String BiteStateClaimExpiredAvailable = "ClaimExpiredAvailable";

    public static final String BiteStateAvailableRunningOut = "AvailableRunningOut";

    /**
     * Returns the Share intent to share the specified campaign
     *
     * @param bite {@link NewBite}
     * @param c    {@link Context}
     * @return {@link Intent}
     */

    public static Intent generateShareIntent(NewBite bite, Context c) {
        // Only builds the intent: unlike sendShareIntent, it adds no chooser and starts nothing.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, generateShareMessage(bite, c.getResources()));
        shareIntent.setType("text/plain");
        return shareIntent;
    }


    public static String generateShareMessage(NewBite bite, Resources res) {
        // The resource must hold one %s placeholder for the reward description. With a format of
        // "Get %s today" and a description of "a free coffee", the text becomes "Get a free coffee
        // today".
        String format = res.getString(R.string.share_campaign_format);
        // Requires a non-null reward, because getDescription is called on it directly.
        StringBuffer message = new StringBuffer(String.format(format, bite.getReward().getDescription()));
        // Two spaces separate the text from the URL; a null shareUrl is appended as the text
        // "null".
        message.append("  ").append(bite.getShareUrl());
        return message.toString();
    }


    /**
     * Takes an Activity so startActivity runs from an activity context without a new-task flag.
     */
    public static void sendShareIntent(NewBite bite, Activity context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, generateShareMessage(bite, context.getResources()));
        shareIntent.setType("text/plain");
        // The chooser, titled with share_this_campaign, is shown on each call instead of letting a
        // remembered default app take the intent.
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getText(R.string.share_this_campaign)));
    }

    @SerializedName("fine_print")
    private String finePrint;

    @SerializedName("custom_fine_print")
    private String customFinePrint;

    /**
     * A primitive, so an absent key leaves 0, which can't be told apart from an explicit zero; the
     * same holds for userScore and waitListCount.
     */
    @SerializedName("expires_in_days")
    private int expiresInDays;

    /**
     * Nothing here checks that the value is one of the BiteState constants.
     */
    @SerializedName("user_state")
    private String userState;

    @PrimaryKey
    @Required
    private String id;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("blurred_image_url")
    private String blurredImageUrl;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("business_logo_url")
    private String businessLogoUrl;

    @SerializedName("user_score")
    private int userScore;

    private BiteReward reward;

    private BiteBusiness business;

    /**
     * The JSON key waitlist fills waitList; a missing key leaves false.
     */
    @SerializedName("waitlist")
    private boolean waitList;

    @SerializedName("waitlist_count")
    private int waitListCount;

    /**
     * Null when the JSON has no user_claim.
     */
    @SerializedName("user_claim")
    private UserClaim userClaim;

    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public int getExpiresInDays() {
        return expiresInDays;
    }

    public void setExpiresInDays(int expiresInDays) {
        this.expiresInDays = expiresInDays;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public UserClaim getUserClaim() {
        return userClaim;
    }

    public void setUserClaim(UserClaim userClaim) {
        this.userClaim = userClaim;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBlurredImageUrl() {
        return blurredImageUrl;
    }

    public void setBlurredImageUrl(String blurredImageUrl) {
        this.blurredImageUrl = blurredImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBusinessLogoUrl() {
        return businessLogoUrl;
    }

    public void setBusinessLogoUrl(String businessLogoUrl) {
        this.businessLogoUrl = businessLogoUrl;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public boolean isWaitList() {
        return waitList;
    }

    public void setWaitList(boolean waitList) {
        this.waitList = waitList;
    }

    public int getWaitListCount() {
        return waitListCount;
    }

    public void setWaitListCount(int waitListCount) {
        this.waitListCount = waitListCount;
    }

    public BiteBusiness getBusiness() {
        return business;
    }

    public void setBusiness(BiteBusiness business) {
        this.business = business;
    }

    public BiteReward getReward() {
        return reward;
    }

    public void setReward(BiteReward reward) {
        this.reward = reward;
    }

    public String getCustomFinePrint() {
        return customFinePrint;
    }

    public void setCustomFinePrint(String customFinePrint) {
        this.customFinePrint = customFinePrint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
