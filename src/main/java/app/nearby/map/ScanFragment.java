/*
 * Lists nearby businesses cached in Realm, with a child NearbyMapFragment in a container shown
 * over the list by the toggle button. While the fragment is resumed it listens on the bus, and the
 * first location event starts a search. searchedLocation marks a search as sent. It blocks further
 * unforced searches until a failure clears it. A successful reply is saved into the realm and the
 * adapter is notified. An empty result opens the NoNearbyPlacesFragment dialog. The realm lives
 * from onCreate to onDestroy, and the adapter and the reply handler check whether it is closed
 * before reading it.
 */
package app.nearby.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selraro.android.R;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;
import com.squareup.otto.Subscribe;

import app.bus.BusProvider;
import app.bus.event.LocationEvent;
import app.location.LocationTracker;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HomeActivity's scan tab: the list of businesses near the user, and the nearby map
 * (NearbyMapFragment) shown over it on demand. When the search finds nothing nearby,
 * NoNearbyPlacesFragment is shown.
 */
public class ScanFragment extends BaseFeedFragment
        implements AdapterView.OnItemClickListener, Callback<BellyResponse<List<SearchBusiness>>> {

    /**
     * The adapter and onResponse both check isClosed, so work arriving after onDestroy does not
     * touch this realm.
     */
    private Realm realm;
    /**
     * Read once in onCreate. When it is null, refresh never searches.
     */
    private User user;
    /**
     * A live Realm result set read from the same realm the replies are saved into, so a
     * notifyDataSetChanged after a save shows the new rows.
     */
    private RealmResults<SearchBusiness> businesses;
    private NearbyMapFragment mapFragment;
    private View mapContainer;
    private Button toggleButton;
    /**
     * The location of the last search sent. It is set before the request goes out and cleared on
     * any failure, so a failed search can be retried.
     */
    private Location searchedLocation;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Counts zero while the realm is missing or closed, so the list can still be drawn
            // after onDestroy without reading from it.
            return realm == null || realm.isClosed() || businesses == null ? 0 : businesses.size();
        }

        @Override
        public SearchBusiness getItem(int position) {
            return businesses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchBusiness business = getItem(position);
            return CellFactory.buildSearchBusinessCell(business, convertView, getActivity(), business.getAddressOne(),
                    CellFactory.BusinessListSource.NearbyFragment, position, getCount(), parent);
        }
    };

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.scan_fragment_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = RealmUtils.getNewInstance();
        user = UserUtils.getRealmUser(realm);
        businesses = RealmUtils.getSearchBusinesses(realm);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setScanFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        ListView listView = (ListView) view.findViewById(R.id.scan_business_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mapContainer = view.findViewById(R.id.scan_map_container);
        toggleButton = (Button) view.findViewById(R.id.scan_toggle_button);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap(!isMapVisible());
            }
        });

        // After a configuration change the child fragment manager restores the map into the
        // container by itself. Looking it up first keeps a second map from being added on top.
        mapFragment = (NearbyMapFragment) getChildFragmentManager().findFragmentById(R.id.scan_map_container);
        if (mapFragment == null) {
            mapFragment = new NearbyMapFragment();
            getChildFragmentManager().beginTransaction().add(R.id.scan_map_container, mapFragment).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracker produces its current location at once on register.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause, so location events reach this fragment only while it is resumed.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Subscribe
    public void onLocationChanged(LocationEvent event) {
        // Only locations that arrive before any search has been sent start one. Later moves do
        // nothing until a failure clears searchedLocation.
        if (searchedLocation == null) {
            refresh(false);
        }
    }

    public boolean isMapVisible() {
        // False before onCreateView has found the container.
        return mapContainer != null && mapContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Back from the map returns to the list. Returns true when it took the back press.
     */
    public boolean handleBackNavigation() {
        if (isMapVisible()) {
            showMap(false);
            return true;
        }
        return false;
    }

    /**
     * Searches again around the tracker's location: always when forced, otherwise only when no
     * search has been made yet.
     */
    public void refresh(boolean force) {
        Location location = application.getLocationTracker().getLastLocation();
        // With a user and a valid location, an earlier search set and force false, the method
        // returns. With force true, the same state searches again.
        if (user == null || !LocationTracker.isValidLocation(location) || (searchedLocation != null && !force)) {
            return;
        }
        // Set before the request, so another location event while it is outstanding does not send
        // a second search.
        searchedLocation = location;
        ApigeeClient.getInstance().searchForBusinesses(user.getAccessToken(), location.getLatitude(),
                location.getLongitude(), 1, this);
        // A visible map is cleared, since its markers belong to the earlier search.
        if (isMapVisible()) {
            mapFragment.clearMap();
        }
    }

    private void showMap(boolean visible) {
        // Hidden as INVISIBLE, so the map keeps its laid-out size.
        mapContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        toggleButton.setText(visible ? R.string.scan_show_list : R.string.scan_show_map);
        // Map gestures follow visibility, so the map takes them only while it is shown.
        mapFragment.setGesturesEnabled(visible);
        if (visible) {
            mapFragment.clearMap();
        }
        // The map key menu item shows only while the map does.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onResponse(Call<BellyResponse<List<SearchBusiness>>> call, Response<BellyResponse<List<SearchBusiness>>> response) {
        // A failed reply, or one that arrives after the realm closed, clears searchedLocation. The
        // next location event or refresh then searches again.
        if (!response.isSuccessful() || realm.isClosed()) {
            searchedLocation = null;
            return;
        }
        RealmUtils.saveSearchBusinesses(response.body().data, realm, true);
        adapter.notifyDataSetChanged();
        // The count is read from the realm after the save. isAdded is checked because the dialog
        // needs this fragment's child manager, which a reply arriving after detach cannot use.
        if (adapter.getCount() == 0 && isAdded()) {
            new NoNearbyPlacesFragment().show(getChildFragmentManager(), "no_nearby_places");
        }
    }

    @Override
    public void onFailure(Call<BellyResponse<List<SearchBusiness>>> call, Throwable t) {
        // The next refresh searches again.
        searchedLocation = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same live results the adapter drew, so the tapped row and the
        // opened business match.
        UiHelper.openBusinessInfoFromSearch(getActivity(), businesses.get(position), "ScanFragment", null);
    }
}
