/*
 * Runs on the IntentService worker thread for each geofence intent. An enter event is reduced to
 * the request ids of the fences that fired, and those ids are looked up as points of interest in a
 * fresh Realm instance. Each point still under its view limit gets its view recorded in a write
 * transaction, and then a notification is posted. showNotification stacks HomeActivity under
 * BusinessInfoActivity and keys both the PendingIntent and the notification on the point's id.
 */
package com.selraro.android.location.poi;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.selraro.android.R;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.util.PreferenceStore;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Target of the geofences that LocationTracker registers, one per point of interest. Entering a
 * fence shows the point's message as a notification, at most maxViewCount times per point; the
 * notification opens the business with the "POI" sender. Leaving a fence does nothing.
 */
public class POIIntentService extends IntentService {

    /**
     * The builder and the channel created on Android O and later use this same id; they must match
     * or the notification is not shown on those versions.
     */
    private static final String CHANNEL_ID = "poi";

    public POIIntentService() {
        super("POIIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // Exit and dwell transitions, events with an error and intents that carry no geofencing
        // event all stop here without opening Realm.
        if (event == null || event.hasError() || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }

        List<String> ids = new ArrayList<>();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            ids.add(geofence.getRequestId());
        }

        Realm realm = RealmUtils.getNewInstance();
        for (PointOfInterest poi : RealmUtils.getPointsOfInterestForIds(realm, ids)) {
            // For example, a maxViewCount of 3 and a viewCount of 2 raises the count to 3 and
            // notifies once; the next entry finds 3 >= 3 and skips the point.
            if (poi.getViewCount() >= poi.getMaxViewCount()) {
                continue;
            }
            // Counted before notifying, so the parcelled copy carries the new count and time.
            realm.beginTransaction();
            poi.setViewCount(poi.getViewCount() + 1);
            poi.setLastSeenAt(new Date());
            realm.commitTransaction();

            // The count is raised whether or not notifications are enabled, so a fence entered
            // while they are off still uses up one view.
            if (PreferenceStore.areNotificationsEnabled(this)) {
                showNotification(poi);
            }
        }
        realm.close();
    }

    private void showNotification(PointOfInterest poi) {
        Intent businessIntent = new Intent(getApplicationContext(), BusinessInfoActivity.class);
        businessIntent.putExtra("bus_sender_arg", "POI");
        businessIntent.putExtra("bus_id_arg", poi.getBusinessId());
        businessIntent.putExtra("bus_poi", poi);

        Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
        homeIntent.putExtra("supress_scan_overlay", true);

        // The request code and the notification id both come from the hash of the point's id, so a
        // new entry into the same fence replaces the earlier notification, and FLAG_UPDATE_CURRENT
        // swaps in the new extras.
        PendingIntent openIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(homeIntent)
                .addNextIntent(businessIntent)
                .getPendingIntent(poi.getId().hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle(poi.getBusinessName());
        builder.setContentText(poi.getMessage());
        builder.setTicker(poi.getMessage());
        builder.setAutoCancel(true);
        builder.setContentIntent(openIntent);
        builder.setSmallIcon(R.drawable.belly_icon);
        if (PreferenceStore.isNotificationVibrateEnabled(this)) {
            // The pattern waits 0 ms and then vibrates for 400 ms.
            builder.setVibrate(new long[]{0, 400});
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Points of interest", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(poi.getId().hashCode(), builder.build());
    }
}
