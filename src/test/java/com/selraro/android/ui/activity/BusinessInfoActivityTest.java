/*
 * Drives BusinessInfoActivity under Robolectric against the server whose address is held in the
 * belly.server system property. It checks what the page shows for business 301, the deep link for
 * business 311, the loyalty join and leave round trip, the contact and share intents, and
 * behaviour when the server cannot be reached. The open helpers build the activity and wait until
 * its body lists the business name. serverBusinesses asks the server directly through
 * ApigeeClient, so the loyalty test checks stored membership and not just the button label. Tests
 * that point belly.server at an unreachable address depend on restoreServer to set it back after
 * each test.
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.network.apigee.ApigeeClient;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selraro.android.mapV2.BellyMapView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

public class BusinessInfoActivityTest extends AppTestCase {

    /**
     * Runs the activity through its whole setup and then waits for the body's texts to include the
     * business name, so callers read a loaded page. The awaited name is fixed, so this helper fits
     * only intents that lead to that one business.
     */
    private BusinessInfoActivity open(Intent intent) {
        BusinessInfoActivity activity = Robolectric.buildActivity(BusinessInfoActivity.class, intent).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.business_info_activity_body)).contains("Hudson Deli"));
        return activity;
    }

    /**
     * Passes the id in the bus_id_arg extra. The link test instead carries the business in the
     * intent's data URI.
     */
    private BusinessInfoActivity open(String id) {
        return open(new Intent(app, BusinessInfoActivity.class).putExtra("bus_id_arg", id));
    }

    /**
     * Reads the user's businesses straight from the server, outside the activity, so assertions
     * check what the server stored. The callback may run on another thread, so the list is handed
     * over through an AtomicReference.
     */
    private List<UserBusiness> serverBusinesses(String token) {
        AtomicReference<List<UserBusiness>> list = new AtomicReference<>();
        ApigeeClient.getInstance().getUserBusinesses(token, new Callback<BellyResponse<List<UserBusiness>>>() {
            public void onResponse(Call<BellyResponse<List<UserBusiness>>> call, Response<BellyResponse<List<UserBusiness>>> response) {
                list.set(response.body().data);
            }

            public void onFailure(Call<BellyResponse<List<UserBusiness>>> call, Throwable t) {
            }
        });
        // Waits until the callback has stored a list. An empty list is still non-null and ends the
        // wait, which the leave step relies on.
        waitFor(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void opensBusinessByIdWithItsCards() {
        signIn("open@example.com");
        // open returns only once the name shows, so the asserts below read a populated page.
        BusinessInfoActivity activity = open("301");
        List<String> shown = texts(activity.findViewById(R.id.business_info_activity_body));
        // The whole text list is the failure message. The street line is matched with its trailing
        // space, so the match is exact.
        assertTrue(shown.toString(), shown.contains("10 Hudson St "));
        assertTrue(shown.contains("New York, NY 10013"));
        assertTrue(shown.contains("Free pickle"));
        assertTrue(shown.contains("(212) 555-0301"));
        // The featured reward is read from its own TextView by id rather than from the body's text
        // list.
        assertEquals("Free sandwich", ((TextView) activity.findViewById(R.id.featured_reward_name)).getText().toString());
        // five rewards show; the sixth waits behind the footer
        assertFalse(shown.contains("Catering tray"));
        // The body is read again because the earlier list was taken before the footer click.
        activity.findViewById(R.id.business_screen_reward_card_footer).performClick();
        shown = texts(activity.findViewById(R.id.business_info_activity_body));
        // After expanding, the sixth reward appears together with the collapse label.
        assertTrue(shown.containsAll(List.of("Catering tray", "Collapse rewards")));

        // the map marks the business, close up
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((BellyMapView) activity.findViewById(R.id.business_info_activity_mapview)).getMapAsync(map::set);
        // The map is delivered through the getMapAsync callback, so the test waits until map::set
        // has stored it.
        waitFor(() -> map.get() != null);
        // The first marker and the camera target both sit on the same coordinates. The zoom of 15
        // is compared with a zero tolerance, so it must match exactly.
        assertEquals(new LatLng(40.7197, -74.0094), map.get().getMarkers().get(0).getPosition());
        assertEquals(new LatLng(40.7197, -74.0094), map.get().getCameraPosition().target);
        assertEquals(15, map.get().getCameraPosition().zoom, 0);
    }

    @Test
    public void businessLinkResolvesToThePage() {
        signIn("link@example.com");
        // A browsable VIEW intent for a business URL. Resolving it through the package manager
        // checks that the manifest's intent filter routes such links to this activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rewards.example/businesses/311-loop-coffee-roasters"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // With flags 0 the package manager returns the activity whose filter matches the link.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(BusinessInfoActivity.class.getName(), target.activityInfo.name);
        // Names the resolved class as the component while keeping the link's data and category, so
        // the activity gets the intent the system would deliver.
        link.setClassName(app, target.activityInfo.name);
        BusinessInfoActivity activity = Robolectric.buildActivity(BusinessInfoActivity.class, link).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.business_info_activity_body)).contains("Loop Coffee Roasters"));

        // A copy of the link whose path yields no business. The activity must show the error text
        // in the fallback card instead of a page.
        BusinessInfoActivity unknown = Robolectric.buildActivity(BusinessInfoActivity.class,
                new Intent(link).setData(Uri.parse("https://www.rewards.example/businesses/999-nowhere"))).setup().get();
        waitFor(() -> texts(unknown.findViewById(R.id.business_info_activity_fallback_card_container))
                .contains("Can't fetch the requested business."));
    }

    @Test
    public void joinsAndLeavesLoyaltyProgram() {
        // The returned user supplies the access token for the server-side checks below.
        User user = signIn("loyal@example.com", "100001");
        BusinessInfoActivity activity = open("301");
        FloatingActionButton button = activity.findViewById(R.id.business_info_fab_loyalty_action);
        // Before joining, the button offers to join and the member block is absent. Its "First
        // visit" label is the marker that is checked.
        assertEquals("Join loyalty program", button.getLabelText());

        assertFalse(texts(activity.findViewById(R.id.business_info_activity_body)).contains("First visit"));

        button.performClick();
        // Joining completes asynchronously, so the test waits for the label to flip before reading
        // the page.
        waitFor(() -> "Leave loyalty program".equals(button.getLabelText()));
        // the member's points, visits and first visit now head the page
        assertTrue(texts(activity.findViewById(R.id.business_info_activity_body)).containsAll(List.of("Points", "Visits", "First visit")));
        // Checks the server and not only the screen: the user's first business is now 301.
        assertEquals("301", serverBusinesses(user.getAccessToken()).get(0).getId());

        button.performClick();
        waitFor(() -> "Join loyalty program".equals(button.getLabelText()));
        // Leaving flips the label back. The server then lists no businesses for the user, so the
        // join left nothing behind.
        assertTrue(serverBusinesses(user.getAccessToken()).isEmpty());
    }

    @Test
    public void contactLinksAndShareFireIntents() {
        signIn("links@example.com");
        BusinessInfoActivity activity = open("301");
        // Each row pairs a contact card suffix with the exact data URI its click must start. For
        // example, the phone card shown as (212) 555-0301 must dial tel:2125550301, with digits
        // only.
        String[][] links = {
                {"phone", "tel:2125550301"},
                {"website", "http://hudsondeli.example"},
                {"facebook", "https://www.facebook.com/3001"},
                {"twitter", "https://twitter.com/#!/hudsondeli"},
                {"yelp", "http://yelp.com/biz/hudson-deli-new-york"}};
        for (String[] link : links) {
            // Builds the view id at runtime. For example, phone gives
            // business_contact_card_phone_container. A misspelt suffix makes getIdentifier return
            // 0, and no view is found.
            int id = activity.getResources().getIdentifier("business_contact_card_" + link[0] + "_container", "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            // getNextStartedActivity removes one intent per call, so each click must start exactly
            // one activity for the pairs to stay aligned.
            assertEquals(link[1], shadowOf(app).getNextStartedActivity().getDataString());
        }

        activity.findViewById(R.id.business_info_fab_share).performClick();
        // The share intent is read from the activity's shadow, while the contact intents above are
        // read from the application's.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out Hudson Deli! http://www.stampwise.example/hudson-deli", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedLoadShowsRetryCardAndRetryLoads() {
        signIn("retry@example.com");
        // nothing listens on port 1: the fetch fails as with no network
        System.setProperty("belly.server", "http://127.0.0.1:1");
        // Built directly rather than through open, because open would wait for a page that cannot
        // load.
        BusinessInfoActivity activity = Robolectric.buildActivity(BusinessInfoActivity.class,
                new Intent(app, BusinessInfoActivity.class).putExtra("bus_id_arg", "301")).setup().get();
        View fallback = activity.findViewById(R.id.business_info_activity_fallback_card_container);
        waitFor(() -> texts(fallback).contains("Can't fetch the requested business."));

        // The property is restored before the click, so the retried fetch reaches the server and
        // the page then loads.
        System.setProperty("belly.server", server.url());
        activity.findViewById(R.id.error_card_try_again).performClick();
        waitFor(() -> texts(activity.findViewById(R.id.business_info_activity_body)).contains("Hudson Deli"));
    }

    @Test
    public void storedBusinessShowsWhileOffline() {
        signIn("stored@example.com");
        // The first, online open is expected to keep the business locally. The second open,
        // offline, has only that copy to show.
        open("301");
        System.setProperty("belly.server", "http://127.0.0.1:1");
        BusinessInfoActivity again = Robolectric.buildActivity(BusinessInfoActivity.class,
                new Intent(app, BusinessInfoActivity.class).putExtra("bus_id_arg", "301")).setup().get();
        // While offline the connection message shows, yet the body still lists the business name,
        // so a failed refresh does not blank a stored page.
        waitFor(() -> screenText(again).contains("Could not get the business\nPlease check your internet connection."));
        assertTrue(texts(again.findViewById(R.id.business_info_activity_body)).contains("Hudson Deli"));
    }

    /**
     * JUnit runs this after every test, failed ones included, so a test that leaves belly.server
     * at the unreachable address cannot break later tests.
     */
    @After
    public void restoreServer() {
        System.setProperty("belly.server", server.url());
    }
}
