/*
 * Robolectric tests of the scan overlay, opened either from the home feed's scan button or from an
 * intent that carries one business. overlayFromHome drives location and the feed refresh before
 * the tap, and show builds the overlay and runs its looper for a second. Both lead to firstRow,
 * whose text and buttons the tests check. The tests follow a check-in through
 * ResponsiveCheckinActivity, the one-hour hold kept in PreferenceStore's check-in timeouts, and a
 * row tap that opens the business page. preRedeem talks to the class's server directly to set up
 * the spent points.
 */
package com.selraro.android.ui.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selraro.android.R;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.user.User;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.ScanOverlayActivityLegacyTest;
import com.selraro.android.ui.activity.scan.checkin.ResponsiveCheckinActivity;
import com.selraro.android.util.PreferenceStore;

import app.home.feed.HomeFeedFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class ScanOverlayActivityTest extends AppTestCase {

    /**
     * The user stands at Hudson Deli: HomeActivity starts, the feed is pulled again once the fix
     * arrives, and the scan button opens the overlay with the businesses of that feed.
     */
    private ScanOverlayActivity overlayFromHome() {
        // Permission and the GPS provider are set before HomeActivity is built, so the fix sent by
        // moveTo has an enabled provider to arrive on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        moveTo(40.7197, -74.0094);
        // Refreshing before the tracker holds the new fix could fetch a feed for the old position,
        // so the refresh waits for the latitude to match.
        waitFor(() -> app.getLocationTracker().getLastKnownLocation().getLatitude() == 40.7197);
        ((HomeFeedFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        // The feed is ready once the cached copy in shared preferences names Hudson Deli.
        waitFor(() -> app.getSharedPreferences("belly_notification_prefs", 0).getString("cached_home_feed", "").contains("Hudson Deli"));
        // Activities started during HomeActivity's setup are cleared so the next started activity
        // is the one the scan button opens.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.home_feed_fab).performClick();
        return show(shadowOf(app).getNextStartedActivity());
    }

    private static ScanOverlayActivity show(Intent intent) {
        ScanOverlayActivity overlay = Robolectric.buildActivity(ScanOverlayActivity.class, intent).setup().get();
        // Advancing the main looper's clock by one second lets delayed work posted during setup
        // run before the tests read the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return overlay;
    }

    /** The overlay as UiHelper.launchScanOverlay opens it for a list of nearby businesses. */
    private ScanOverlayActivity overlayFor(SearchBusiness business) {
        // The overlay gets an ArrayList holding only this business, so its list has exactly one
        // row.
        return show(new Intent(app, ScanOverlayActivity.class)
                .putParcelableArrayListExtra("bussinesses", new ArrayList<>(Collections.singletonList(business))));
    }

    private SearchBusiness hudsonDeli() {
        SearchBusiness business = new SearchBusiness();
        // Id 301 is the key the check-in timeouts use, as in the "301-<time>" entries of
        // listHoldsCheckinBackForAnHourAfterOne.
        business.setId("301");
        business.setName("Hudson Deli");
        return business;
    }

    private static View firstRow(ScanOverlayActivity overlay) {
        // Child 0 is the first row laid out, which needs the list to have been through setup and
        // idling in show.
        return ((RecyclerView) overlay.findViewById(R.id.scan_business_list)).getChildAt(0);
    }

    /** The user marks a reward to take at the next visit (no screen of this app does it). */
    private void preRedeem(String rewardId, User user) throws Exception {
        // Posts the access token as JSON to the server's redeem route for the reward. The status
        // check makes a failed redeem fail here rather than later at the points text.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/rewards/" + rewardId + "/redeem").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"access_token\": \"" + user.getAccessToken() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void checksInFromTheNearbyList() throws Exception {
        // The account is verified with one of the server's seed card hashes.
        User user = signIn("checkin@example.com", "100001");
        ScanOverlayActivity overlay = overlayFromHome();
        // The QR code on the overlay must decode to the signed-in user's access token.
        assertEquals(user.getAccessToken(), ScanOverlayActivityLegacyTest.decode(overlay.findViewById(R.id.scan_qr_code_view)));
        assertEquals("checkin@example.com", ((TextView) overlay.findViewById(R.id.scan_email)).getText().toString());
        View row = firstRow(overlay);
        // A row that has not been checked into shows the name, the join prompt and the button, in
        // layout order.
        assertEquals(List.of("Hudson Deli", "Check in to join the loyalty program", "CHECK IN"), texts(row));
        preRedeem("r-ny-1a", user);

        row.findViewById(R.id.check_in_button).performClick();
        // The check-in tap finishes the overlay and starts the check-in screen, whose intent is
        // built at 110.
        assertTrue(overlay.isFinishing());
        long start = System.currentTimeMillis();
        ResponsiveCheckinActivity checkin = Robolectric.buildActivity(ResponsiveCheckinActivity.class,
                shadowOf(overlay).getNextStartedActivity()).setup().get();
        View screen = checkin.findViewById(R.id.content_frame);
        // Right after setup only the loading text is visible.
        assertEquals(List.of("Checking in…"), texts(screen));
        while (!texts(screen).contains("+10 points")) {
            // Fails the test if the points text has not shown within 10 s of wall time; each pass
            // moves the looper's clock 100 ms.
            assertTrue(System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the loading screen stays up for at least 2.5 s
        assertTrue(System.currentTimeMillis() - start >= 2500);
        List<String> shown = texts(screen);
        // 10 points earned, 10 spent on the pre-redeemed pickle
        assertTrue(shown.toString(), shown.containsAll(List.of("Hudson Deli", "0 points to spend", "Free pickle")));

        // The share tap starts a chooser-style intent whose wrapped EXTRA_INTENT carries the share
        // text.
        checkin.findViewById(R.id.responsive_checkin_share_container).performClick();
        Intent share = shadowOf(checkin).getNextStartedActivity();
        assertEquals("Lunch at Hudson Deli!", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        checkin.findViewById(R.id.responsive_checkin_yelp_container).performClick();
        // The second container opens the business's review page as a view intent's data.
        assertEquals("http://yelp.com/biz/hudson-deli-new-york", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void listHoldsCheckinBackForAnHourAfterOne() {
        signIn("cooldown@example.com");
        long now = System.currentTimeMillis();
        // 59 × 60000 = 3,540,000 ms ago is under the hour (3,600,000 ms), so the row stays held
        // back.
        PreferenceStore.setCheckinTimeouts(app, Collections.singleton("301-" + (now - 59 * 60000)));
        View row = firstRow(overlayFor(hudsonDeli()));
        assertEquals(List.of("Hudson Deli", "You've recently checked in too recently! Please try again later.",
                "CHECK IN AGAIN LATER"), texts(row));
        // While held back the button is disabled as well as relabelled.
        assertFalse(row.findViewById(R.id.check_in_button).isEnabled());

        // 61 minutes ago is past the hour: the row opens normally and the stale entry is pruned
        // from the stored set (144).
        PreferenceStore.setCheckinTimeouts(app, Collections.singleton("301-" + (now - 61 * 60000)));
        row = firstRow(overlayFor(hudsonDeli()));
        assertTrue(row.findViewById(R.id.check_in_button).isEnabled());
        assertTrue(PreferenceStore.getCheckinTimeouts(app).isEmpty());
    }

    @Test
    public void opensBusinessFromTheList() {
        signIn("list@example.com");
        ScanOverlayActivity overlay = overlayFor(hudsonDeli());
        // Tapping the row itself, not its check-in button, opens the business page.
        firstRow(overlay).performClick();
        BusinessInfoActivity page = Robolectric.buildActivity(BusinessInfoActivity.class,
                shadowOf(overlay).getNextStartedActivity()).setup().get();
        // The address line carries a trailing space as the page renders it.
        waitFor(() -> texts(page.findViewById(R.id.business_info_activity_body)).contains("10 Hudson St "));
    }
}
