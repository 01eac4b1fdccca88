/*
 * Declares paired accessors for a loyalty membership: its id, state text, chain and source
 * business ids, and four Date stamps for creation, update, joining and leaving. Each setter takes
 * the same type its getter returns.
 */
package io.realm;

import java.util.Date;

public interface com_selraro_android_model_core_LoyaltyRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$state();
    public String realmGet$chainId();
    public String realmGet$sourceBusinessId();
    public Date realmGet$createdAt();
    public Date realmGet$updatedAt();
    public Date realmGet$joinedAt();
    /**
     * leftAt is a nullable Date, so an absent value can stand apart from any set time.
     */
    public Date realmGet$leftAt();
    public void realmSet$id(String value);
    public void realmSet$state(String value);
    public void realmSet$chainId(String value);
    public void realmSet$sourceBusinessId(String value);
    public void realmSet$createdAt(Date value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$joinedAt(Date value);
    public void realmSet$leftAt(Date value);
}
