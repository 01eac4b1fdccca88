/*
 * Declares paired accessors for a reward's id, image URL, description, point cost, a targeted flag
 * and a pre-redemption flag with its separate id; each setter takes its getter's type.
 */
package io.realm;

public interface com_selraro_android_model_business_BusinessRewardRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$imageUrl();
    public String realmGet$description();
    public int realmGet$points();
    public boolean realmGet$targeted();
    /**
     * The flag and the id are separate fields, so the interface alone does not force preRedeemedId
     * to be set when preRedeemed is true.
     */
    public boolean realmGet$preRedeemed();
    public String realmGet$preRedeemedId();
    public void realmSet$id(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$description(String value);
    public void realmSet$points(int value);
    public void realmSet$targeted(boolean value);
    public void realmSet$preRedeemed(boolean value);
    public void realmSet$preRedeemedId(String value);
}
