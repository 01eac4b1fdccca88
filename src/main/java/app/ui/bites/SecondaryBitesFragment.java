/*
 * Pages through the user's bites. fetchBites raises page and requests it, and each reply goes to
 * RealmUtils.updateUserBites with page == 1, whose result becomes the list the adapter shows. The
 * loading, page and noMoreBites state is inherited, not declared here. Scrolling to the last row
 * fetches the next page. onTabShown restarts from page 1, or defers the restart through
 * reloadPending while a request is outstanding. The placeholder card shows the loading, error and
 * empty states, and the list is hidden whenever the card stands in for it.
 */
package app.ui.bites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ui.card.CardView2;
import app.ui.card.PlaceholderCard;

import com.selraro.android.R;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BiteDetailsActivity;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bites pager's second tab: the user's own bites (reserved, waitlisted or expired claims),
 * fetched page by page from me/bites into Realm.
 */
public class SecondaryBitesFragment extends BaseBitesFragment
        implements AdapterView.OnItemClickListener, CardView2.CardRetryListener, BiteActionListener,
        Callback<BellyResponse<List<NewBite>>> {

    /**
     * Opened in onCreate and closed in onDestroy. Both reply handlers return early once it is
     * closed.
     */
    private Realm realm;
    /**
     * Read once. When it is null, fetchBites never sends a request.
     */
    private User user;
    /**
     * Replaced by the result of each updateUserBites call. The adapter and onItemClick read this
     * field.
     */
    private RealmResults<NewBite> userBites;
    private ListView listView;
    private PlaceholderCard placeholder;
    /**
     * Set when a reload is asked for during a load. The reply that ends that load is then dropped
     * and the reload starts in its place, so an old page is never mixed into the new sequence.
     */
    private boolean reloadPending;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Counts zero while the realm is missing or closed, so drawing after onDestroy does
            // not read it.
            return realm == null || realm.isClosed() || userBites == null ? 0 : userBites.size();
        }

        @Override
        public NewBite getItem(int position) {
            return userBites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return CellFactory.buildBiteCell(getItem(position), convertView, getActivity(), SecondaryBitesFragment.this, parent, position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        user = UserUtils.getRealmUser(realm);
        userBites = RealmUtils.getUserBites(realm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secondary_belly_bites, container, false);
        // One placeholder per view, as a view made again can't take one that has a parent.
        placeholder = new PlaceholderCard(getActivity(), CardView2.CardState.LOADING, this);
        ((RelativeLayout) view.findViewById(R.id.secondary_belly_bites_card_container)).addView(placeholder.getView());
        listView = (ListView) view.findViewById(R.id.secondary_belly_bites_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. For example, with 20 rows, first visible
                // 14 and 6 visible, 14 + 6 >= 20 and a fetch starts. An empty list never triggers
                // one, so page 1 always comes from onTabShown. The loading check in fetchBites
                // stops repeated scroll events from sending twice.
                if (!noMoreBites && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    fetchBites();
                }
            }
        });
        // The first load starts here, because onTabShown does nothing until listView and the
        // placeholder exist.
        onTabShown();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Reloads from the first page each time the tab comes into view.
     */
    public void onTabShown() {
        // Before onCreateView there is no list or placeholder to update, so the call is a no-op.
        if (listView == null) {
            return;
        }
        if (loading) {
            reloadPending = true;
            return;
        }
        // Reset to 0 so the increment in fetchBites asks for page 1, which updateUserBites is told
        // is the first page.
        page = 0;
        noMoreBites = false;
        fetchBites();
    }

    /** Starts the reload asked for while a page was loading, if there is one. */
    private boolean startPendingReload() {
        if (!reloadPending) {
            return false;
        }
        reloadPending = false;
        // loading is already false here, so onTabShown goes straight to fetching page 1.
        onTabShown();
        return true;
    }

    private void fetchBites() {
        if (loading || user == null) {
            return;
        }
        loading = true;
        // Raised before the request goes out; onFailure takes it back.
        page++;
        // The loading card shows only when nothing is stored, so later pages load under the
        // visible list.
        if (userBites.size() == 0) {
            placeholder.showLoadingRes(R.string.fetching_my_bites);
            placeholder.setVisibility(View.VISIBLE);
        }
        ApigeeClient.getInstance().getUserBites(user.getAccessToken(), page, this);
    }

    @Override
    public void onResponse(Call<BellyResponse<List<NewBite>>> call, Response<BellyResponse<List<NewBite>>> response) {
        // Cleared before any early return, so a reply that is dropped or arrives after close does
        // not block later fetches.
        loading = false;
        if (realm.isClosed()) {
            return;
        }
        // The reply answers a request made before the reload was asked for, so its data is not
        // saved.
        if (startPendingReload()) {
            return;
        }
        if (!response.isSuccessful()) {
            // Failure handling runs with a null throwable, which onFailure never reads.
            onFailure(call, null);
            return;
        }
        List<NewBite> bites = response.body().data;
        userBites = RealmUtils.updateUserBites(realm, bites, page == 1);
        // An empty page ends paging. Scrolling stops fetching until onTabShown resets the flag.
        noMoreBites = bites.size() == 0;
        updateEmptyState();
    }

    @Override
    public void onFailure(Call<BellyResponse<List<NewBite>>> call, Throwable t) {
        loading = false;
        if (realm.isClosed()) {
            return;
        }
        if (startPendingReload()) {
            return;
        }
        // Undoes the increment from fetchBites. For example, page 3 fails, page returns to 2, and
        // noMoreBites stops scroll fetching until a retry or the tab reloads from page 1.
        --page;
        noMoreBites = true;
        // The error card replaces the list only when nothing is stored; otherwise the bites
        // already shown stay.
        if (userBites.size() == 0) {
            placeholder.showErrorResWithRetry(R.string.cant_get_my_bites, R.string.refresh);
            placeholder.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateEmptyState() {
        adapter.notifyDataSetChanged();
        // Counted after the notify, from the current userBites.
        boolean empty = adapter.getCount() == 0;
        if (empty) {
            placeholder.showErrorRes(R.string.no_my_bites);
        }
        placeholder.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRetry(CardView2 card) {
        // A retry restarts from the first page.
        onTabShown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onBiteSelected(userBites.get(position).getId());
    }

    @Override
    public void onBiteSelected(String id) {
        openDetails(id, false);
    }

    /**
     * Share stays on this screen; reserve and waitlist open the details with auto-claim set.
     */
    @Override
    public void onBiteOverflowAction(int menuItemId, String id) {
        if (menuItemId == R.id.bite_overflow_share) {
            NewBite bite = RealmUtils.getBiteWithId(realm, id);
            if (bite != null) {
                NewBite.sendShareIntent(bite, getActivity());
            }
        } else {
            openDetails(id, true);
        }
    }

    private void openDetails(String id, boolean autoClaim) {
        Intent detailsIntent = new Intent(getActivity(), BiteDetailsActivity.class);
        detailsIntent.putExtra("payload", id);
        detailsIntent.putExtra("auto_claim_bite", autoClaim);
        // Started from the activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(detailsIntent, 100);
        UiHelper.applyForwardTransition(getActivity());
    }
}
