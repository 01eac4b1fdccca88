/*
 * Exercises SettingsActivity reached the way a user reaches it, through HomeActivity's drawer. It
 * checks that the preferences read and write the belly_notification_prefs file, start the ringtone
 * picker, stop and restart geofencing, sign out, unlock the developer entry and open the account
 * page. openSettings captures the intent the drawer click starts and builds SettingsActivity from
 * it. tap finds a preference row by key and clicks it, so tests name keys rather than positions.
 * Every stored-value check reads the same file through prefs().
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.selraro.android.R;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class SettingsActivityTest extends AppTestCase {

    /** HomeActivity's drawer: Settings is tab 5, list row 6 (after the "Personalize" header). */
    private SettingsActivity openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.nav_listview);
        // Row 6 depends on the drawer's current order; the header occupies an earlier row.
        menu.performItemClick(null, 6, 0);
        // Advances the looper by 320 ms so work the click posted with a delay runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * Searches the adapter by preference key, so the tests do not depend on row positions. A key
     * that is absent fails with an AssertionError naming it.
     */
    private static void tap(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is cast to Preference; categories are Preferences too, so headers pass the
            // cast.
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, 0);
                // The condition is already true, so nothing specific is awaited; the call is made
                // for waitFor's own handling between checks.
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void showsTheStoredValuesAndStoresChanges() {
        signIn("settings1@example.org");
        // Seeds vibrate off and a blank sound before the screen opens. The screen must show these
        // as an unchecked box and the label Silent.
        prefs().edit().putBoolean("notificationVibrateEnabled", false).putString("notificationSound", "").commit();
        SettingsActivity settings = openSettings();
        assertFalse(((CheckBoxPreference) settings.findPreference("notificationVibrateEnabled")).isChecked());
        assertTrue(screenText(settings).contains("Silent"));

        tap(settings, "notificationVibrateEnabled");
        // The default of false in getBoolean means a missing key also fails this check, so the tap
        // must write true.
        assertTrue(prefs().getBoolean("notificationVibrateEnabled", false));

        tap(settings, "notificationSound");
        // The sound row starts the ringtone picker for a result. receiveResult hands the picked
        // URI back as if the picker had returned OK.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, android.net.Uri.parse("content://media/internal/audio/media/7")));
        // The picked URI is stored in its string form under notificationSound.
        assertEquals("content://media/internal/audio/media/7", prefs().getString("notificationSound", null));
    }

    @Test
    public void locationSwitchStopsAndStartsGeofencing() {
        // Permission and a position are set before sign-in, and the tracker is told of the grant
        // so geofences get registered. poi-311 is the fence that is watched.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(41.8837, -87.6278);
        signIn("settings2@example.org");
        app.getLocationTracker().onLocationPermissionGranted();
        waitFor(() -> LocationServices.GeofencingApi.getRegisteredIds().contains("poi-311"));

        SettingsActivity settings = openSettings();
        tap(settings, "notifications_enabled");
        // Switching off writes false and disables the preference, and every registered geofence
        // must then go.
        assertFalse(prefs().getBoolean("notifications_enabled", true));
        assertFalse(settings.findPreference("notifications_enabled").isEnabled());
        waitFor(() -> LocationServices.GeofencingApi.getRegisteredIds().isEmpty());

        // The tap on a freshly opened settings screen turns the switch back on, and the poi-311
        // fence returns.
        tap(openSettings(), "notifications_enabled");
        assertTrue(prefs().getBoolean("notifications_enabled", false));
        waitFor(() -> LocationServices.GeofencingApi.getRegisteredIds().contains("poi-311"));
    }

    @Test
    public void signOutUnregistersTheDeviceClearsTheStoreAndReturnsToLogin() {
        // A fixed push token is installed so the server's device list can be checked. The finally
        // block clears it so later tests do not inherit it.
        FirebaseInstanceId.setToken("push-settings-3");
        try {
            String id = signIn("settings3@example.org").getId();
            // Sign-in is expected to register the push token with the server for this user before
            // settings open.
            waitFor(() -> server.devices(id).contains("push-settings-3"));
            SettingsActivity settings = openSettings();
            tap(settings, "sign_out");
            // Sign-out must remove the device on the server, end the session, start LoginActivity
            // and finish the settings screen.
            waitFor(() -> server.devices(id).isEmpty());
            assertFalse(app.isLoggedIn());
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(settings.isFinishing());
        } finally {
            FirebaseInstanceId.setToken(null);
        }
    }

    @Test
    public void tenTapsOnTheVersionUnlockTheDeveloperOptions() {
        signIn("settings4@example.org");
        SettingsActivity settings = openSettings();
        // Nine taps must leave the device_id entry absent. The tenth adds it, with the app's
        // device UDID as its summary.
        for (int i = 0; i < 9; i++) {
            tap(settings, "version");
        }
        assertNull(settings.findPreference("device_id"));
        tap(settings, "version");
        assertEquals(app.getDeviceUdid(), settings.findPreference("device_id").getSummary());
    }

    @Test
    public void accountEntryOpensTheAccountPage() {
        signIn("settings5@example.org");
        SettingsActivity settings = openSettings();
        // The account row opens the in-app web view, passing its title in the actionbar_title
        // extra.
        tap(settings, "account");
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(BellyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("My Account", page.getStringExtra("actionbar_title"));
    }
}
