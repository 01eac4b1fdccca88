/*
 * Declares a getter and a setter for each field of a business bite: an id, image, logo and share
 * URLs, two fine-print texts, wait-list flag and count, user state and score, days until expiry,
 * and links to a BiteReward and a UserClaim. Each realmSet$ method takes the same type its
 * matching realmGet$ returns, so one field can be copied between two implementations by pairing
 * the two calls.
 */
package io.realm;

import com.selraro.android.model.bite.BiteReward;
import com.selraro.android.model.bite.UserClaim;

public interface com_selraro_android_model_business_BusinessBiteRealmProxyInterface {
    public String realmGet$id();
    /**
     * The reward and the user claim are typed as other model classes, so these accessors pass
     * object references rather than their ids.
     */
    public BiteReward realmGet$reward();
    /**
     * waitList, waitListCount, expiresInDays and userScore are primitives, so unlike the String
     * and object fields they cannot report an unset value as null.
     */
    public boolean realmGet$waitList();
    public int realmGet$waitListCount();
    public String realmGet$userState();
    public UserClaim realmGet$userClaim();
    public String realmGet$businessLogoUrl();
    public String realmGet$imageUrl();
    public String realmGet$blurredImageUrl();
    public int realmGet$expiresInDays();
    public String realmGet$finePrint();
    public String realmGet$customFinePrint();
    public String realmGet$shareUrl();
    public int realmGet$userScore();
    public void realmSet$id(String value);
    public void realmSet$reward(BiteReward value);
    public void realmSet$waitList(boolean value);
    public void realmSet$waitListCount(int value);
    public void realmSet$userState(String value);
    public void realmSet$userClaim(UserClaim value);
    public void realmSet$businessLogoUrl(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$blurredImageUrl(String value);
    public void realmSet$expiresInDays(int value);
    public void realmSet$finePrint(String value);
    public void realmSet$customFinePrint(String value);
    public void realmSet$shareUrl(String value);
    public void realmSet$userScore(int value);
}
