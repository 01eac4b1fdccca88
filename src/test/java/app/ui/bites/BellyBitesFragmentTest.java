/*
 * Tests the Bites tab, tab 2 of HomeActivity: listing nearby bites, loading the next page,
 * recording impressions, a failed page fetch, reserving a bite through the details and receipt
 * screens, and the empty states. openBitesTab signs in with a card hash, grants fine location,
 * moves the device and waits for a location fix before it selects the tab, then waits for three
 * list items with more than one bound row. It also stores the signed-in user in the field that the
 * impression check reads. The failure test points the "belly.server" system property at a dead
 * address and restores it in finally.
 */
package app.ui.bites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selraro.android.R;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.user.User;
import com.selraro.android.ui.activity.BiteDetailsActivity;
import com.selraro.android.ui.activity.BiteReceiptActivity;
import com.selraro.android.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import testsupport.AppTestCase;

public class BellyBitesFragmentTest extends AppTestCase {
    /**
     * Set by openBitesTab and read by the impression check, so only this test's user's impressions
     * are counted.
     */
    private User user;

    @Test
    public void listsNearbyBitesRecordsEachImpressionOnceAndLoadsTheNextPage() throws InterruptedException {
        HomeActivity home = openBitesTab("list@example.com", "100001");
        ListView list = home.findViewById(R.id.available_belly_bites_listview);
        List<String> shown = texts(list);
        assertTrue(shown.contains("Half-price cold brew") && shown.contains("Free bagel sandwich"));
        assertFalse(shown.contains("Free milkshake"));

        // Selecting the last item scrolls the list to its end, which is what starts the next-page
        // fetch.
        list.setSelection(list.getCount() - 1);
        // Page 2 is empty: the pagination spinner gives way to padding, and page 1 stays.
        waitFor(() -> list.findViewById(R.id.bite_pagination_progress) != null
                && list.findViewById(R.id.bite_pagination_progress).getVisibility() == View.GONE);
        // The count stays at 3, the same as after the first load, so the empty page 2 added no
        // items and removed none.
        assertEquals(3, list.getCount());

        // The rows were bound again for page 2; the server still has one impression per bite.
        Thread.sleep(300);
        List<String> seen = new ArrayList<>();
        for (JsonObject impression : server.impressions()) {
            if (user.getId().equals(impression.get("user_id").getAsString())) {
                assertEquals("catalogue", impression.get("source").getAsString());
                // Each of this user's records is expected to come from "catalogue" and carry a
                // count field of 2.
                assertEquals(2, impression.get("count").getAsInt());
                seen.add(impression.get("bite_id").getAsString());
            }
        }
        // There are exactly two records, one for bite 101 and one for bite 102, so rebinding the
        // rows created no second record for either bite.
        assertEquals(2, seen.size());
        assertTrue(seen.contains("101") && seen.contains("102"));
    }

    @Test
    public void aFailedNextPageStopsPagingAndKeepsTheListedBites() {
        HomeActivity home = openBitesTab("offline@example.com", "100003");
        ListView list = home.findViewById(R.id.available_belly_bites_listview);
        // nothing listens on port 1: page 2 fails as with no network
        System.setProperty("belly.server", "http://127.0.0.1:1");
        // The finally block puts back server.url(), so a failed assertion here does not leave
        // later tests on the dead address.
        try {
            list.setSelection(list.getCount() - 1);
            // The whole window is searched, so the error text is found wherever it is shown, not
            // only inside the list.
            waitFor(() -> texts(home.getWindow().getDecorView())
                    .contains("Could not fetch Bites at this time\nPlease check your internet connection"));
            // The spinner gives way to padding instead of fetching page 2 again and again.
            waitFor(() -> list.findViewById(R.id.bite_pagination_progress).getVisibility() == View.GONE);
            assertEquals(3, list.getCount());
        } finally {
            System.setProperty("belly.server", server.url());
        }
    }

