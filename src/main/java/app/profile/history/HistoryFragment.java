/*
 * Shows the signed-in user's activity history as a list of card-styled cells below a carousel
 * header row. onCreate opens a Realm, loads the user and any stored activities, builds the adapter
 * and starts a network fetch whose HistoryCallback writes fresh activities back into this
 * fragment. onCreateView builds the list and a placeholder card that shows loading, error or retry
 * states. The adapter keeps row 0 for the header and maps row n to activities index n - 1.
 * onRetry, invoked from the placeholder card, refetches, and the Realm opened in onCreate is
 * closed in onDestroy.
 */
package app.profile.history;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.nearby.map.BaseFeedFragment;
import app.ui.card.CardView2;
import app.ui.card.PlaceholderCard;

import com.android.tabcarousel.CarouselContainer;
import com.android.tabcarousel.CarouselScrollListener;
import com.selraro.android.R;
import com.selraro.android.model.Activity;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;

import io.realm.Realm;

import java.util.List;

public class HistoryFragment extends BaseFeedFragment implements CardView2.CardRetryListener {
    private static final String TAG = FormatUtils.getSimpleClassName(HistoryFragment.class);

    private ListView listView;

    /**
     * Package-private so HistoryCallback can call notifyDataSetChanged after replacing activities.
     */
    HistoryAdapter adapter;
    /**
     * Null or the current list; it starts with stored data from Realm and is replaced by
     * HistoryCallback after each successful fetch.
     */
    List<Activity> activities;

    private User user;

    /**
     * Placeholder card for loading, error and retry states, updated both here and by
     * HistoryCallback.
     */
    PlaceholderCard statusView;
    /**
     * Wraps the placeholder's view so the adapter can return it as row 1 while the list is empty.
     */
    private RelativeLayout emptyContainer;
    /**
     * Opened in onCreate, closed in onDestroy, and also passed to RealmUtils by HistoryCallback.
     */
    Realm realm;

    /**
     * Null and a zero-size list both count as empty, which decides between the placeholder row and
     * real cells.
     */
    final boolean isEmpty() {
        return (activities == null || activities.size() == 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each getDefaultInstance call is paired with the close in onDestroy.
        realm = Realm.getDefaultInstance();

        // The user's access token is needed both for the first fetch and for every retry.
        user = UserUtils.getRealmUser(realm);

        // Stored activities can be shown at once, before the network result arrives.
        activities = RealmUtils.getUserActivity(realm);

        // The adapter constructor inflates its header from getActivity(), so it needs the fragment
        // to be attached, as it is in onCreate.
        adapter = new HistoryAdapter();

        // Runs in onCreate, not onCreateView, so a new fetch starts once per fragment instance
        // plus once per retry.
        ApigeeClient.getInstance().fetchUserActivity(user.getAccessToken(), new HistoryCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        BaseBellyActivity activity = (BaseBellyActivity) getActivity();
        // Inflates with the activity's inflation context instead of the inflater passed in.
        LayoutInflater localInflater = LayoutInflater.from(activity.getContextHolder().getInflationContext());
        final View rootView = localInflater.inflate(R.layout.fragment_my_history, container, false);

        emptyContainer = new RelativeLayout(getActivity());
        Resources r = getActivity().getResources();
        // Card height comes from a dimension resource, and the top and bottom margins are equal.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, r.getDimensionPixelSize(R.dimen.simple_card_height));
        params.topMargin = r.getDimensionPixelSize(R.dimen.card_margin);
        params.bottomMargin = params.topMargin;
        // The card starts in the loading state and reports retry taps to this fragment's onRetry.
        statusView = new PlaceholderCard(getActivity(), CardView2.CardState.LOADING, this, params);
        emptyContainer.addView(statusView.getView());

        listView = (ListView) rootView.findViewById(R.id.my_history_fragment_listview);

        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        CarouselContainer tabStrip = (CarouselContainer) getActivity().findViewById(R.id.carousel_header);

        // Scrolling this list drives the carousel header that lives in the hosting activity.
        listView.setOnScrollListener(new CarouselScrollListener(tabStrip, 1));

        listView.setVerticalScrollBarEnabled(false);

        statusView.showLoadingRes(R.string.fetching_your_history);

        // For example, position 3 opens activities.get(2) and needs at least three activities;
        // position 0, the header, is ignored, and so is the placeholder row when the list is
        // empty.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the carousel header, activities start at position 1
                if (activities != null && position > 0 && activities.size() >= position) {
                    UiHelper.openBusinessInfoFromActivity(getActivity(), activities.get(position - 1), TAG);
                }
            }
        });

