/*
 * Checks that analytics events reach the server with device, session and location fields, and that
 * they survive a failed send. HostJobs stands in for JobIntentService.enqueueWork and only
 * collects the work intents. runJobs later feeds them to a MetricNetworkService, after which
 * queued reads the calls from OneWayCallDatabase. flushUntilSent keeps running jobs and flushing
 * the database until the named events appear at the server. earlier, read before each test, marks
 * where this test's events begin in the server's list, so events from earlier tests are skipped.
 */
package com.selraro.android.networkutils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selraro.android.ui.activity.loginV2.LoginActivity;
import com.selraro.android.util.PreferenceStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import metrics.db.OneWayCallDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import testsupport.AppTestCase;

@Config(shadows = MetricNetworkServiceTest.HostJobs.class)
public class MetricNetworkServiceTest extends AppTestCase {

    /** The system runs the work the app enqueues; here runJobs hands it to the service. */
    @Implements(JobIntentService.class)
    public static class HostJobs {
        /**
         * The list is static so the shadow's static method can reach it. The copy-on-write list
         * lets runJobs remove entries while iterating, because its iterator walks a snapshot.
         */
        static final List<Intent> work = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void enqueueWork(Context context, ComponentName component, int jobId, Intent intent) {
            work.add(intent);
        }
    }

    private int earlier;

    @Before
    public void skipEarlierTestsEvents() {
        earlier = server.events().size();
    }

    @Test
    public void trackedEventReachesTheServerWithDeviceSessionAndLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(41.8837, -87.6278);
        // With the permission granted and the position at 41.8837, -87.6278, events sent later
        // carry it as android_lat and android_lon.
        app.startGeofencing();
        waitFor(() -> app.getLocationService().getLastLocation() != null);

        Robolectric.buildActivity(LoginActivity.class).setup();

        Map<String, JsonObject> sent = flushUntilSent("android_app_created", "android_app_gained_focus");
        JsonObject focus = sent.get("android_app_gained_focus");
        assertEquals("Android", focus.get("device_type").getAsString());
        assertEquals(Build.MODEL, focus.get("android_device_model").getAsString());
        assertEquals("41.8837", focus.get("android_lat").getAsString());
        assertEquals("-87.6278", focus.get("android_lon").getAsString());
        assertEquals(sent.get("android_app_created").get("session_id"), focus.get("session_id"));
        // app_created and app_gained_focus share one session, and focus is its second event.
        assertEquals(2, focus.get("session_event_order").getAsInt());
    }

    @Test
    public void comingBackAfterTheSessionTimeoutStartsANewSession() {
        waitFor(() -> !HostJobs.work.isEmpty());
        // Marking the session as last used 20 s ago makes the next launch start a new one, so 20 s
        // exceeds the session timeout.
        PreferenceStore.setSessionLastAccessedAtDate(app, System.currentTimeMillis() - 20000);

        Robolectric.buildActivity(LoginActivity.class).setup();

        Map<String, JsonObject> sent = flushUntilSent("android_app_created", "android_app_gained_focus");
        JsonObject focus = sent.get("android_app_gained_focus");
        // The created event still carries the old session. Focus opens the new one as its first
        // event, and the open count has reached 2.
        assertNotEquals(sent.get("android_app_created").get("session_id"), focus.get("session_id"));
        assertEquals(1, focus.get("session_event_order").getAsInt());
        assertEquals("2", focus.get("android_open_count").getAsString());
    }

    @Test
    public void eventsQueuedWhileTheServerIsUnreachableGoOutInTheNextFlush() {
        // Port 9 on the loopback address gives no server here, so the flushes below fail until the
        // property points back at the server's URL.
        System.setProperty("belly.server", "http://127.0.0.1:9");
        app.onLowMemory();
        waitFor(() -> queued().contains("android_app_received_memory_warning"));
        OneWayCallDatabase queue = OneWayCallDatabase.getInstance();
        List<String> before = queued();
        List<?> rows = queue.getOneWayCalls();
        // A failed flush keeps the rows and counts the attempt on each.
        waitFor(() -> {
            queue.flushOneWayCalls();
            // The loop ends once a flush changes the stored rows, which shows an attempt was made
            // and counted, while the event names stay the same.
            return !queue.getOneWayCalls().equals(rows);
        });
        assertEquals(before, queued());

        System.setProperty("belly.server", server.url());
        // Once the server is back, the events queued before are delivered by later flushes and
        // removed from the database.
        assertTrue(flushUntilSent(before.toArray(new String[0])).containsKey("android_app_received_memory_warning"));
        assertTrue(queue.getOneWayCalls().isEmpty());
    }

    /** The names of the events waiting in belly_cached_metrics.db, after the pending work has run. */
    private List<String> queued() {
        runJobs();
        return OneWayCallDatabase.getInstance().getOneWayCalls().stream()
                .map(call -> JsonParser.parseString(call.generateNetworkCall().getBody()).getAsJsonObject().get("name").getAsString())
                .collect(Collectors.toList());
    }

    /** This test's events at the server by name, once the named ones have been flushed there. */
    private Map<String, JsonObject> flushUntilSent(String... names) {
        waitFor(() -> {
            runJobs();
            OneWayCallDatabase.getInstance().flushOneWayCalls();
            return sent().keySet().containsAll(List.of(names));
        });
        return sent();
    }

    private Map<String, JsonObject> sent() {
        List<JsonObject> events = server.events();
        return events.subList(earlier, events.size()).stream()
                .collect(Collectors.toMap(e -> e.get("name").getAsString(), e -> e, (first, last) -> last));
    }

    private static void runJobs() {
        // A new service is created on each call. Each collected intent is removed before it is
        // handled, and work enqueued during handling waits for the next call, because the loop
        // walks a snapshot.
        MetricNetworkService service = Robolectric.buildService(MetricNetworkService.class).create().get();
        for (Intent intent : HostJobs.work) {
            HostJobs.work.remove(intent);
            service.onHandleWork(intent);
        }
    }
}
