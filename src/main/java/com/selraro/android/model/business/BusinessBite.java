/*
 * Holds one locally stored bite record read from JSON. Gson fills the private fields from the
 * snake_case keys named in the annotations, and Realm persists each record under its non-null id.
 * Besides plain accessors, three static helpers turn a bite into shareable text.
 * generateShareMessage builds the message, and generateShareIntent and sendShareIntent both wrap
 * it in a plain-text ACTION_SEND intent. The first returns that intent to the caller; the second
 * launches it through a system chooser from the given activity.
 */
package com.selraro.android.model.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.selraro.android.R;
import com.selraro.android.model.bite.BiteReward;
import com.selraro.android.model.bite.UserClaim;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Bite model, which container everything related to a Bite
 */

public class BusinessBite extends RealmObject {

    /**
     * Builds the same plain-text send intent as sendShareIntent but leaves starting it, and any
     * chooser, to the caller. The context is used only for its resources when building the
     * message.
     */
    public static Intent generateShareIntent(BusinessBite bite, Context context) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareText = generateShareMessage(bite, context.getResources());
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    /**
     * Fills the one format argument of share_campaign_format with the reward's description, then
     * appends two spaces and the share URL. For a description D and a URL U, the result is the
     * formatted text followed by "  U". The bite must have a reward, since getReward() is
     * dereferenced without a check. A null share URL is appended as the text "null".
     */
    public static String generateShareMessage(BusinessBite bite, Resources resources) {
        String shareFormat = resources.getString(R.string.share_campaign_format);
        StringBuffer writer = new StringBuffer(String.format(shareFormat, bite.getReward().getDescription()));
        writer.append("  ").append(bite.getShareUrl());
        return writer.toString();
    }

    public static void sendShareIntent(BusinessBite bite, Activity activity) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareText = generateShareMessage(bite, activity.getResources());
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        // Wraps the intent in a chooser titled with the share_this_campaign text, so the user
        // picks the receiving app on every share instead of a remembered default.
        activity.startActivity(Intent.createChooser(
                shareIntent, activity.getResources().getText(R.string.share_this_campaign)));
    }

    public String getBlurredImageUrl() {
        return blurredImageUrl;
    }

    public String getBusinessLogoUrl() {
        return businessLogoUrl;
    }

    public String getCustomFinePrint() {
        return customFinePrint;
    }

    public int getExpiresInDays() {
        return expiresInDays;
    }

    public String getFinePrint() {
        return finePrint;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BiteReward getReward() {
        return reward;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public UserClaim getUserClaim() {
        return userClaim;
    }

    public int getUserScore() {
        return userScore;
    }

    public String getUserState() {
        return userState;
    }

    public int getWaitListCount() {
        return waitListCount;
    }

    public boolean isWaitList() {
        return waitList;
    }

    public void setBlurredImageUrl(String blurredImageUrl) {
        this.blurredImageUrl = blurredImageUrl;
    }

    public void setBusinessLogoUrl(String businessLogoUrl) {
        this.businessLogoUrl = businessLogoUrl;
    }

    public void setCustomFinePrint(String customFinePrint) {
        this.customFinePrint = customFinePrint;
    }

    public void setExpiresInDays(int expiresInDays) {
        this.expiresInDays = expiresInDays;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReward(BiteReward reward) {
        this.reward = reward;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserClaim(UserClaim userClaim) {
        this.userClaim = userClaim;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setWaitList(boolean waitList) {
        this.waitList = waitList;
    }

    public void setWaitListCount(int waitListCount) {
        this.waitListCount = waitListCount;
    }

    /**
     * Realm primary key, which must be non-null and unique among stored bites. It has no
     * SerializedName, so Gson reads it from the JSON key id.
     */
    @Required @PrimaryKey
    private String id;

    /**
     * Read from the JSON key reward; its description is the text placed into the share message.
     */
    private BiteReward reward;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("business_logo_url")
    private String businessLogoUrl;

    @SerializedName("blurred_image_url")
    private String blurredImageUrl;

    @SerializedName("fine_print")
    private String finePrint;

    @SerializedName("custom_fine_print")
    private String customFinePrint;

    /**
     * Primitive, so a missing expires_in_days key leaves it at 0 rather than null; the same holds
     * for user_score and waitlist_count.
     */
    @SerializedName("expires_in_days")
    private int expiresInDays;

    @SerializedName("user_state")
    private String userState;

    @SerializedName("user_score")
    private int userScore;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("user_claim")
    private UserClaim userClaim;

    @SerializedName("waitlist")
    private boolean waitList;

    @SerializedName("waitlist_count")
    private int waitListCount;
}
