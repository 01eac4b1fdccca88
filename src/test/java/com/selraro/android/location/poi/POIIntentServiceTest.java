/*
 * Checks the path from a location change to a notification. enterLoopCoffee signs in, lets the app
 * register the fence for point 311 from a spot outside it, then moves inside and takes the service
 * intent that the transition started. handle runs POIIntentService on that intent synchronously
 * and returns every notification posted so far. Because that list grows with each run, callers
 * that handle more than once clear the manager between runs.
 */
package com.selraro.android.location.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationServices;
import com.selraro.android.ui.activity.BusinessInfoActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class POIIntentServiceTest extends AppTestCase {

    /** Signs in a block from Loop Coffee, whose point's fence is 150 m wide, and walks to its door. */
    Intent enterLoopCoffee(String email) {
        signIn(email);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The two positions differ only by 0.01° of longitude, about 830 m at latitude 41.88, so
        // the first is outside the fence and the second inside.
        moveTo(41.8837, -87.6378);
        app.getLocationTracker().getLastKnownLocation();
        // The walk inward waits until poi-311 is among the registered fence ids, so no transition
        // can be missed before registration.
        waitFor(() -> LocationServices.GeofencingApi.getRegisteredIds().contains("poi-311"));
        assertNull(shadowOf(app).peekNextStartedService());
        moveTo(41.8837, -87.6278);
        // peek leaves the intent queued; getNextStartedService below removes it and returns it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        return shadowOf(app).getNextStartedService();
    }

    List<Notification> handle(Intent intent) {
        // onHandleIntent is called directly, so any notification is posted before handle reads the
        // manager.
        Robolectric.buildService(POIIntentService.class, intent).create().get().onHandleIntent(intent);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void enteringAFenceNotifiesAndOpensTheBusiness() {
        List<Notification> shown = handle(enterLoopCoffee("fence@example.com"));

        assertEquals("Loop Coffee Roasters is around the corner",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] opened = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent business = opened[opened.length - 1];
        assertEquals(BusinessInfoActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("311", business.getStringExtra("bus_id_arg"));
        assertEquals("POI", business.getStringExtra("bus_sender_arg"));
    }

    @Test
    public void aPointIsShownAtMostItsMaxViewCountTimes() {
        Intent entered = enterLoopCoffee("thrice@example.com");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling keeps each count to the run that just happened; the fourth run posts none, so
        // this point's limit is three.
        for (int i = 0; i < 3; i++) {
            assertEquals(1, handle(entered).size());
            notifications.cancelAll();
        }
        assertEquals(0, handle(entered).size());
    }
}
