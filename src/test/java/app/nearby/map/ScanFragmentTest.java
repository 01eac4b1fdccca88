/*
 * Drives the scan tab on Home: the business list and the map fed by the location tracker, the
 * dialog shown when nothing is nearby, and the map's view without location permission. Tests open
 * Home with the scan overlay suppressed, switch to tab 1, then move the fix and wait for the list,
 * the map markers or the dialog. A Robolectric shadow for Geocoder stands in for the address
 * lookup in the shout-out test.
 */
package app.nearby.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selraro.android.R;
import com.selraro.android.mapV2.BellyMapView;
import com.selraro.android.ui.activity.BiteDetailsActivity;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestCase;

public class ScanFragmentTest extends AppTestCase {

    /**
     * supress_scan_overlay keeps the scan overlay from showing, so the tab's own views can be
     * clicked.
     */
    HomeActivity openScanTab(String email) {
        signIn(email);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("supress_scan_overlay", true)).setup().get();
        home.selectTab(1);
        // The tracker connects with no fix known yet.
        waitFor(() -> app.getLocationTracker().getLastLocation() != null);
        return home;
    }

    /**
     * Switches the tab from the list to the map and waits until the map has markers; getMapAsync
     * hands the map to the reference.
     */
    GoogleMap showMap(HomeActivity home) {
        waitFor(() -> home.findViewById(R.id.scan_toggle_button) != null);
        home.findViewById(R.id.scan_toggle_button).performClick();
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((BellyMapView) home.findViewById(R.id.belly_map)).getMapAsync(map::set);
        waitFor(() -> map.get().getMarkers().size() > 0);
        return map.get();
    }

    @Test
    public void theMapShowsNearbyBusinessesAndATapOpensOne() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = openScanTab("map@example.com");
        // The fix is set after the tab is open, so the list fills from the tracker's update.
        moveTo(41.8837, -87.6278);
        waitFor(() -> ((ListView) home.findViewById(R.id.scan_business_list)).getCount() == 3);
        GoogleMap map = showMap(home);
        Marker loop = map.getMarkers().get(0);
        // clickMarker returns the info window view, whose name shows the marker's business.
        assertEquals("Loop Coffee Roasters", ((TextView) map.clickMarker(loop).findViewById(R.id.map_business_name)).getText().toString());
        // Without a stored bite, the info window opens the business page.
        map.clickInfoWindow(loop);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("311", opened.getStringExtra("bus_id_arg"));
        // Back leaves the map for the list.
        home.onBackPressed();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.scan_map_container).getVisibility());

        // Once the bites tab has stored the bites, the business's marker opens its bite.
        home.selectTab(2);
        // The bites tab stores the available bites when its list loads; the scan map reads them on
        // its next showing.
        waitFor(() -> ((ListView) home.findViewById(R.id.available_belly_bites_listview)).getCount() > 0);
        home.selectTab(1);
        map = showMap(home);
        map.clickInfoWindow(map.getMarkers().get(0));
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BiteDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The bite's id is passed as the payload extra.
        assertEquals("101", opened.getStringExtra("payload"));
    }

    @Test
    public void withNothingNearbyTheNoPlacesDialogShows() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openScanTab("nowhere@example.com");
        // No business is near this fix, so the scan tab shows its no-places dialog.
        moveTo(10.0, 10.0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.no_locations_close).performClick();
        // The close button dismisses the dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A geocoder that writes the address on a single line, as current ones do. */
    @Implements(Geocoder.class)
    public static class OneLineGeocoder {
        /**
         * Ignores the coordinates and returns one address with a single line.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Main Road, Faraway");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = OneLineGeocoder.class)
    public void withNothingNearbyTheShoutOutSharesAOneLineAddress() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = openScanTab("shout@example.com");
        moveTo(10.0, 10.0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.no_locations_shout_out_button).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // With a one-line address, the shared text holds only the fixed wording and the link, with
        // no part of the address.
        assertEquals("I wish I could earn rewards at \nhttp://www.nearbyshare.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutPermissionTheMapShowsTheWholeCountry() {
        // No permission is granted, so the map shows without a fix.
        GoogleMap map = showMap(openScanTab("denied@example.com"));
        assertEquals(40, map.getCameraPosition().target.latitude, 0);
        assertEquals(3, map.getCameraPosition().zoom, 0);
        // Without a fix the map is centred at latitude 40 with zoom 3 and shows six markers.
        assertEquals(6, map.getMarkers().size());
    }
}
