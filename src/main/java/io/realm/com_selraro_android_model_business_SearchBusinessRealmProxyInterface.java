/*
 * Declares paired accessors for a search result: business and chain ids, name, full and split
 * address parts, category, logo URL and a coordinate pair. Each setter takes the type its getter
 * returns.
 */
package io.realm;

public interface com_selraro_android_model_business_SearchBusinessRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$chainId();
    public String realmGet$name();
    public String realmGet$fullAddress();
    /**
     * Coordinates are named longitude and latitude here, whereas Business uses lat and lon, so
     * mapping a search result onto a business must pair the fields by meaning.
     */
    public double realmGet$longitude();
    public double realmGet$latitude();
    public String realmGet$addressOne();
    public String realmGet$addressTwo();
    public String realmGet$city();
    public String realmGet$state();
    public String realmGet$zipCode();
    public String realmGet$category();
    public String realmGet$logoURL();
    public void realmSet$id(String value);
    public void realmSet$chainId(String value);
    public void realmSet$name(String value);
    public void realmSet$fullAddress(String value);
    public void realmSet$longitude(double value);
    public void realmSet$latitude(double value);
    public void realmSet$addressOne(String value);
    public void realmSet$addressTwo(String value);
    public void realmSet$city(String value);
    public void realmSet$state(String value);
    public void realmSet$zipCode(String value);
    public void realmSet$category(String value);
    public void realmSet$logoURL(String value);
}
