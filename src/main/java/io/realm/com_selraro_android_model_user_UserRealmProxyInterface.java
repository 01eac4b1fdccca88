/*
 * Declares paired accessors for a user account: id, access token, name, email, social id, photo
 * URL, birthday, counters, creation time and two boolean flags, plus a RealmList of UserBusiness
 * records. Each setter takes the same type its getter returns, so values read from one
 * implementation can be written straight into another.
 */
package io.realm;

import com.selraro.android.model.user.UserBusiness;

public interface com_selraro_android_model_user_UserRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$accessToken();
    public String realmGet$name();
    public String realmGet$email();
    public String realmGet$facebookId();
    /**
     * businessCount is stored apart from the businesses list; these declarations do not require it
     * to equal the list's size.
     */
    public int realmGet$businessCount();
    public String realmGet$photoURL();
    /**
     * birthday and createdAt are held as Strings, not Dates as in the other models, so any parsing
     * or formatting falls to callers.
     */
    public String realmGet$birthday();
    /**
     * A to-many link typed as Realm's RealmList, holding UserBusiness rather than Business
     * records.
     */
    public RealmList<UserBusiness> realmGet$businesses();
    public int realmGet$checkinsCount();
    public int realmGet$redemptionCount();
    public String realmGet$createdAt();
    /**
     * verified and passwordSet are primitive booleans, so they cannot be null.
     */
    public boolean realmGet$verified();
    public boolean realmGet$passwordSet();
    public void realmSet$id(String value);
    public void realmSet$accessToken(String value);
    public void realmSet$name(String value);
    public void realmSet$email(String value);
    public void realmSet$facebookId(String value);
    public void realmSet$businessCount(int value);
    public void realmSet$photoURL(String value);
    public void realmSet$birthday(String value);
    public void realmSet$businesses(RealmList<UserBusiness> value);
    public void realmSet$checkinsCount(int value);
    public void realmSet$redemptionCount(int value);
    public void realmSet$createdAt(String value);
    public void realmSet$verified(boolean value);
    public void realmSet$passwordSet(boolean value);
}
