/*
 * Shows nearby bites as a paged, endlessly scrolling list backed by live Realm results, with a
 * placeholder card for the loading, empty and error states. fetchBites moves to the next page and
 * asks ApigeeClient for bites near the last known location. BitesResponseCallback writes the reply
 * into Realm and then calls onFetchFinished or onFetchFailed. The Realm instance is opened in
 * onCreate, shared by the adapter, the callback and the change listener, and closed in onDestroy.
 * Scrolling to the pagination row at the end loads the next page, and swipe-refresh or the card's
 * retry start again from page 1.
 */
package app.ui.bites;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.card.CardView2;
import app.ui.card.CardView2.CardRetryListener;
import app.ui.card.PlaceholderCard;

import app.analytics.events.user.Screen;
import app.location.LocationTracker;
import network.calls.NoOpCallback;

import com.selraro.android.R;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.activity.BiteDetailsActivity;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class AvailableBitesFragment extends BaseBitesFragment
                                    implements SwipeRefreshLayout.OnRefreshListener,
                                               AdapterView.OnItemClickListener,
        CardRetryListener,
        BiteActionListener,
        RealmChangeListener {

    private final static String TAG = FormatUtils.getSimpleClassName(AvailableBitesFragment.class);
    /**
     * Live query results that the adapter reads; BitesResponseCallback replaces them with the
     * results from RealmUtils.updateAvailableBites.
     */
    RealmResults<NewBite> availableBites;
    private SwipeRefreshLayout swipeContainer;
    private ListView listView;
    private BiteListAdapter adapter;
    private PlaceholderCard placeholder;
    /**
     * Opened in onCreate and closed in onDestroy. Once it is closed, isBitesEmpty reports empty
     * and the callback drops any late reply.
     */
    Realm realm;
    /**
     * Set true by BitesResponseCallback on every reply or failure, so onChange refreshes the list
     * even when the results are empty.
     */
    boolean reachedEnd;
    /**
     * Posts view work from other threads back to the main thread for showMessage.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the bite last opened in the details screen, from a row tap or an overflow action.
     */
    private String selectedBiteId;
    private User user;

    /**
     * Required by BiteActionListener; row taps are handled in onItemClick instead.
     */
    @Override
    public void onBiteSelected(String id) {
    }

    /**
     * Static, and reaches the fragment only through a field that onDestroy clears. After that it
     * reports zero rows and null items rather than reading a destroyed fragment.
     */
    private static class BiteListAdapter extends BaseAdapter {

        private AvailableBitesFragment fragment;

        BiteListAdapter(AvailableBitesFragment fragment) {
            this.fragment = fragment;
        }

        public void detachFragment() {
            fragment = null;
        }

        @Override
        public int getCount() {
            if (fragment == null) {
                return 0;
            }

            // one extra row for the pagination cell
            return fragment.availableBites != null ? fragment.availableBites.size() +
                    1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * The last row is always the pagination cell (type 1) and every other row is a bite (type
         * 0). With 3 bites getCount is 4, so position 3 gets type 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == getCount() - 1) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Returns null for the pagination row and for positions out of range; onItemClick relies
         * on this to ignore taps on that row.
         */
        @Override
        public NewBite getItem(int position) {
            if (fragment == null) {
                return null;
            }

            int count = getCount();
            if (count > 0 && position >= 0 && position < count - 1) {
                return fragment.availableBites.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (fragment == null) {
                return null;
            }
            // The pagination cell shows its progress state while noMoreBites is false, that is
            // while more bites may follow.
            if (position == getCount() -1) {
                return CellFactory.buildPaginationCell(fragment.getActivity(), convertView,
                        !fragment.noMoreBites, parent);
            } else {
                NewBite bite = getItem(position);
                // Binding a row records an impression, at most once per bite id.
                fragment.trackBiteImpression(bite, position);
                return CellFactory.buildBiteCell(bite, convertView, fragment.getActivity(), fragment, parent, position);
            }
        }

        /**
         * Every data change also switches between the list and the placeholder message, so the
         * empty state follows the Realm data.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if(fragment == null) {
                return;
            }
            if(!fragment.isBitesEmpty()) {
                fragment.placeholder.setVisibility(View.GONE);
                fragment.swipeContainer.setVisibility(View.VISIBLE);
            }
            else {
                fragment.showMessage(R.string.no_nearby_bites, R.string.refresh);
            }
        }
    }



    /**
     * Reports a bite's first display to ApigeeClient with its row position and the current list
     * size. Later binds of the same id are skipped through seenBiteIds, which lasts as long as
     * this fragment instance.
     */
    private void trackBiteImpression(NewBite bite, int position) {
        if (bite != null && !seenBiteIds.contains(bite.getId())) {
            seenBiteIds.add(bite.getId());
            ApigeeClient.getInstance()
                    .recordBiteImpression(bite.getId(), user.getAccessToken(), "catalogue",
                    position, availableBites.size(), new NoOpCallback());
        }
    }

    /**
     * A closed Realm counts as empty, so nothing reads results from it.
     */
    private boolean isBitesEmpty() {
        return realm.isClosed() || availableBites == null || availableBites.size() == 0;
    }

    /**
     * The loading flag allows one request at a time; repeated scroll events while a page is in
     * flight are dropped.
     */
    private void fetchBites() {
        if (loading) {
            return;
        }
        loading = true;
        // The page is increased before the request, so after a reset to 0 the request asks for
        // page 1; onFetchFailed undoes the increase.
        page++;
        Location location = application.getLocationService().getLastLocation();
        // Without a valid last location or a stored user, the fetch fails at once through
        // onFetchFailed.
        if (LocationTracker.isValidLocation(location) && user != null) {
            ApigeeClient.getInstance().getNearbyBites(
                    user.getAccessToken(), location.getLatitude(), location.getLongitude(), page, new BitesResponseCallback(this));
        } else {
            onFetchFailed();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Realm calls this after writes to the instance. Until the first reply arrives, an empty
     * result set leaves the adapter, and so the placeholder, untouched.
     */
    @Override
    public void onChange(Object o) {
        if (adapter != null && (reachedEnd || availableBites.size() > 0)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * super.onCreate runs first so that BaseBitesFragment's paging fields and seenBiteIds exist
     * before any fetch. The Realm instance and the listener added here are released in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm  = Realm.getDefaultInstance();
        realm.addChangeListener(this);
        user = UserUtils.getRealmUser(realm);
        availableBites = RealmUtils.getAvailableBites(realm);
        adapter = new BiteListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with the activity's themed context; the host must be a BaseBellyActivity or the
        // cast fails.
        LayoutInflater tmpInflater = LayoutInflater.from(((BaseBellyActivity) getActivity()).getThemeHelper().getThemedContext());
        View view = tmpInflater.inflate(R.layout.fragment_available_belly_bites, container, false);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(UiHelper.getSwipeRefreshColors());

        RelativeLayout cardContainer = (RelativeLayout) view.findViewById(R.id.available_belly_bites_fragment_card_container);
        // One placeholder per view: a view made again after onDestroyView can't take the old one,
        // which still has its old parent.
        placeholder = new PlaceholderCard(getActivity(), CardView2.CardState.LOADING, this);
        cardContainer.addView(placeholder.getView());

        listView = (ListView) view.findViewById(R.id.available_belly_bites_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Local flag that hides the field of the same name; it is true when the last
                // visible row reaches the last row, the pagination cell. For example, first 5 plus
                // 6 visible against 11 in total gives 11 >= 11, so the end is reached.
                boolean reachedEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
                // At the end, with more bites possibly available, the next page is loaded; the
                // loading guard in fetchBites stops repeats while a request is running.
                if (!noMoreBites & reachedEnd) {
                    fetchBites();
                } else if (!reachedEnd && noMoreBites) {
                    noMoreBites = false;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Each new view starts a first fetch; while no bites are stored, the placeholder shows the
        // loading text.
        showLoadingMessage(R.string.fetching_available_bites);
        fetchBites();
        return view;
    }


    /**
     * Detaching the adapter and closing Realm here keep later adapter calls and late replies away
     * from this fragment's data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.detachFragment();
        realm.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A tap on the pagination row gives a null item and does nothing. A bite opens
     * BiteDetailsActivity with its id as the "payload" extra, started from the activity with
     * request code 100.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NewBite bite = adapter.getItem(position);
        if(bite != null) {
            selectedBiteId = bite.getId();
            getAnalytics().trackBiteSelected(selectedBiteId);
            Intent detailsIntent = new Intent(getActivity(), BiteDetailsActivity.class);
            detailsIntent.putExtra("payload", selectedBiteId);
            getActivity().startActivityForResult(detailsIntent, 100);
            UiHelper.applyForwardTransition(getActivity());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A first-page result turns pagination back on. Then the list refreshes, either the list or
     * the empty message is shown, and the swipe spinner stops.
     */
    final void onFetchFinished() {
        if(page == 1) {
            noMoreBites = false;
        }
        loading = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (!isBitesEmpty()) {
            updateEmptyState();
        } else {
            showMessage(R.string.no_nearby_bites, R.string.refresh);
        }
        swipeContainer.setRefreshing(false);
    }

    /**
     * Rolls the page back so the next fetch asks for the same page again. Example: a failed page 3
     * leaves page at 2. Pagination stays off and the error stays shown after onFetchFinished, so a
     * failed page 2 is not fetched again until the user scrolls back to the end.
     */
    final void onFetchFailed() {
        if(swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, getActivity(), "Could not fetch Bites at this time", "Please check your internet connection");
        loading = false;
        --page;
        onFetchFinished();
        // Set after onFetchFinished, which clears it when the rolled-back page is 1 (a failed page
        // 2); this keeps pagination off for every failure.
        noMoreBites = true;
        adapter.notifyDataSetChanged();
        // Appears only when the list is empty; with bites already listed, showMessage just keeps
        // the list visible. -1 gives no retry button.
        showMessage(R.string.cant_get_available_bites, -1);
    }

    /**
     * Makes the same choice as the adapter's notifyDataSetChanged: the list when there are bites,
     * otherwise the no-nearby-bites message with a refresh action.
     */
    @Override
    protected void updateEmptyState() {
        if(!isBitesEmpty()) {
            swipeContainer.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
        }
        else {
            showMessage(R.string.no_nearby_bites, R.string.refresh);
        }
    }

    /**
     * Reserve and waitlist both open the details screen with "auto_claim_bite" set and log their
     * action name. Share sends a share intent directly, if the bite is still stored, and logs a
     * share. Any other menu id does nothing.
     */
    @Override
    public void onBiteOverflowAction(int menuItemId, String biteId) {

        String action = null;
        switch (menuItemId) {
            case R.id.bite_overflow_reserve:
                action = "reserve_bite";
                break;
            case R.id.bite_overflow_waitlist:
                action = "join_waitlist";
                break;
            case R.id.bite_overflow_share:
                NewBite bite = RealmUtils.getBiteWithId(realm, biteId);
                if (bite != null) {
                    NewBite.sendShareIntent(bite, getActivity());
                }
                getAnalytics().trackBiteShared(biteId, Screen.AvailableBites.getScreenName());
                break;
        }

        if (action != null) {
            selectedBiteId = biteId;
            Intent detailsIntent = new Intent(getActivity(), BiteDetailsActivity.class);
            detailsIntent.putExtra("payload", biteId);
            detailsIntent.putExtra("auto_claim_bite", true);
            getActivity().startActivityForResult(detailsIntent, 100);
            UiHelper.applyForwardTransition(getActivity());
            getAnalytics().trackBiteAction(biteId, Screen.AvailableBites.getScreenName(), action);

        }

    }

    /**
     * Setting page to 0 makes fetchBites request page 1. The callback stores that page with its
     * first-page flag, and onFetchFinished turns pagination back on.
     */
    @Override
    public void onRefresh() {
        getAnalytics().trackBitesRefreshed();
        showLoadingMessage(R.string.fetching_available_bites);
        page = 0;
        fetchBites();
    }


    /**
     * Calls from other threads are posted again to the main thread before any view is touched.
     * With bites present, the list stays and no message is shown. Otherwise the placeholder shows
     * resId, with a retry action labelled actionResId unless that is -1, and an empty-state event
     * is logged.
     */
    protected void showMessage(final int resId, final int actionResId) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMessage(resId, actionResId);
                }
            });
            return;
        }

        if (isBitesEmpty()) {
            getAnalytics().trackEmptyBitesShown();
            swipeContainer.setVisibility(View.GONE);
            // -1 means there is no retry action
            if(actionResId != -1) {
                placeholder.showErrorResWithRetry(resId, actionResId);
            }
            else {
                placeholder.showErrorRes(resId);
            }
            placeholder.setVisibility(View.VISIBLE);
        }
        else {
            swipeContainer.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showMessage, this has no thread check, so it has to be called on the main thread,
     * where Android views may be changed.
     */
    public void showLoadingMessage(int resId) {
        if(isBitesEmpty()) {
            swipeContainer.setVisibility(View.GONE);
            placeholder.showLoadingRes(resId);
            placeholder.setVisibility(View.VISIBLE);
        }
        else {
            swipeContainer.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder's retry starts again from page 1, like a pull to refresh, but is logged as a
     * retry.
     */
    @Override
    public void onRetry(CardView2 cardView) {
        getAnalytics().trackBitesRetry();
        showLoadingMessage(R.string.fetching_available_bites);
        page = 0;
        fetchBites();
    }

    /**
     * Called by BellyBitesFragment when this tab is selected; nothing needs to happen here.
     */
    public void onTabShown() {}
}
