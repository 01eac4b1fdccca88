// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi: fuses the
// providers of android.location.LocationManager (the device's, which Robolectric shadows).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Play services, where this is an interface backed by its own fused provider, this class
 * reads the platform LocationManager directly: the last location is the newest per-provider fix,
 * and availability only means that such a fix exists.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, List<android.location.LocationListener>> listeners = new HashMap<>();

    static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public LocationAvailability getLocationAvailability(GoogleApiClient client) {
        return new LocationAvailability(getLastLocation(client) != null);
    }

    /** Listens on every enabled provider but the passive one, which would repeat their fixes. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager manager = locationManager(client);
        List<android.location.LocationListener> registered = new ArrayList<>();
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            // Only the request's fastest interval and smallest displacement reach the platform, so
            // its interval and priority are ignored here, while Play services uses both.
            manager.requestLocationUpdates(provider, request.getFastestInterval(), request.getSmallestDisplacement(),
                    platformListener, Looper.getMainLooper());
            registered.add(platformListener);
        }
        listeners.put(listener, registered);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        List<android.location.LocationListener> registered = listeners.remove(listener);
        if (registered != null) {
            for (android.location.LocationListener platformListener : registered) {
                locationManager(client).removeUpdates(platformListener);
            }
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
