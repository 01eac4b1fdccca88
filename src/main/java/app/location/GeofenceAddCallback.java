/*
 * Result callback for adding geofences that posts a NoLocationEvent through the tracker on success
 * and failure alike, which ends the geofence chain begun in LocationTracker.fetchPointsOfInterest.
 */
package app.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;

class GeofenceAddCallback extends ResultCallbacks {
    final LocationTracker tracker;

    GeofenceAddCallback(LocationTracker tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Result result) {
        tracker.postNoLocation();
    }

    @Override
    public void onFailure(Status status) {
        tracker.postNoLocation();
    }
}
