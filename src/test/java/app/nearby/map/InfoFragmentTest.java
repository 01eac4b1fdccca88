/*
 * Checks the My Places list: empty for a new account, then listing the businesses the account has
 * checked in at, with their points, and opening a business page when a row is tapped.
 */
package app.nearby.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selraro.android.R;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import testsupport.AppTestCase;

public class InfoFragmentTest extends AppTestCase {

    /**
     * Item 3 of the navigation list opens My Places; the list is looked up after waiting because
     * it is built on opening.
     */
    private static ListView openMyPlaces(HomeActivity home) {
        tap(home.findViewById(R.id.nav_listview), 3);
        waitFor(() -> home.findViewById(R.id.my_places_listview) != null);
        return home.findViewById(R.id.my_places_listview);
    }

    @Test
    public void myPlacesListsTheCheckedInBusinessesAndOpensOne() {
        HomeActivity home = launchHome("places@example.com", "100001");
        openMyPlaces(home);
        // Before any check-in only the empty view shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_places_empty).getVisibility());

        // Each check-in is awaited before the next, so both are on the server before the list is
        // reloaded.
        for (String id : new String[]{"311", "312"}) {
            AtomicReference<Object> done = new AtomicReference<>();
            ApigeeClient.getInstance().createCheckinWithBusiness(UserUtils.getUserAccessToken(), "0", id).subscribe(done::set);
            waitFor(() -> done.get() != null);
        }
        // Going back to tab 0 and reopening My Places makes the list load again with the new
        // check-ins.
        home.selectTab(0);
        ListView places = openMyPlaces(home);
        waitFor(() -> places.getChildCount() == 2);
        assertTrue(texts(places).containsAll(List.of("Loop Coffee Roasters", "10 points", "Wacker Bagels", "5 points")));

        // The first row is business 311, and its id is passed to the business page as bus_id_arg.
        places.performItemClick(places.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("311", intent.getStringExtra("bus_id_arg"));
    }
}
