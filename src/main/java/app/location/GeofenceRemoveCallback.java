/*
 * Re-registers geofences once a removal request completes, whether the removal succeeded or
 * failed. It reads every stored point of interest from a fresh Realm and builds one circular
 * enter/exit geofence per point. It then asks the geofencing API to add them, with a
 * GeofenceAddCallback that posts the final NoLocationEvent. It relies on the tracker's
 * package-visible apiClient and application fields. When the client is disconnected or no points
 * are stored, it posts NoLocationEvent at once instead.
 */
package app.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.location.poi.POIIntentService;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

class GeofenceRemoveCallback extends ResultCallbacks {

    /**
     * Tracker whose client and application context every geofence call here uses, and which posts
     * the closing event.
     */
    final LocationTracker tracker;

    GeofenceRemoveCallback(LocationTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Result result) {

        // The geofencing calls below need a connected client; otherwise the chain ends here with
        // NoLocationEvent.
        if (tracker.apiClient != null && tracker.apiClient.isConnected()) {
            // A fresh Realm instance is opened per callback and closed on each exit path below,
            // and the RealmResults are read only while it is open.
            Realm realm = RealmUtils.getNewInstance();
            RealmResults<PointOfInterest> pointsOfInterest = RealmUtils.getPointsOfInterest(realm);
            if (pointsOfInterest != null && pointsOfInterest.size() > 0) {
                List<Geofence> geofences = new ArrayList<>();
                for (PointOfInterest poi : pointsOfInterest) {
                    // Geofence lifetime is the time left until the point expires, floored at zero:
                    // a point expiring in ten minutes gives 600000 ms, and one that has already
                    // expired gives 0.
                    long expirationTimeMillis = Math.max(0, poi.getExpirationTimestamp().getTime() - System.currentTimeMillis());

                    // The request id is the point's id, the same id LocationTracker passes to
                    // removeGeofences; the radius is narrowed from double to float meters.
                    geofences.add(new Geofence.Builder()
                            .setRequestId(poi.getId())
                            .setCircularRegion(
                                    poi.getLatitude(),
                                    poi.getLongitude(),
                                    (float) poi.getRadius()
                            )
                            .setExpirationDuration(expirationTimeMillis)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                            .build()
                    );
                }

                GeofencingRequest.Builder geofenceRequestBuilder = new GeofencingRequest.Builder();
                // INITIAL_TRIGGER_ENTER makes a geofence fire at once if the device is already
                // inside it when it is added.
                geofenceRequestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
                geofenceRequestBuilder.addGeofences(geofences);
                GeofencingRequest geofenceRequest = geofenceRequestBuilder.build();

                Intent intent = new Intent(tracker.application, POIIntentService.class);
                // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
                // pass, so each registration delivers transitions to POIIntentService.
                PendingIntent pendingIntent = PendingIntent.getService(tracker.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Without fine location permission the add is skipped and the Realm is still
                // closed, but no event is posted on this path.
                if (ContextCompat.checkSelfPermission(tracker.application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    realm.close();
                    return;
                }
                // The add completes asynchronously, and GeofenceAddCallback posts NoLocationEvent
                // when it does.
                LocationServices.GeofencingApi.addGeofences(tracker.apiClient, geofenceRequest, pendingIntent).setResultCallback(new GeofenceAddCallback(tracker));
            } else {
                tracker.postNoLocation();
            }
            realm.close();
        } else {
            tracker.postNoLocation();
        }
    }

    @Override
    public void onFailure(Status status) {
        // Same steps as onSuccess, so a failed removal still leads to re-adding every stored
        // geofence.
        if (tracker.apiClient != null && tracker.apiClient.isConnected()) {
            Realm realm = RealmUtils.getNewInstance();
            RealmResults<PointOfInterest> pointsOfInterest = RealmUtils.getPointsOfInterest(realm);
            if (pointsOfInterest != null && pointsOfInterest.size() > 0) {
                List<Geofence> geofences = new ArrayList<>();
                for (PointOfInterest poi : pointsOfInterest) {
                    long expirationTimeMillis = Math.max(0, poi.getExpirationTimestamp().getTime() - System.currentTimeMillis());

                    geofences.add(new Geofence.Builder()
                            .setRequestId(poi.getId())
                            .setCircularRegion(
                                    poi.getLatitude(),
                                    poi.getLongitude(),
                                    (float) poi.getRadius()
                            )
                            .setExpirationDuration(expirationTimeMillis)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                            .build()
                    );
                }

                GeofencingRequest.Builder geofenceRequestBuilder = new GeofencingRequest.Builder();
                geofenceRequestBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
                geofenceRequestBuilder.addGeofences(geofences);
                GeofencingRequest geofenceRequest = geofenceRequestBuilder.build();

                Intent intent = new Intent(tracker.application, POIIntentService.class);
                PendingIntent pendingIntent = PendingIntent.getService(tracker.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (ContextCompat.checkSelfPermission(tracker.application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    realm.close();
                    return;
                }
                LocationServices.GeofencingApi.addGeofences(tracker.apiClient, geofenceRequest, pendingIntent).setResultCallback(new GeofenceAddCallback(tracker));
            } else {
                tracker.postNoLocation();
            }
            realm.close();
        } else {
            tracker.postNoLocation();
        }
    }
}
