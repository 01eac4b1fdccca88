// Stand-in for Google Play services' com.google.android.gms.location.GeofencingApi: records the fences, watches
// the LocationManager's fixes and sends each enter/exit to the fence's PendingIntent with the event's extras.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Play services, which watches fences itself, this class checks them only when a fix comes
 * from the platform LocationManager or on add, so expiry is applied lazily and no dwell transition
 * ever fires.
 */
public class GeofencingApi {

    static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        final long expiresAt;
        boolean inside;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    private final Map<String, Fence> fences = new LinkedHashMap<>();
    private Context context;
    private LocationManager watched;
    private final List<android.location.LocationListener> watchers = new ArrayList<>();

    /** The fences registered and not yet expired, by request id. */
    public List<String> getRegisteredIds() {
        // This method has no counterpart in Play services' GeofencingApi.
        List<String> ids = new ArrayList<>();
        for (Fence fence : fences.values()) {
            if (fence.expiresAt > SystemClock.elapsedRealtime()) {
                ids.add(fence.geofence.getRequestId());
            }
        }
        return ids;
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                              PendingIntent pendingIntent) {
        context = client.getContext().getApplicationContext();
        LocationManager manager = FusedLocationProviderApi.locationManager(client);
        Location last = LocationServices.FusedLocationApi.getLastLocation(client);
        List<Fence> added = new ArrayList<>();
        for (Geofence geofence : request.getGeofences()) {
            Fence fence = new Fence(geofence, pendingIntent);
            fences.put(geofence.getRequestId(), fence);
            added.add(fence);
        }
        if (watched != manager) {
            stopWatching();
            watched = manager;
            for (String provider : manager.getProviders(true)) {
                android.location.LocationListener watcher = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        check(new ArrayList<>(fences.values()), location, true);
                    }
                };
                manager.requestLocationUpdates(provider, 0L, 0f, watcher, Looper.getMainLooper());
                watchers.add(watcher);
            }
        }
        if (last != null) {
            // Only the last known fix decides the initial trigger, so without one no initial enter
            // fires until a new fix arrives.
            check(added, last, request.initialTrigger == GeofencingRequest.INITIAL_TRIGGER_ENTER);
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        for (String id : requestIds) {
            fences.remove(id);
        }
        if (fences.isEmpty()) {
            stopWatching();
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    /** A new application (a new device under test) brings its own LocationManager. */
    private void stopWatching() {
        for (android.location.LocationListener watcher : watchers) {
            watched.removeUpdates(watcher);
        }
        watchers.clear();
        watched = null;
    }

    void check(List<Fence> candidates, Location location, boolean notify) {
        long now = SystemClock.elapsedRealtime();
        for (Fence fence : candidates) {
            if (fence.expiresAt <= now) {
                fences.remove(fence.geofence.getRequestId());
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.geofence.latitude, fence.geofence.longitude, distance);
            boolean inside = distance[0] <= fence.geofence.radius;
            if (inside == fence.inside) {
                continue;
            }
            fence.inside = inside;
            if (!notify) {
                continue;
            }
            int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            if ((fence.geofence.transitionTypes & transition) == 0) {
                continue;
            }
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            // Each transition goes out in its own intent naming a single fence, while a Play
            // services event can list several triggering fences.
            fillIn.putExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, new String[]{fence.geofence.getRequestId()});
            fillIn.putExtra(GeofencingEvent.EXTRA_LOCATION, location);
            try {
                fence.intent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                fences.remove(fence.geofence.getRequestId());
            }
        }
    }
}
