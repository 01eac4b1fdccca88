/*
 * Static helpers that check whether location providers are on and convert distances to miles.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * Meters in one statute mile; LocationTracker also scales its update displacement by it.
     */
    public static float METERS_PER_MILE = 1609.34f;

    static {
        new String();
    }

    /**
     * True when GPS or network location is enabled; a null context gives false.
     */
    public static boolean isLocationEnabled(Context context) {
        if (null == context) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static double distanceInMiles(double lat1, double lon1, double lat2, double lon2) {
        // distanceBetween writes meters to results[0] and bearings to the later slots, so 3218.68
        // m divides to 2.0 miles.
        float[] results = new float[3];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0] / METERS_PER_MILE;
    }

}
