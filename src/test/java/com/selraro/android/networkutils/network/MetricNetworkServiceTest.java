package com.selraro.android.networkutils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonObject;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import metrics.db.OneWayCallDatabase;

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
        static final List<Intent> work = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void enqueueWork(Context context, ComponentName component, int jobId, Intent intent) {
            work.add(intent);
        }
    }

    @Test
    public void trackedEventReachesTheServerWithDeviceSessionAndLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(41.8837, -87.6278);
        app.startGeofencing();
        waitFor(() -> app.getLocationService().getLastLocation() != null);

        Robolectric.buildActivity(LoginActivity.class).setup();

        JsonObject focus = flushUntilServerHas("android_app_gained_focus");
        JsonObject created = flushUntilServerHas("android_app_created");
        assertEquals("Android", focus.get("device_type").getAsString());
        assertEquals(android.os.Build.MODEL, focus.get("android_device_model").getAsString());
        assertEquals("41.8837", focus.get("android_lat").getAsString());
        assertEquals("-87.6278", focus.get("android_lon").getAsString());
        assertEquals(created.get("session_id"), focus.get("session_id"));
        assertNotEquals("", focus.get("session_id").getAsString());
    }

    @Test
    public void eventsQueuedWhileTheServerIsUnreachableGoOutInTheNextFlush() {
        System.setProperty("belly.server", "http://127.0.0.1:9");
        app.onLowMemory();
        waitFor(() -> queued().contains("android_app_received_memory_warning"));
        OneWayCallDatabase queue = OneWayCallDatabase.getInstance();
        List<String> before = queued();
        List<?> rows = queue.getOneWayCalls();
        waitFor(() -> {
            queue.flushOneWayCalls();
            return !queue.getOneWayCalls().equals(rows);
        });
        assertEquals(before, queued());

        System.setProperty("belly.server", server.url());
        waitFor(() -> {
            queue.flushOneWayCalls();
            return queue.getOneWayCalls().isEmpty();
        });
        List<String> received = server.events().stream().map(e -> e.get("name").getAsString()).collect(Collectors.toList());
        assertTrue(received.containsAll(before));
    }

    /** The names of the events waiting in belly_cached_metrics.db, after the pending work has run. */
    private List<String> queued() {
        runJobs();
        return OneWayCallDatabase.getInstance().getOneWayCalls().stream()
                .map(call -> com.google.gson.JsonParser.parseString(call.generateNetworkCall().getBody())
                        .getAsJsonObject().get("name").getAsString())
                .collect(Collectors.toList());
    }

    private JsonObject flushUntilServerHas(String name) {
        waitFor(() -> {
            runJobs();
            OneWayCallDatabase.getInstance().flushOneWayCalls();
            return server.events().stream().anyMatch(e -> name.equals(e.get("name").getAsString()));
        });
        return server.events().stream().filter(e -> name.equals(e.get("name").getAsString())).reduce((a, b) -> b).get();
    }

    private static void runJobs() {
        MetricNetworkService service = Robolectric.buildService(MetricNetworkService.class).create().get();
        for (Intent intent : HostJobs.work) {
            HostJobs.work.remove(intent);
            service.onHandleWork(intent);
        }
    }
}
