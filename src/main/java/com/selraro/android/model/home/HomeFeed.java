/*
 * Holds one home feed as Gson parses it: a list of cards plus string-keyed maps of bites,
 * businesses, campaigns, messages and rewards, with a creation time and a nonce. There are no
 * setters, so outside code can only read a feed; generateEmptyFeed is the one way the code here
 * builds one.
 */
package com.selraro.android.model.home;

import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessReward;
import com.selraro.android.model.campaign.Campaign;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomeFeed {

    private Map<String, NewBite> bites;
    private Map<String, Business> businesses;
    private Map<String, Campaign> campaigns;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("cards")
    private List<HomeCard> homeCards;

    private Map<String, HomeMessage> messages;
    private String nonce;
    private Map<String, BusinessReward> rewards;

    /**
     * Only the card list is set, to an empty list, so getCards returns non-null while every map,
     * createdAt and nonce stay null.
     */
    public static HomeFeed generateEmptyFeed() {
        HomeFeed feed = new HomeFeed();
        feed.homeCards = new ArrayList<>(0);

        return feed;
    }

    public Map<String, NewBite> getBites() {
        return bites;
    }

    public Map<String, Business> getBusinesses() {
        return businesses;
    }

    public Map<String, Campaign> getCampaigns() {
        return campaigns;
    }

    /**
     * Null for a parsed feed whose JSON had no cards key.
     */
    public List<HomeCard> getCards() {
        return homeCards;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Map<String, HomeMessage> getMessages() {
        return messages;
    }

    public String getNonce() {
        return nonce;
    }

    public Map<String, BusinessReward> getRewards() {
        return rewards;
    }

}