    @Test
    public void tappedBiteOpensDetailsWhereReservingOpensTheReceiptAndTheSecondTabListsIt() {
        HomeActivity home = openBitesTab("reserve@example.com", "100002");
        ListView list = home.findViewById(R.id.available_belly_bites_listview);
        // The order of the first two bites is not fixed, so the row for bite 101 is picked by id:
        // position 0 if it holds 101, otherwise position 1.
        int position = ((NewBite) list.getItemAtPosition(0)).getId().equals("101") ? 0 : 1;
        list.performItemClick(list.getChildAt(position), position, 0);
        IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BiteDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);

        BiteDetailsActivity details = Robolectric.buildActivity(BiteDetailsActivity.class, opened.intent).setup().get();
        details.findViewById(R.id.bite_details_claim_bite_button).performClick();
        AtomicReference<IntentForResult> receipt = new AtomicReference<>();
        // getNextStartedActivityForResult consumes the intent it returns, so updateAndGet keeps
        // the first non-null result; polling it again after a hit would return null and lose the
        // receipt.
        waitFor(() -> receipt.updateAndGet(found -> found != null ? found : shadowOf(details).getNextStartedActivityForResult()) != null);
        assertEquals(BiteReceiptActivity.class.getName(), receipt.get().intent.getComponent().getClassName());
        // The receipt is started with the same request code 100 as the details screen.
        assertEquals(100, receipt.get().requestCode);
        assertEquals("101", receipt.get().intent.getStringExtra("bite_id_payload"));
        BiteReceiptActivity shown = Robolectric.buildActivity(BiteReceiptActivity.class, receipt.get().intent).setup().get();
        List<String> texts = texts(shown.findViewById(R.id.bite_receipt_card));
        assertTrue(texts.contains("Bite reserved") && texts.contains("Half-price cold brew") && texts.contains("Loop Coffee Roasters"));

        ((ViewPager) home.findViewById(R.id.belly_bites_fragment_view_pager)).setCurrentItem(1);
        // The pager's second page lists the user's reserved bites, so the bite just reserved must
        // show up there.
        waitFor(() -> texts(home.findViewById(R.id.secondary_belly_bites_listview)).contains("Half-price cold brew"));
    }

    @Test
    public void withoutALocationOrClaimsBothTabsSaySo() {
        // This user has no card hash, no location permission and no location, so the available tab
        // can only show the fetch error and the second tab the no_my_bites text.
        signIn("nowhere@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("supress_scan_overlay", true)).setup().get();
        home.selectTab(2);
        waitFor(() -> texts(home.getWindow().getDecorView())
                .contains("Could not fetch Bites at this time\nPlease check your internet connection"));
        // The card keeps the fetch's error, with its retry button.
        assertEquals(List.of(home.getString(R.string.cant_get_available_bites), home.getString(R.string.refresh)),
                texts(home.findViewById(R.id.available_belly_bites_fragment_card_container)));

        ((ViewPager) home.findViewById(R.id.belly_bites_fragment_view_pager)).setCurrentItem(1);
        waitFor(() -> texts(home.findViewById(R.id.secondary_belly_bites_card_container)).contains(home.getString(R.string.no_my_bites)));
    }

    /** A verified user in Chicago's Loop, with the location permission, on HomeActivity's tab 2. */
    private HomeActivity openBitesTab(String email, String cardHash) {
        user = signIn(email, cardHash);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The device is moved before the activity is built, and the wait below makes sure the
        // tab's first fetch already has a location.
        moveTo(41.8840, -87.6280);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("supress_scan_overlay", true)).setup().get();
        waitFor(() -> app.getLocationService().getLastLocation() != null);
        home.selectTab(2);
        // More than one bound child is required because the tests call getChildAt on rows 0 and 1.
        waitFor(() -> home.findViewById(R.id.available_belly_bites_listview) != null
                && ((ListView) home.findViewById(R.id.available_belly_bites_listview)).getCount() == 3
                && ((ListView) home.findViewById(R.id.available_belly_bites_listview)).getChildCount() > 1);
        return home;
    }
}
