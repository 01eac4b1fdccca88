/*
 * Wraps a Google Play services client to track the device location and keep geofences around
 * nearby points of interest. Connecting triggers onConnected, which calls startLocationUpdates.
 * That method requests fused updates every 30 s and routes each fix through onLocationChanged into
 * a LocationEvent, posting a sentinel location at once when location is unavailable or the
 * permission is denied. It then fetches points of interest from the server; the response is stored
 * in Realm and drives a remove-then-add of geofences through GeofenceRemoveCallback and
 * GeofenceAddCallback, which end by posting NoLocationEvent. lastLocation is the state shared by
 * the getters, the event producer and the POI fetch.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Produce;

import app.bus.BusProvider;
import app.bus.event.LocationEvent;
import app.bus.event.NoLocationEvent;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.util.FormatUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultCallback {
    static final String TAG = FormatUtils.getSimpleClassName(LocationTracker.class);

    /**
     * Package-visible so GeofenceRemoveCallback can build its PendingIntent and check permissions
     * with it.
     */
    BellyApplication application;
    /**
     * Built once in the constructor and kept across disconnects; several methods call connect on
     * it lazily, and the geofence callbacks read it directly.
     */
    GoogleApiClient apiClient;
    /**
     * Latest fix from the fused provider, or a sentinel from startLocationUpdates; null until the
     * first one is set.
     */
    private Location lastLocation;
    /**
     * True from construction and while a connect started here is pending; onConnected and stop
     * clear it.
     */
    private boolean active;

    public LocationTracker(BellyApplication application) {
        this.application = application;

        // Callbacks go to this object: onConnected starts updates and onConnectionFailed posts
        // NoLocationEvent; connect is not called here.
        this.apiClient = new GoogleApiClient.Builder(this.application)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        this.active = true;
    }

    public void onLocationReady() {
        // not implemented
    }

    /**
     * Package-visible so both geofence callbacks can end a chain with it; each call posts a new
     * NoLocationEvent on the shared bus.
     */
    final void postNoLocation() {
        BusProvider.getBus().post(new NoLocationEvent());
    }


    public Location getLastLocation() {
        return this.lastLocation;
    }

    /**
     * The kept location, or while none is kept yet the fused provider's last fix, or while the
     * client still connects the device's own (with the permission).
     */
    public Location getLastKnownLocation() {
        Location location = lastLocation != null ? lastLocation : getCurrentLocation();
        if (location == null && ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // PASSIVE_PROVIDER returns the last fix any provider has obtained, without starting a
            // provider of its own.
            location = ((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        return location;
    }

    public Location getLocation() {
        return getLastKnownLocation();
    }

    /**
     * Once the user grants the permission, updates (and the POI fetch) start.
     */
    public void onLocationPermissionGranted() {
        startLocationUpdates();
    }

    /**
     * Returns the fused provider's last fix only when the client is connected and permission is
     * granted. When the client is idle, it starts a connection as a side effect and returns null,
     * so a later call can succeed once onConnected has run.
     */
    public Location getCurrentLocation() {
        if (apiClient != null && apiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            } else {
                return LocationServices.FusedLocationApi.getLastLocation(apiClient);
            }
        } else if (apiClient != null && !apiClient.isConnected() && !apiClient.isConnecting()) {
            apiClient.connect();

        }

        return null;
    }

    public boolean isActive() {
        return active;
    }

    public void reconnect() {
        // Connects only when the client exists and is neither connected nor connecting.
        if (apiClient != null && !apiClient.isConnected() && !apiClient.isConnecting()) {
            active = true;
            apiClient.connect();
        }
    }

    public void startLocationUpdates() {
        // Both tests reduce to the client not being connected, since a connecting client is not
        // yet connected; the method then connects and returns, and onConnected calls it again once
        // the connection is up.
        if ((apiClient != null && !apiClient.isConnected()) || (apiClient != null && apiClient.isConnecting())) {
            active = true;
            apiClient.connect();
            return;
        }

        // With the permission, updates are requested; without it, a denied sentinel is posted and
        // no points are fetched.
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationRequest locationRequest = LocationRequest.create();
            // Updates come at most every 30000 ms and only after a move of 0.2 mile, which is
            // 1609.34 * 0.2 = 321.868 m.
            locationRequest.setInterval(30000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setSmallestDisplacement(LocationUtils.METERS_PER_MILE * 0.2f);
            locationRequest.setFastestInterval(30000);
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    apiClient,
                    locationRequest,
                    this
            );

            // Seeds lastLocation with the fused last fix so later steps have a value before the
            // first update arrives; this can be null.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            LocationAvailability locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(apiClient);

            // When availability is unknown or false, a sentinel with provider "location_disabled"
            // and coordinates 360, 360 replaces lastLocation and is posted; isValidLocation
            // rejects it by its provider name.
            if (locationAvailability == null || !locationAvailability.isLocationAvailable()) {
                Location fakeLocation = new Location("location_disabled");
                fakeLocation.setLatitude(360.0D);
                fakeLocation.setLongitude(360.0D);

                onLocationChanged(fakeLocation);
            }

            // Runs after the steps above, so it reads whatever value they left in lastLocation.
            fetchPointsOfInterest();
        } else {
            // Provider "location_denied" marks the missing permission for isValidLocation.
            Location fakeLocation = new Location("location_denied");
            fakeLocation.setLatitude(360.0D);
            fakeLocation.setLongitude(360.0D);

            onLocationChanged(fakeLocation);
        }

    }

    /**
     * When connected, removes geofences for every stored point id; an empty or null id list sends
     * no request, results are ignored, and no event is posted.
     */
    public void removeGeofences() {
        if (apiClient != null && apiClient.isConnected()) {
            // get pois
            Realm realm = RealmUtils.getNewInstance();
            RealmResults<PointOfInterest> pointsOfInterest = RealmUtils.getPointsOfInterest(realm);
            List<String> poiIds = PointOfInterest.idsForPOIs(pointsOfInterest);

            if (poiIds != null && poiIds.size() > 0) {
                LocationServices.GeofencingApi.removeGeofences(apiClient, poiIds).setResultCallback(new ResultCallbacks() {
                    @Override
                    public void onFailure(Status status) {
                        // nothing to do
                    }

                    @Override
                    public void onSuccess(Result result) {
                    }
                });
            }

            realm.close();
        }
    }

    public void fetchPointsOfInterest() {
        // Needs a logged-in user and a non-null lastLocation, otherwise NoLocationEvent is posted
        // at once; the user's token and id go with the request.
        if (UserUtils.isUserLoggedIn() && lastLocation != null) {
            Realm realm = RealmUtils.getNewInstance();
            User user = UserUtils.getRealmUser(realm);

            // The request is asynchronous: this outer Realm, used only to read the user, is closed
            // right after the call is issued, and the callback opens its own.
            ApigeeClient.getInstance().getPointsOfInterest(user.getAccessToken(),
                    user.getId(),
                    lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    new Callback<BellyResponse<List<PointOfInterest>>>() {
                        @Override
                        public void onResponse(Call<BellyResponse<List<PointOfInterest>>> call, Response<BellyResponse<List<PointOfInterest>>> response) {
                            if (response.isSuccessful()) {
                                Realm poiRealm = RealmUtils.getNewInstance();
                                // Writes the returned points to Realm; the results it hands back
                                // supply the ids whose geofences are removed next.
                                RealmResults<PointOfInterest> pois = RealmUtils.updatePointsOfInterest(poiRealm, response.body().data);

                                // remove/add geofences
                                if (apiClient != null && apiClient.isConnected()) {
                                    // Removal comes first, then GeofenceRemoveCallback re-adds
                                    // geofences for all stored points on success or failure; when
                                    // the client is disconnected, nothing is posted here.
                                    LocationServices.GeofencingApi.removeGeofences(apiClient, PointOfInterest.idsForPOIs(pois)).setResultCallback(new GeofenceRemoveCallback(LocationTracker.this));
                                }

                                poiRealm.close();
                            } else {
                                // Non-2xx responses and network failures both end with
                                // NoLocationEvent.
                                postNoLocation();
                            }
                        }

                        @Override
                        public void onFailure(Call<BellyResponse<List<PointOfInterest>>> call, Throwable t) {
                            postNoLocation();
                        }
                    }
            );
            realm.close();
        } else {
            postNoLocation();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Clears the pending-connect flag before starting updates, which now pass the connected
        // check.
        active = false;
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix, real or sentinel, overwrites lastLocation and is posted as a LocationEvent.
        lastLocation = location;
        BusProvider.getBus().post(produceLocationEvent());
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        postNoLocation();
    }

    @Override
    public void onResult(Result result) {
        onLocationReady();
    }

    /**
     * If this tracker is registered on the bus, Otto calls this for each new LocationEvent
     * subscriber, handing it the current lastLocation, which may be null.
     */
    @Produce
    public LocationEvent produceLocationEvent() {
        return new LocationEvent(lastLocation);
    }

    /**
     * False for null and for the two sentinel providers set in startLocationUpdates; any other
     * provider counts as valid, whatever its coordinates.
     */
    public static boolean isValidLocation(Location location) {
        if (location == null) {
            return false;
        }

        switch (location.getProvider()) {
            case "location_disabled":
            case "location_denied":
                return false;
        }

        return true;
    }

    /**
     * Removes updates only while connected, since that call needs a live client; disconnect runs
     * either way.
     */
    public void stop() {
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        apiClient.disconnect();
        active = false;
    }

}
