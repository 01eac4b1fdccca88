/*
 * Tests the location tracker with the app's bus and Realm store: a first fix fetches points of
 * interest, stores them and registers geofences; later fixes are posted as LocationEvent; a
 * refused fetch still posts NoLocationEvent; and sign-in without permission asks for it before
 * Home starts. The tracker only connects when something asks for its last known location, so each
 * test grants permission and sets a fix before that call.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.location.LocationServices;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;
import com.squareup.otto.Subscribe;

import app.bus.BusProvider;
import app.bus.event.LocationEvent;
import app.bus.event.NoLocationEvent;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import testsupport.AppTestCase;

public class LocationTrackerTest extends AppTestCase {

    @Test
    public void aFixFetchesPointsOfInterestFencesThemAndIsPosted() {
        signIn("tracker@example.com");
        // Tracking needs fine location permission; without it the geofences below are never
        // registered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(41.8837, -87.6278);

        // The home feed's first ask for a location connects the tracker.
        app.getLocationTracker().getLastKnownLocation();
        // Geofence ids are formed from the point of interest; waiting on the id shows that the
        // fetch and fencing have both finished.
        waitFor(() -> LocationServices.GeofencingApi.getRegisteredIds().contains("poi-311"));
        Realm realm = RealmUtils.getNewInstance();
        // The fetched points are read back from Realm, which proves they were stored and not only
        // fenced.
        PointOfInterest poi = RealmUtils.getPointsOfInterest(realm).get(0);
        assertEquals("Loop Coffee Roasters is around the corner", poi.getMessage());
        realm.close();

        List<Location> posted = new ArrayList<>();
        // Otto finds handlers by the public @Subscribe method on the registered object.
        Object listener = new Object() {
            @Subscribe
            public void on(LocationEvent event) {
                posted.add(event.location);
            }
        };
        BusProvider.getBus().register(listener);
        // A move after connecting must produce a new LocationEvent.
        moveTo(41.94, -87.65);
        // Checks the latest event, since the first fix may already have been posted.
        waitFor(() -> posted.get(posted.size() - 1).getLatitude() == 41.94);
        // The bus from BusProvider is shared, so the listener is removed before later tests run.
        BusProvider.getBus().unregister(listener);
    }

    @Test
    public void aRefusedPointsOfInterestRequestStillEndsTheRefresh() {
        signIn("expired@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(41.8837, -87.6278);
        // The server no longer knows the stored session, so it answers 401.
        Realm realm = RealmUtils.getNewInstance();
        // Realm changes need a transaction; the stored user now carries a token the server
        // rejects.
        realm.beginTransaction();
        UserUtils.getRealmUser(realm).setAccessToken("expired-token");
        realm.commitTransaction();
        realm.close();

        AtomicBoolean ended = new AtomicBoolean();
        Object listener = new Object() {
            @Subscribe
            public void on(NoLocationEvent event) {
                ended.set(true);
            }
        };
        BusProvider.getBus().register(listener);
        app.getLocationTracker().getLastKnownLocation();
        // The 401 answer must still post NoLocationEvent; otherwise anything waiting on the
        // refresh would never end.
        waitFor(ended::get);
        BusProvider.getBus().unregister(listener);
    }

    @Test
    public void withoutPermissionSignInPromptsAndAGrantStartsTracking() {
        signIn("prompt@example.com");
        moveTo(41.8837, -87.6278);
        // No permission is granted here, so sign-in asks for it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, prompt.requestedPermissions[0]);
        // Home waits for the answer: the system's permission screen is all that has started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(login).getNextStartedActivity().getAction());
        // Nothing else has started: Home is held back until the permission is answered.
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Answers the prompt with a grant, as the system dialog would.
        login.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The grant starts tracking, and the first fix is fenced as in the first test.
        waitFor(() -> LocationServices.GeofencingApi.getRegisteredIds().contains("poi-311"));
    }
}
