package com.selraro.android.search;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import app.bus.BusProvider;
import app.bus.event.LocationEvent;
import app.ui.card.CardView2;
import app.ui.card.PlaceholderCard;

import com.squareup.otto.Subscribe;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BaseBellyContentActivity;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays business search results.
 */
public class BellySearchActivity extends BaseBellyContentActivity implements
        AdapterView.OnItemClickListener, CardView2.CardRetryListener {

    private static final String TAG = FormatUtils.getSimpleClassName(BellySearchActivity.class);

    /**
     * Current search results.
     */
    List<SearchBusiness> results;

    PlaceholderCard progressView;
    MaterialSearchView searchView;
    ResultsAdapter adapter;
    String query;

    private Toolbar toolbar;
    private ListView listView;
    private Realm realm;
    private User user;
    private Location lastLocation;

    /**
     * Shows the search error placeholder (when there are no results yet) and an error crouton.
     */
    static void showSearchError(BellySearchActivity activity) {
        // The placeholder replaces only an empty list, so results already shown stay visible. The
        // crouton is shown in both cases.
        if (activity.results.isEmpty()) {
            // This tag makes onRetry re-run the search instead of opening the search view.
            activity.progressView.setTag(new SearchStatus(SearchStatus.Reason.FromError));
            activity.progressView.showErrorRes(R.string.could_not_perform_search);
            activity.progressView.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        }

        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, activity, activity.getString(R.string.something_wrong_cant_search), activity.getString(R.string.check_internet_connection));
    }

    /**
     * Performs the search action with the passed in query.
     *
     * @param query to do.
     */
    final void performSearch(String query) {

        if (user == null) {
            // Search has been pressed while not logged in. Abort.
            return;
        }

        this.query = query;

        // Cleared before the request so stale results never show under the loading placeholder.
        results.clear();
        progressView.showLoadingRes(R.string.fetching_search_results);
        progressView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

        getSupportActionBar().setTitle(String.format(getString(R.string.results_for_search), query));

        // Without a known location, 0,0 is sent as the coordinates.
        final double lat = lastLocation != null ? lastLocation.getLatitude() : 0;
        final double lon = lastLocation != null ? lastLocation.getLongitude() : 0;

        ApigeeClient client = ApigeeClient.getInstance();
        // The callback holds this activity and updates it when the response arrives.
        client.searchBusinessesWithQuery(user.getAccessToken(),
                1,
                lat,
                lon,
                query,
                50,
                new SearchCallback(this));
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open search view; only the next press leaves the activity.
        boolean searchClosed = closeSearchIfOpen();

        if (searchClosed) {
            return;
        }

        super.onBackPressed();
        finish();
        UiHelper.applyBackTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the realm instance.
        realm = Realm.getDefaultInstance();

        // Set the active user.
        user = UserUtils.getRealmUser(realm);

        // Results belong to search activity.
        results = new ArrayList<>();

        // In case the user has a location available.
        lastLocation = BellyApplication.from(this).getLocationTracker().getLastLocation();

        // Set the progress view for loading.
        progressView = new PlaceholderCard(this, CardView2.CardState.LOADING, this);

        // Set the view for search activity.
        setContentView(R.layout.activity_search);

        // searchView must be assigned before onCreateOptionsMenu and closeSearchIfOpen use it.
        searchView = (MaterialSearchView) findViewById(R.id.search_search_view);
        searchView.setVoiceSearch(true);
        searchView.setHint(getString(R.string.search_hint));
        searchView.setHintTextColor(getResources().getColor(R.color.search_hint_text_color));
        // triggered when a search is submitted
        searchView.setOnQueryTextListener(new QueryListener(this));
        // triggered when the search view is shown or closed
        searchView.setOnSearchViewListener(new SuggestionsListener(this));


        // Set the toolbar for search activity.
        toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);

        // Make sure the search bar does not interfere with the KitKat's notification bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            toolbar.setFitsSystemWindows(true);

            searchView.setFitsSystemWindows(true);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
            // 25dp is converted to pixels for the current screen density.
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
            searchView.setLayoutParams(layoutParams);
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Place loading placeholder.
        RelativeLayout fallback = (RelativeLayout) findViewById(R.id.search_activity_fallback_card_container);
        fallback.addView(progressView.getView());

        // Listview for search results.
        listView = (ListView) findViewById(R.id.search_activity_listview);
        // Zero height plus a null divider removes the row separators entirely.
        listView.setDividerHeight(0);
        listView.setDivider(null);

        // Results and listview are paired.
        adapter = new ResultsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // This runs last because performSearch needs results, progressView and adapter to exist
        // already.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            // Search intent.
            performSearch(getIntent().getStringExtra("query"));

        } else {
            // Invalid intent. Finished.
            finish();
            UiHelper.applyBackTransition(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.actionbar_menu_searchactivity, menu);
        MenuItem item = menu.findItem(R.id.search_menu_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the Realm instance opened in onCreate.
        realm.close();
    }

    /**
     * User clicked on an item in the search results listview.
     *
     * @param adapterView the adapter that is embedded with the listview.
     * @param view        the view that was clicked in the listview.
     * @param position    the position of the search business that was clicked.
     * @param id          the id of the item that was clicked (not used).
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // getItem returns null for an out-of-range position, so a click on a stale row is ignored.
        SearchBusiness aBusiness = adapter.getItem(position);

        if (aBusiness == null) {
            return;
        }


        // Any open search view is closed before navigating away.
        closeSearchIfOpen();

        ActivityOptionsCompat options = null;
        View businessLogoContainer = view.findViewById(R.id.business_cell_logo_container);
        View navBar = findViewById(android.R.id.navigationBarBackground);
        // Shared-element transitions need API 21. If either view is missing, options stays null
        // and the screen opens without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && businessLogoContainer != null && navBar != null) {

            List<Pair<View, String>> list = new ArrayList<Pair<View, String>>();
            // The navigation bar background is shared under its system transition name.
            list.add(new Pair<View, String>(navBar, "android:navigation:background"));

            final String transitionName = getResources().getString(R.string.transition_business_logo);
            list.add(new Pair<View, String>(businessLogoContainer, transitionName));

            final Pair<View, String>[] pairs = (Pair<View, String>[]) list.toArray(new Pair[list.size()]);

            options = ActivityOptionsCompat.makeSceneTransitionAnimation(BellySearchActivity.this,
                    pairs);

        }

        UiHelper.openBusinessInfoFromSearch(this, aBusiness, TAG, options);
    }

    @Subscribe
    public void onLocationChanged(LocationEvent event) {

        // Only the next search uses the new location; the current results are not refreshed.
        lastLocation = event.location;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean consumed;
        switch (menuItem.getItemId()) {
            case android.R.id.home: {

                consumed = true;
                finish();
                UiHelper.applyBackTransition(this);
                break;
            }

            default: {
                consumed = false;
                break;
            }
        }

        return consumed;
    }

    @Override
    protected void onPause() {

        super.onPause();

        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        BusProvider.getBus().register(this);
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Closes the search view if it is visible on the activity.
     *
     * @return true if the search view was closed.
     */
    public boolean closeSearchIfOpen() {

        // searchView is null until onCreate assigns it.
        if (searchView != null && searchView.isSearchOpen()) {
            searchView.closeSearch();
            return true;
        }

        return false;
    }

    /**
     * Shows the received search results, or the no results placeholder when there are none.
     */
    static void showSearchResults(BellySearchActivity activity, List<SearchBusiness> results) {
        // The adapter reads this field on every call, so assigning a new list takes effect on the
        // next notify.
        activity.results = results;

        if (results.size() > 0)  {
            activity.progressView.setVisibility(View.GONE);
        } else {
            // No results available. Set search error.
            activity.progressView.setTag(new SearchStatus(SearchStatus.Reason.FromNoResults));
            activity.progressView.showError(activity.getString(R.string.no_results_search, activity.query), activity.getString(R.string.try_something_different));
            activity.progressView.setVisibility(View.VISIBLE);
        }

        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Retry action triggered by search results placeholder view.
     *
     * @param card tapped to retry.
     */
    @Override
    public void onRetry(CardView2 card) {

        Object tag = card.getTag();

        if (tag == null || !(tag instanceof SearchStatus)) {

            // There is currently no reason for null or non-searchstatus tags.
            return;
        }

        SearchStatus searchStatus = (SearchStatus) tag;
        switch (searchStatus.reason) {
            case FromNoResults: {
                // No results tap on placeholder will open search.
                if (searchView != null) {
                    searchView.showSearch();
                }
                break;
            }

            case FromError: {
                // Error. Tapping on the placeholder re-searches.
                progressView.showLoadingRes(R.string.fetching_search_results);
                performSearch(query);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Internally used to indicate reasons for search results end.
     */
    private static class SearchStatus {

        /**
         * FromError re-runs the search; FromNoResults opens the search view.
         */
        enum Reason {
            FromError,
            FromNoResults
        }

        private final Reason reason;

        public SearchStatus(Reason reason) {
            this.reason = reason;
        }
    }

    /**
     * Search results contained in this adapter.
     */
    private class ResultsAdapter extends BaseAdapter {

        /**
         * Backed directly by the activity's current results list.
         */
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public SearchBusiness getItem(int position) {

            if (results.size() > position) {
                return results.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0; BaseAdapter's default hasStableIds is false.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The position is below getCount, so the item is non-null here.
            SearchBusiness aBusiness = getItem(position);
            return CellFactory.buildSearchBusinessCell(aBusiness,
                    convertView,
                    BellySearchActivity.this,
                    aBusiness.getAddressOne(),
                    CellFactory.BusinessListSource.SearchActivity,
                    position,
                    getCount(),
                    parent);
        }
    }
}
