/*
 * Covers business search from the home screen. signInAtLakeview signs in a verified user, sets the
 * location in Lakeview and opens the home screen. searchFromHome types a query into its search
 * view and returns the activity intent that was started, if any. Each test then builds
 * BellySearchActivity from that intent and checks the result list, the empty state, the retry
 * after a failed request, or that an empty query starts nothing.
 */
package com.selraro.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testsupport.AppTestCase;

public class BellySearchActivityTest extends AppTestCase {
    /**
     * The field is static, so registration and card verification run once for the class and later
     * tests reuse the same user.
     */
    private static User user;
    private HomeActivity home;

    /**
     * Returns the body's data rather than the raw response, waiting until onResponse has set it.
     */
    private static <T> T await(java.util.function.Consumer<Callback<BellyResponse<T>>> send) {
        AtomicReference<T> result = new AtomicReference<>();
        send.accept(new Callback<BellyResponse<T>>() {
            @Override
            public void onResponse(Call<BellyResponse<T>> call, Response<BellyResponse<T>> response) {
                result.set(response.body().data);
            }

            @Override
            public void onFailure(Call<BellyResponse<T>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** A verified user, signed in in Lakeview, Chicago, on the home screen's scan tab. */
    @Before
    public void signInAtLakeview() {
        if (user == null) {
            ApigeeClient client = ApigeeClient.getInstance();
            String token = BellySearchActivityTest.<User>await(c -> client.registerWithEmail("searcher@example.com", null, "pw123456", c)).getAccessToken();
            // verifyWithCard takes the token from registration and returns the user kept for every
            // test.
            user = await(c -> client.verifyWithCard("100001", token, c));
        }
        // The app is handed the user before every test, since only the registration and
        // verification are skipped after the first.
        app.updateUser(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.94);
        here.setLongitude(-87.65);
        // The position is stamped with the current time and fed to the LocationManager shadow
        // before the home screen is built.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.selectTab(1);
        waitFor(() -> app.getLocationTracker().getLastLocation() != null);
    }

    /** Types the query into the home screen's search view and presses search. */
    private Intent searchFromHome(String query) {
        MaterialSearchView searchView = home.findViewById(R.id.home_search_view);
        searchView.showSearch();
        // Treats the search view's first child as its text field.
        EditText field = (EditText) searchView.getChildAt(0);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Returns null when no activity was started, which emptyQueryIsNotSent relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void queryListsMatchesNearestFirstAndOpensTheTappedBusiness() {
        BellySearchActivity search = Robolectric.buildActivity(BellySearchActivity.class, searchFromHome("co")).setup().get();
        ListView list = search.findViewById(R.id.search_activity_listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // populateItems lays out the adapter's rows in the shadow so texts can read them.
        shadowOf(list).populateItems();
        List<String> shown = texts(list);
        // Lakeview Tacos comes before Loop Coffee Roasters, the nearer business first from 41.94,
        // -87.65; the assertion message prints all rows on failure.
        assertTrue(shown.toString(), shown.indexOf("Lakeview Tacos") < shown.indexOf("Loop Coffee Roasters"));
        assertEquals(-1, shown.indexOf("Wacker Bagels"));
        assertEquals(2, list.getAdapter().getCount());

        // The first row is Lakeview Tacos, so the business page opens with id 313.
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("313", opened.getStringExtra("bus_id_arg"));
    }

    @Test
    public void queryWithNoMatchShowsTheEmptyState() {
        BellySearchActivity search = Robolectric.buildActivity(BellySearchActivity.class, searchFromHome("sushi")).setup().get();
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("No results for \"sushi\""));
        assertTrue(texts(search.getWindow().getDecorView()).contains("Tap to try something different."));
        search.findViewById(R.id.error_card_try_again).performClick();
        // The empty state's button reopens the search view instead of repeating the query.
        assertTrue(search.searchView.isSearchOpen());
    }

    @Test
    public void failedSearchOffersRetryThatSearchesAgain() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // An access token the server refuses makes the first search fail and show the retry card.
        UserUtils.getRealmUser(realm).setAccessToken("expired");
        realm.commitTransaction();
        BellySearchActivity search = Robolectric.buildActivity(BellySearchActivity.class, searchFromHome("co")).setup().get();
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("Could not perform the search. Tap to retry."));

        realm.beginTransaction();
        // Restoring the real token before the tap lets the retry return the same two matches as
        // the first test.
        UserUtils.getRealmUser(realm).setAccessToken(user.getAccessToken());
        realm.commitTransaction();
        search.findViewById(R.id.error_card_try_again).performClick();
        ListView list = search.findViewById(R.id.search_activity_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void emptyQueryIsNotSent() {
        assertNull(searchFromHome(""));
    }
}
