/*
 * Tests push handling: registering the Firebase token with the server and removing it at sign-out,
 * renewing a stored token by the app version code, and what BellyFirebaseMessagingService does
 * with a checkin_event message. push builds the message data, a JSON string under "message" with
 * an expires_at time and an optional business fragment, and hands it straight to a freshly created
 * service. A HomeActivity built in the test puts the app in front: the business page is then
 * started directly and the phone vibrates. With no activity built, the service posts notification
 * 0 instead.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.Preference;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.selraro.android.model.user.User;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.SettingsActivity;
import com.selraro.android.util.PreferenceStore;
import com.selraro.android.wear.BellyFirebaseMessagingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPendingIntent;

import testsupport.AppTestCase;

public class PushNotificationsTest extends AppTestCase {

    /**
     * Clearing the token after each test keeps a token set by one test from being registered by
     * the next test's sign-in.
     */
    @After
    public void noToken() {
        FirebaseInstanceId.setToken(null);
    }

    /**
     * businessJson is spliced in raw after expires_at, so it must start with a comma; for example
     * ",\"business\":{\"id\":\"311\"}" makes the message end with ..."expires_at":"2099-01-01
     * 00:00:00","business":{"id":"311"}}.
     */
    private void push(String expiresAt, String businessJson) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "checkin_event");
        data.put("message", "{\"title\":\"Thanks for visiting!\",\"subtitle\":\"You earned 5 points\",\"points\":\"5\","
                + "\"expires_at\":\"" + expiresAt + "\"" + businessJson + "}");
        // Each push gets a new service instance, and onMessageReceived is called directly rather
        // than through Firebase delivery.
        Robolectric.buildService(BellyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, "Thanks for visiting!", "You earned 5 points"));
    }

    private Notification checkinNotification() {
        // The checkin notification is looked up under id 0; null means that none was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void registrationRegistersTheDeviceAndSignOutUnregistersIt() {
        FirebaseInstanceId.setToken("push-token-1");
        User user = signIn("push@example.com");
        // Signing in with a token set starts registration; the test waits for the server to list
        // the token and then checks that the token was also stored as "registration_id" in the
        // "belly_gcm_settings" preferences.
        waitFor(() -> server.devices(user.getId()).contains("push-token-1"));
        assertEquals("push-token-1", app.getSharedPreferences("belly_gcm_settings", Context.MODE_PRIVATE).getString("registration_id", null));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference signOut = settings.findPreference("sign_out");
        // The sign-out preference's click listener is invoked directly; after it the user's server
        // device list must empty and the stored id must be gone.
        signOut.getOnPreferenceClickListener().onPreferenceClick(signOut);
        waitFor(() -> server.devices(user.getId()).isEmpty());
        assertNull(app.getSharedPreferences("belly_gcm_settings", Context.MODE_PRIVATE).getString("registration_id", null));
    }

    @Test
    public void aTokenStoredByThisVersionIsKeptAndAnOlderVersionsIsRenewed() {
        User user = signIn("version@example.com");
        FirebaseInstanceId.setToken("push-token-2");
        SharedPreferences gcm = app.getSharedPreferences("belly_gcm_settings", Context.MODE_PRIVATE);
        // An old token is stamped with the current version code, so registerDevice has to keep it
        // even though a newer token is available.
        gcm.edit().putString("registration_id", "push-token-1").putInt("appVersion", PushNotifications.getAppVersionCode(app)).commit();
        PushNotifications.registerDevice(app);
        waitFor(() -> true);
        assertEquals("push-token-1", gcm.getString("registration_id", null));
        // Stamping the version code minus one makes the stored token look as if an older build
        // wrote it, so registerDevice registers push-token-2 with the server and overwrites the
        // stored id.
        gcm.edit().putInt("appVersion", PushNotifications.getAppVersionCode(app) - 1).commit();
        PushNotifications.registerDevice(app);
        waitFor(() -> server.devices(user.getId()).contains("push-token-2"));
        assertEquals("push-token-2", gcm.getString("registration_id", null));
    }

    @Test
    public void aCheckinPushInFrontOpensTheBusinessWithTheOverlayAndVibrates() {
        signIn("front@example.com");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A 2099 expiry keeps the message live, and the HomeActivity built just above puts the app
        // in front.
        push("2099-01-01 00:00:00", ",\"business\":{\"id\":\"311\"}");
        Intent business = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("311", business.getStringExtra("bus_id_arg"));
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // In front the push opens the page and vibrates for 400 ms, and no notification is posted.
        assertNull(checkinNotification());

        // Building the business page from the started intent must bring up the fragment tagged
        // "checkin_overlay".
        BusinessInfoActivity page = Robolectric.buildActivity(BusinessInfoActivity.class, business).setup().get();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("checkin_overlay") != null);
    }

    @Test
    public void withVibrationOffAPushInFrontDoesNotVibrate() {
        signIn("quiet@example.com");
        // Turning off "notificationVibrateEnabled" in the "belly_notification_prefs" preferences
        // still lets the business page start, but the phone does not vibrate.
        app.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE).edit().putBoolean("notificationVibrateEnabled", false).commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        push("2099-01-01 00:00:00", ",\"business\":{\"id\":\"311\"}");
        assertTrue(shadowOf(app).getNextStartedActivity() != null);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void aCheckinPushInTheBackgroundPostsANotificationThatOpensHomeThenTheBusiness() {
        signIn("back@example.com");
        push("2099-01-01 00:00:00", ",\"business\":{\"id\":\"322\"}");
        // No activity is built in this test, so nothing may be started directly.
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification notification = checkinNotification();
        assertEquals("Thanks for visiting!", notification.extras.getString(Notification.EXTRA_TITLE));
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        // The pending intent holds a back stack of two intents, HomeActivity with
        // "supress_scan_overlay" true and then the business page for 322, so a tap shows the
        // business with home beneath it.
        Intent[] stack = tap.getSavedIntents();
        assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
        assertTrue(stack[0].getBooleanExtra("supress_scan_overlay", false));
        assertEquals(BusinessInfoActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals("322", stack[1].getStringExtra("bus_id_arg"));
    }

    @Test
    public void anExpiredMalformedOrUnwantedPushIsDropped() {
        signIn("drop@example.com");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Three pushes that must each be dropped: one expired in 2001, one whose business JSON is
        // cut off at "[1,2", and one sent after notifications are turned off; because the check
        // runs only at the end, none of the three may start an activity or post a notification.
        push("2001-01-01 00:00:00", ",\"business\":{\"id\":\"311\"}");
        push("2099-01-01 00:00:00", ",\"business\":[1,2");
        PreferenceStore.setNotificationsEnabled(app, false);
        push("2099-01-01 00:00:00", ",\"business\":{\"id\":\"311\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(checkinNotification());
    }
}
