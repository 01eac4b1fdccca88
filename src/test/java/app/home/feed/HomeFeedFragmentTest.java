/*
 * Checks the home feed fragment against the test server: which cards it shows for the account and
 * the current location fix, how pull-to-refresh fetches again, how the location-permission card
 * links to the app settings, and how a cached feed is shown while the network has not answered.
 * The tests change state behind the feed's back (joins, check-ins, social logins, moves), call
 * refresh, and then poll the recycler view's texts with waitFor until the new state appears.
 */
package app.home.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.Loyalty;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

/** A tall screen, so that the whole feed is laid out. */
@Config(qualifiers = "h6000dp")
public class HomeFeedFragmentTest extends AppTestCase {

    @Test
    public void feedShowsTheServersCardsForTheLocationAndRefreshFetchesItAgain() {
        // The feed is only filled after its network fetch, so every first check waits for a card
        // title.
        HomeActivity home = launchHome("feed@example.com", "100001");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Places nearby"));
        assertTrue(texts(feed).contains("Half-price cold brew"));
        // only Loop Coffee Roasters is within 100 m to check in at
        assertTrue(texts(feed).contains("1 business nearby"));
        // The account has not joined the business yet, so no rewards card with a points line is
        // shown.
        assertFalse(texts(feed).contains("0 points to spend here"));

        // joined elsewhere: the next fetch shows the business's rewards card
        AtomicBoolean joined = new AtomicBoolean();
        // The join goes straight to the API client, not through the feed, so the feed only learns
        // of it on its next fetch.
        ApigeeClient.getInstance().joinLoyaltyProgram(UserUtils.getUserAccessToken(), "312", new Callback<BellyResponse<Loyalty>>() {
            @Override
            public void onResponse(Call<BellyResponse<Loyalty>> call, Response<BellyResponse<Loyalty>> response) {
                joined.set(true);
            }

            @Override
            public void onFailure(Call<BellyResponse<Loyalty>> call, Throwable t) {
            }
        });
        waitFor(joined::get);
        // Without this refresh the feed keeps the cards from its first fetch, and the rewards card
        // would never appear.
        refresh(home);
        waitFor(() -> texts(feed).contains("0 points to spend here"));
    }

