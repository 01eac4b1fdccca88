/*
 * Shows the signed-in user's profile as a fixed four-row list: a carousel header, a card with
 * name, email and member-since date, the social connections card, and a blank trailing row.
 * onCreate opens a Realm, loads the user, creates and initializes the social connections card, and
 * notifies the parent activity. onCreateView builds the list and adapter. The fragment forwards
 * pause, resume and destroy to the card and closes its Realm in onDestroy.
 */
package app.profile.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.mobile.client.util.TitleProvider;
import app.ui.card.CardView2;
import app.ui.card.SocialConnectionsCard;

import com.android.tabcarousel.CarouselContainer;
import com.android.tabcarousel.CarouselScrollListener;
import com.selraro.android.R;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.util.FormatUtils;

import io.realm.Realm;

public class ProfileFragment extends BaseProfileFragment implements TitleProvider {
    private static final String TAG = FormatUtils.getSimpleClassName(ProfileFragment.class);

    private ListView listView;

    private ProfileAdapter adapter;

    private SocialConnectionsCard socialConnectionsCard;

    private User user;
    private Realm realm;

    /**
     * The null check allows this call before onCreate has built the card.
     */
    public void cancelLoading() {
        if (socialConnectionsCard != null) {
            socialConnectionsCard.cancelLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();
        user = UserUtils.getRealmUser(realm);

        // AbsListView layout params are used because the card's view is returned directly as a
        // ListView row.
        socialConnectionsCard = new SocialConnectionsCard((BaseBellyActivity) getActivity(), CardView2.CardState.NORMAL, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // Setup of the card happens once here; its view is fetched later by the adapter for row 2.
        socialConnectionsCard.initialize();

        // Runs last, after the user and card exist.
        getParentActivity().onProfileCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        CarouselContainer tabStrip = (CarouselContainer) getActivity().findViewById(R.id.carousel_header);

        adapter = new ProfileAdapter();
        listView = (ListView) rootView.findViewById(R.id.user_profile_listview);
        listView.setAdapter(adapter);

        // Scrolling this list drives the carousel header owned by the hosting activity.
        listView.setOnScrollListener(new CarouselScrollListener(tabStrip, 0));

        listView.setVerticalScrollBarEnabled(false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The card is destroyed before the Realm that was opened in onCreate is closed.
        if (socialConnectionsCard != null) {
            socialConnectionsCard.onDestroy();
        }

        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the card follows the fragment's lifecycle.
        if (socialConnectionsCard != null) {
            socialConnectionsCard.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (socialConnectionsCard != null) {
            socialConnectionsCard.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refresh() {
    }

    private class ProfileAdapter extends BaseAdapter {
        /**
         * Inflated once and returned for every row 0.
         */
        private View headerView;

        ProfileAdapter() {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            headerView = inflater.inflate(R.layout.faux_carousel, null);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the header view apart from the other rows during recycling.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getCount() {
            // The row count is fixed: 0 header, 1 user details, 2 social connections, 3 blank
            // spacer.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (position == 0) {
                return headerView;
            } else if (position == 3) {
                // A new empty View is created on each call for the trailing row.
                View v = new View(getActivity());
                return v;
            }

            if (position == 1) {
                // The details card is inflated anew on each call rather than reusing the recycled
                // view.
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View cell = inflater.inflate(R.layout.ui_card_user_profile_name, parent, false);

                TextView nameTV = (TextView) cell.findViewById(R.id.user_profile_name);
                TextView emailTV = (TextView) cell.findViewById(R.id.user_profile_email);
                TextView memberTV = (TextView) cell.findViewById(R.id.user_profile_member_since);

                nameTV.setText(user.getName());

                emailTV.setText(user.getEmail());

                // The user's creation timestamp is parsed, formatted as an ordinal date and
                // inserted into the member-since format string.
                String memberFor = FormatUtils.getOrdinalDate(FormatUtils.parseTimestamp(user.getCreatedAt()));
                memberTV.setText(String.format(ProfileFragment.this.getActivity().getString(R.string.profile_member_since), memberFor));

                return cell;
            } else if (position == 2) {
                // The same card view is returned every time row 2 is shown.
                View social_view = socialConnectionsCard.getView();
                return social_view;
            } else {
                return new LinearLayout(getActivity());
            }
        }
    }
}
