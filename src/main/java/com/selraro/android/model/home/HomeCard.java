/*
 * Holds one home feed card as Gson reads it from JSON: a type string plus single ids and id lists
 * that refer to bites, businesses, campaigns, messages and rewards. HomeFeed keeps a list of these
 * cards next to string-keyed maps of those same kinds of objects. Three factory methods build
 * cards that carry only a type. A viewed flag lives only on the client and is never read from or
 * written to JSON.
 */
package com.selraro.android.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCard {

    /**
     * Each kind of reference comes as a single id and a separate id list; the class never fills
     * one from the other or checks that they agree.
     */
    @SerializedName("bite_id")
    private String biteId;

    @SerializedName("bite_ids")
    private List<String> biteIds;

    @SerializedName("business_id")
    private String businessId;

    @SerializedName("business_ids")
    private List<String> businessIds;

    /**
     * The field name differs from its JSON key, business_reward_holders, so search by the key when
     * tracing server data.
     */
    @SerializedName("business_reward_holders")
    private List<BusinessRewardHolder> businessRewards;

    @SerializedName("campaign_id")
    private String campaignId;

    @SerializedName("campaign_ids")
    private List<String> campaignIds;

    /**
     * Read from the JSON key type; the factories set it to header, mobile_checkin or
     * welcome_home_feed.
     */
    @SerializedName("type")
    private String cardType;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("message_ids")
    private List<String> messageIds;

    @SerializedName("reward_id")
    private String rewardId;

    @SerializedName("reward_ids")
    private List<String> rewardIds;

    /**
     * Because the field is transient, Gson skips it, so a freshly parsed card always starts
     * unviewed and the flag is dropped when the card is serialized.
     */
    private transient boolean viewed;

    /**
     * Only the type is set, so every id and list on the card stays null; code that reads ids from
     * a card built here must handle null.
     */
    public static HomeCard generateHeaderCard() {
        HomeCard card = new HomeCard();
        card.setCardType("header");

        return card;
    }

    public static HomeCard generateMobileCheckinCard() {
        HomeCard card = new HomeCard();
        card.setCardType("mobile_checkin");

        return card;
    }

    public static HomeCard generateWelcomeCard() {
        HomeCard card = new HomeCard();
        card.setCardType("welcome_home_feed");

        return card;
    }

    public String getBiteId() {
        return biteId;
    }

    /**
     * The stored list is returned directly rather than copied, so changes made through it show up
     * in the card; it is null when the JSON had no bite_ids key.
     */
    public List<String> getBiteIds() {
        return biteIds;
    }

    public String getBusinessId() {
        return businessId;
    }

    public List<String> getBusinessIds() {
        return businessIds;
    }

    public List<BusinessRewardHolder> getBusinessRewards() {
        return businessRewards;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public List<String> getCampaignIds() {
        return campaignIds;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMessageId() {
        return messageId;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }

    public String getRewardId() {
        return rewardId;
    }

    public List<String> getRewardIds() {
        return rewardIds;
    }

    public boolean isViewed() {
        return viewed;
    }

    /**
     * This only ever sets the flag to true; use setViewed(false) to clear it.
     */
    public void markViewed() {
        viewed = true;
    }

    public void setBiteId(String biteId) {
        this.biteId = biteId;
    }

    public void setBiteIds(List<String> biteIds) {
        this.biteIds = biteIds;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessIds(List<String> businessIds) {
        this.businessIds = businessIds;
    }

    public void setBusinessRewards(List<BusinessRewardHolder> businessRewards) {
        this.businessRewards = businessRewards;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignIds(List<String> campaignIds) {
        this.campaignIds = campaignIds;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardIds(List<String> rewardIds) {
        this.rewardIds = rewardIds;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

}