    @Test
    public void withoutLocationTheFeedAsksForThePermission() {
        // locationAllowed comes from AppTestCase and must be set before launching, so that the
        // home screen starts with no location permission.
        locationAllowed = false;
        HomeActivity home = launchHome("nowhere@example.com", "100003");
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Allow location access to get cards for places near you."));
        assertFalse(texts(feed).contains("Places nearby"));

        home.findViewById(R.id.no_location_settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own details page through a package: URI.
        assertEquals("package:com.selraro.android", settings.getDataString());
    }

    @Test
    public void cachedFeedShowsUntilTheNetworkAnswers() throws IOException {
        // The first launch fills the feed cache for this account.
        View cached = launchHome("cache@example.com", "100002").findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(cached).contains("Places nearby"));

        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0)) {
            // The app reads its server address from this property, so a second launch of the app
            // talks to the silent socket.
            System.setProperty("belly.server", "http://127.0.0.1:" + silent.getLocalPort());
            LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // LoginActivity is the launcher; the intent it starts for a signed-in user is replayed
            // to build HomeActivity as the app itself would.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
            // No waitFor: the cached card must already be on screen right after setup, before any
            // network answer.
            assertTrue(texts(home.findViewById(R.id.home_recyclerview)).contains("Half-price cold brew"));
        } finally {
            // The real test server is put back even if an assertion fails, so that later tests
            // reach it.
            System.setProperty("belly.server", server.url());
        }
        // Once the try block closes the socket, the pending request fails and the feed reports it
        // with a toast.
        waitFor(() -> "Failed to fetch home feed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedSendsMessagesNearTheFixAndCardsForWhatTheAccountLacks() {
        // Follows one account through several states; each step changes one thing, refreshes, and
        // waits for the matching card to appear or go.
        HomeActivity home = launchHome("cards@example.com", "100004");
        String id = UserUtils.getUserId();
        View feed = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(feed).contains("Double points at Loop Coffee"));
        assertTrue(texts(feed).containsAll(List.of("Fresh bagels at 6 am", "Rewards on your wrist", "FAQ")));
        // That message belongs to a place far from the current fix; it only shows after the move
        // at the end.
        assertFalse(texts(feed).contains("Mission Coffee Co turns ten"));
        // The Google Now card needs a Google+ login, which the account does not have yet.
        assertNull(home.findViewById(R.id.learn_more_button));

        // shown returns the first matching view; clicking the message's button opens its link.
        shown(feed, "See the menu").performClick();
        assertEquals("http://loopcoffee.example/menu", shadowOf(home).getNextStartedActivity().getDataString());
        View card = shown(feed, "Double points at Loop Coffee");
        // Climbs from the title's view to the enclosing card view, the first ancestor that holds a
        // dismiss button.
        while (card.findViewById(R.id.message_card_dismiss) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.message_card_dismiss).performClick();
        waitFor(() -> !texts(feed).contains("Double points at Loop Coffee"));

        // The connect checkbox starts the Facebook login for a result; its access_token extra is
        // what the app sends on to the server.
        home.findViewById(R.id.connect_checkbox).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fb-token-9"));
        // server.authentications lists the providers the server has stored for this user id.
        waitFor(() -> server.authentications(id).contains("facebook"));
        refresh(home);
        // Once Facebook is linked, the connect card no longer appears on refresh.
        waitFor(() -> home.findViewById(R.id.connect_checkbox) == null);
        // A dismissed message stays hidden after refresh.
        assertFalse(texts(feed).contains("Double points at Loop Coffee"));

        // Tab 4 holds the profile with the Google+ row; its result passes the email and the
        // server_auth_code extras.
        home.selectTab(4);
        waitFor(() -> home.findViewById(R.id.user_profile_social_google_plus_container) != null);
        home.findViewById(R.id.user_profile_social_google_plus_container).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("email", "cards@gmail.example").putExtra("server_auth_code", "g-code-9"));
        waitFor(() -> server.authentications(id).contains("google_plus"));
        home.selectTab(0);
        // After the Google+ link, the feed shows the Google Now card when its tab is reopened,
        // without a refresh.
        waitFor(() -> home.findViewById(R.id.learn_more_button) != null);
        home.findViewById(R.id.learn_more_button).performClick();
        assertEquals("https://www.google.com/landing/now/#whatisit", shadowOf(home).getNextStartedActivity().getDataString());

        AtomicReference<Object> checkin = new AtomicReference<>();
        // A check-in at business 311 made directly through the API client.
        ApigeeClient.getInstance().createCheckinWithBusiness(UserUtils.getUserAccessToken(), "0", "311").subscribe(checkin::set);
        waitFor(() -> checkin.get() != null);
        refresh(home);
        // The FAQ card goes away after the account's first check-in.
        waitFor(() -> home.findViewById(R.id.faq_button) == null);

        moveTo(37.7599, -122.4148);
        // The refresh must wait until the tracker holds the new fix; refreshing earlier would
        // fetch cards for the old place.
        waitFor(() -> app.getLocationTracker().getLastKnownLocation().getLatitude() == 37.7599);
        refresh(home);
        // The list is looked up again because the tabs have been switched since feed was found.
        View sanFrancisco = home.findViewById(R.id.home_recyclerview);
        waitFor(() -> texts(sanFrancisco).contains("Mission Coffee Co turns ten"));
        // Messages are chosen by the fix, so the bagel message near the first place is gone here.
        assertFalse(texts(sanFrancisco).contains("Fresh bagels at 6 am"));
    }

    /**
     * Text matching goes through View.findViewsWithText, which for a TextView matches a
     * case-insensitive substring; an empty match fails the test with IndexOutOfBoundsException.
     */
    private static View shown(View feed, String text) {
        ArrayList<View> found = new ArrayList<>();
        feed.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Calls the content frame fragment's onRefresh directly, as a swipe would; it throws
     * ClassCastException if that fragment is not a refresh listener.
     */
    private static void refresh(HomeActivity home) {
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
    }
}