        isEmpty();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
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

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.home_menu_item_my_activity);
    }

    // implementation of CardRetryListener
    @Override
    public void onRetry(CardView2 card) {
        statusView.showLoadingRes(R.string.fetching_your_history);

        ApigeeClient.getInstance().fetchUserActivity(user.getAccessToken(), new HistoryCallback(this));
    }

    class HistoryAdapter extends BaseAdapter {
        /**
         * Inflated once and returned for every row 0.
         */
        private final View headerView;

        public HistoryAdapter() {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            headerView = inflater.inflate(R.layout.faux_carousel, null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the ListView from handing the header view back for recycling as
            // a history cell.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getCount() {
            // A null list gives no rows at all; three activities give 4 rows, the header plus
            // three cells.
            if (activities != null) {
                int count = activities.size();
                // one extra row for the header; an empty list shows the header and the placeholder
                return (count == 0 ? 2 : count + 1);
            }
            return 0;
        }

        @Override
        public Activity getItem(int position) {
            int itemCount = this.getCount();
            if (position >= 0 && position < itemCount) {
                return activities.get(position);
            }
            return null;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (position == 0) {
                return headerView;
            }

            // While empty, row 1 is always the same emptyContainer holding the placeholder card.
            if (HistoryFragment.this.isEmpty()) {
                return emptyContainer;
            }

            LinearLayout cell;

            // A recycled view is reused only if it passes the type and id check; otherwise a new
            // cell is inflated.
            if (view != null && view instanceof RelativeLayout && view.getId() == R.id.my_history_cell_container) {
                cell = (LinearLayout) view;
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                cell = (LinearLayout) inflater.inflate(R.layout.ui_my_history_cell, parent, false);
            }

            // Turns the list position into an activities index, so row 1 becomes index 0.
            position--;

            View topPadding = cell.findViewById(R.id.card_cell_padding_top);
            View bottomPadding = cell.findViewById(R.id.card_cell_padding_bottom);
            RelativeLayout background = (RelativeLayout) cell.findViewById(R.id.my_history_cell_background_container);
            int backgroundResId;
            int topPaddingVisibility, bottomPaddingVisibility;

            // The first cell gets top padding; a lone cell also gets the full card background and
            // bottom padding, while a longer list gets the top-cell background.
            if (position == 0) {
                // The top cell

                topPaddingVisibility = View.VISIBLE;

                if (activities.size() == 1) {
                    // If there's only one
                    backgroundResId = R.drawable.card_background;
                    bottomPaddingVisibility = View.VISIBLE;
                } else {
                    backgroundResId = R.drawable.card_listview_cell_top;
                    bottomPaddingVisibility = View.GONE;
                }
            } else if (position == getCount() - 2) {
                // If it's the last cell
                backgroundResId = R.drawable.card_listview_cell_bottom;
                topPaddingVisibility = View.GONE;
                bottomPaddingVisibility = View.VISIBLE;
            } else {
                backgroundResId = R.drawable.card_listview_cell_normal;
                topPaddingVisibility = View.GONE;
                bottomPaddingVisibility = View.GONE;
            }

            topPadding.setVisibility(topPaddingVisibility);
            bottomPadding.setVisibility(bottomPaddingVisibility);
            background.setBackgroundResource(backgroundResId);

            // position has already been decremented, so getItem gets the activities index here.
            CellFactory.bindHistoryCell(cell, getItem(position));

            return cell;
        }
    }
}
