/*
 * Declares paired realmGet$/realmSet$ accessors for a claim's expiry Date, id, state text and int
 * wait-list position; each setter takes exactly the type its getter returns.
 */
package io.realm;

import java.util.Date;

public interface com_selraro_android_model_bite_UserClaimRealmProxyInterface {
    public Date realmGet$expiresAt();
    public String realmGet$id();
    public String realmGet$state();
    public int realmGet$waitListPosition();
    public void realmSet$expiresAt(Date value);
    public void realmSet$id(String value);
    public void realmSet$state(String value);
    public void realmSet$waitListPosition(int value);
}
