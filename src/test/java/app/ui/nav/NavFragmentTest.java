/*
 * Checks HomeActivity's navigation menu for verified and unverified users. launchHome with a card
 * hash gives a verified user whose seven rows are all unlocked; with null it gives an unverified
 * user whose Home, Bites, My Places and Profile rows carry a visible lock overlay. A tap is judged
 * by the action bar title or by the activity it starts.
 */
package app.ui.nav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import testsupport.AppTestCase;

public class NavFragmentTest extends AppTestCase {

    @Test
    public void verifiedUsersMenuListsEveryScreenAndSwitchesTabs() {
        HomeActivity home = launchHome("nav@example.com", "100001");
        ListView menu = home.findViewById(R.id.nav_listview);
        assertEquals(List.of("Home", "Nearby", "Bites", "My Places", "Personalize", "Profile", "Settings"), texts(menu));
        assertEquals(List.of(), lockedRows(menu));

        tap(menu, 2);
        assertEquals("Bites", home.getSupportActionBar().getTitle());
    }

    @Test
    public void unverifiedUsersMenuOpensOnlyNearbyAndSettings() {
        HomeActivity home = launchHome("locked@example.com", null);
        ListView menu = home.findViewById(R.id.nav_listview);
        assertEquals(List.of("Home", "Bites", "My Places", "Profile"), lockedRows(menu));

        tap(menu, 2);
        // For an unverified user, tapping the locked Bites row shows the verify screen in place of
        // Bites.
        assertEquals("Verify Your Account", home.getSupportActionBar().getTitle());
        // Settings stays open to unverified users and starts SettingsActivity.
        tap(menu, 6);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only bound child views are scanned, so a row scrolled off screen is never counted as locked.
     */
    private static List<String> lockedRows(ListView menu) {
        List<String> locked = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View overlay = menu.getChildAt(i).findViewById(R.id.nav_cell_unverified_overlay);
            if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                locked.add(((TextView) menu.getChildAt(i).findViewById(R.id.row_title)).getText().toString());
            }
        }
        return locked;
    }
}
