/*
 * Declares paired accessors for a point of interest tied to a business: ids and name, image and
 * message text, view counters, a circular area given by latitude, longitude and radius, and Dates
 * for expiry and when it was last seen. Each setter takes the type its getter returns.
 */
package io.realm;

import java.util.Date;

public interface com_selraro_android_model_dynamic_PointOfInterestRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$businessId();
    public String realmGet$businessName();
    public String realmGet$imageURL();
    public String realmGet$message();
    /**
     * viewCount and maxViewCount are separate ints; any cap on views is left to the code that
     * reads both.
     */
    public int realmGet$viewCount();
    public int realmGet$maxViewCount();
    public double realmGet$latitude();
    public double realmGet$longitude();
    /**
     * The radius is a double in whatever unit callers use; the interface fixes no unit.
     */
    public double realmGet$radius();
    public Date realmGet$expirationTimestamp();
    public Date realmGet$lastSeenAt();
    public void realmSet$id(String value);
    public void realmSet$businessId(String value);
    public void realmSet$businessName(String value);
    public void realmSet$imageURL(String value);
    public void realmSet$message(String value);
    public void realmSet$viewCount(int value);
    public void realmSet$maxViewCount(int value);
    public void realmSet$latitude(double value);
    public void realmSet$longitude(double value);
    public void realmSet$radius(double value);
    public void realmSet$expirationTimestamp(Date value);
    public void realmSet$lastSeenAt(Date value);
}
