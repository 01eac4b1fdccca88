/*
 * Builds and drives a left navigation drawer made of two parts: a header showing the stored user,
 * and a list of menu rows with section headers. onCreate opens a Realm and registers for login
 * callbacks, onCreateView binds the views, and onActivityCreated fills NavAdapter from a string
 * array. Clicks go through selectItem, which maps list positions to item indexes, redirects locked
 * items for unverified users to 7, closes the drawer and asks HomeActivity to switch tabs after a
 * delay. The header is refreshed on resume and after logout, step results and unlinking.
 */
package app.ui.nav;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import analytics.events.EventTracker;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginFlowListener;
import com.selraro.android.util.FormatUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class NavFragment extends Fragment implements AdapterView.OnItemClickListener, LoginFlowListener {
    static final String TAG = FormatUtils.getSimpleClassName(NavFragment.class);
    /**
     * Set true by AvatarTarget once a blurred background is shown; while it is false, onResume
     * reloads the header.
     */
    boolean backgroundLoaded;
    private NavFragment.NavAdapter adapter;
    private TextView nameView;
    private TextView emailView;
    private ImageView profileImageView;
    ImageView backgroundView;
    /**
     * Holds an item index, not a list position. The value 7 is past the last item index, so it
     * highlights no row.
     */
    private int selectedPosition;
    private ImageView unverifiedIcon;
    private TextView unverifiedText;
    private ListView listView;
    private Realm realm;
    /**
     * Bound to the main looper so the delayed tab switch in selectItem runs on the UI thread.
     */
    private Handler handler;
    /**
     * Kept in a field so the Target stays referenced while Picasso loads, since Picasso holds
     * targets only weakly.
     */
    private Target avatarTarget;

    public NavFragment() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Every index except 1 and 5 is locked; selectItem applies the same rule to unverified users
     * at click time.
     */
    private boolean isLockedUntilVerified(int index) {
        boolean locked;
        if (index != 1 && index != 5) {
            locked = true;
        } else {
            locked = false;
        }

        return locked;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getActivity();
        this.adapter = new NavFragment.NavAdapter();
        this.adapter.clearItems();
        String[] names = this.getResources().getStringArray(R.array.home_menu_fragment_names);
        String merchantName = this.getResources().getString(R.string.home_menu_item_merchant);
        // Entries whose text equals the merchant string, ignoring case, are skipped for users
        // without merchant capabilities. The adapter then holds one item fewer, and the Merchant
        // header disappears, because NavAdapter adds it only at exactly seven items.
        boolean hasMerchantCapabilities = UserUtils.hasMerchantCapabilities();

        for(int index = 0; index < names.length; ++index) {
            if (hasMerchantCapabilities || !names[index].equalsIgnoreCase(merchantName)) {
                String title = names[index];
                int iconRes;
                // Icons follow the string-array index, not the item index. Indexes 0 and 6 share
                // the home icon, and any other unlisted index gets -1.
                switch(index) {
                    case 0:
                    case 6:
                        iconRes = R.drawable.nav_icon_home;
                        break;
                    case 1:
                        iconRes = R.drawable.nav_icon_nearby;
                        break;
                    case 2:
                        iconRes = R.drawable.nav_icon_bites;
                        break;
                    case 3:
                        iconRes = R.drawable.nav_icon_myplaces;
                        break;
                    case 4:
                        iconRes = R.drawable.nav_icon_profile;
                        break;
                    case 5:
                        iconRes = R.drawable.nav_icon_settings;
                        break;
                    default:
                        iconRes = -1;
                }

                int colorRes;
                // Indexes 0 to 3 get their own color; every other index uses the profile color.
                switch(index) {
                    case 0:
                        colorRes = R.color.nav_menu_home;
                        break;
                    case 1:
                        colorRes = R.color.nav_menu_nearby;
                        break;
                    case 2:
                        colorRes = R.color.nav_menu_bites;
                        break;
                    case 3:
                        colorRes = R.color.nav_menu_my_places;
                        break;
                    default:
                        colorRes = R.color.nav_menu_profile;
                }

                NavFragment.NavItem item = new NavFragment.NavItem(title, iconRes, colorRes, this.isLockedUntilVerified(index));
                this.adapter.addItem(item);
            }
        }

        this.adapter.notifyDataSetChanged();
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This Realm serves every user lookup in the fragment, including those in the adapter and
        // click handlers, and is closed in onDestroy.
        this.realm = Realm.getDefaultInstance();
        BaseBellyActivity activity = (BaseBellyActivity)this.getActivity();
        User user = UserUtils.getRealmUser(this.realm);
        // The host must be a BaseBellyActivity; the listener is removed again in onDestroy.
        activity.addLoginListener(this);
        // With no stored user, selectedPosition keeps its default 0.
        if (user != null) {
            if (user.isVerified()) {
                this.selectedPosition = 0;
            } else {
                this.selectedPosition = 7;
            }

            this.backgroundLoaded = false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav, container, false);
        this.nameView = (TextView)view.findViewById(R.id.nav_user_name);
        this.emailView = (TextView)view.findViewById(R.id.nav_user_email);
        this.profileImageView = (ImageView)view.findViewById(R.id.nav_user_profile_image);
        this.backgroundView = (ImageView)view.findViewById(R.id.nav_user_profile_blur);
        this.listView = (ListView)view.findViewById(R.id.nav_listview);
        this.unverifiedIcon = (ImageView)view.findViewById(R.id.nav_unverified_icon);
        this.unverifiedText = (TextView)view.findViewById(R.id.nav_unverified_text);
        this.listView.setOnItemClickListener(this);
        ((FrameLayout)view.findViewById(R.id.user_profile_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // These values are list positions that pass through selectItem's mapping. 5
                // becomes item index 4; 7 becomes index 6, which is locked for an unverified user
                // and so ends as 7.
                int position = 7;
                User user = UserUtils.getRealmUser(NavFragment.this.realm);
                ((BellyApplication)NavFragment.this.getActivity().getApplication()).getEventTracker().tapMenuCell("Bottom Profile");
                if (user != null && user.isVerified()) {
                    position = 5;
                }

                NavFragment.this.selectItem(position);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseBellyActivity)this.getActivity()).removeLoginListener(this);
        this.realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only until a blurred background has been shown; later resumes keep the existing
        // header.
        if (!this.backgroundLoaded) {
            this.updateUserHeader(this.getView());
        }

    }

    @Override
    public void onLoggedOut(BaseBellyActivity.LoginProvider provider) {
        this.updateUserHeader(this.getView());
    }

    @Override
    public void onStepCompleted(BaseBellyActivity.LoginProvider provider) {
        this.updateUserHeader(this.getView());
    }

    @Override
    public void onStepFailed(BaseBellyActivity.LoginProvider provider) {
        this.updateUserHeader(this.getView());
    }

    @Override
    public void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider provider) {
        this.updateUserHeader(this.getView());
    }

    /**
     * A failed login leaves the header as it is.
     */
    @Override
    public void onLoginFailed(BaseBellyActivity.LoginProvider provider) {

    }

    /**
     * Clears the highlight by moving the index past the last item. The adapter is null before
     * onActivityCreated, which is why it is checked.
     */
    public void resetSelection() {
        this.selectedPosition = 7;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    // Maps a list position (which includes section headers) to an item index and compares it with the selection.
    private boolean isSelected(int position) {
        if (this.adapter.items.size() == 7 && position == 8) {
            position -= 2;
        } else if (position > 3) {
            --position;
        }

        return this.selectedPosition == position;
    }

    public void selectItem(int position) {
        // Converts a list position to an item index the same way isSelected and getItem do. For
        // example, with seven items, list position 8 becomes 6 and position 5 becomes 4.
        if (this.adapter.items.size() == 7 && position == 8) {
            --position;
            --position;
        } else if (position > 3) {
            --position;
        }

        HomeActivity activity = (HomeActivity)this.getActivity();
        User user = UserUtils.getRealmUser(this.realm);
        // Tracking, closing the drawer and changing the selection are all skipped when the
        // fragment is detached.
        if (activity != null) {
            EventTracker tracker = ((BellyApplication)this.getActivity().getApplication()).getEventTracker();
            // Indexes with no item are not tracked, such as 6 from the profile header when only
            // six items exist.
            if (position < this.adapter.items.size()) {
                tracker.tapMenuCell(this.adapter.items.get(position).title);
            }

            activity.getDrawerLayout().closeDrawer(Gravity.LEFT);
            boolean locked;
            // A missing or unverified user may only open indexes 1 and 5; any other choice is
            // redirected to 7.
            if ((user == null || !user.isVerified()) && position != 1 && position != 5) {
                locked = true;
            } else {
                locked = false;
            }

            if (locked) {
                position = 7;
            }

            // Indexes 5 and 6 switch tabs without moving the highlight.
            if (position != 6 && position != 5) {
                this.selectedPosition = position;
            }

            final int tab = position;
            // Runs 320 ms later. It re-reads the activity and does nothing if the fragment has
            // been detached by then.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeActivity homeActivity = (HomeActivity)NavFragment.this.getActivity();
                    if (homeActivity != null) {
                        homeActivity.selectTab(tab);
                    }

                }
            }, 320L);
            // Redraws the rows so the highlight follows the new selectedPosition.
            this.adapter.notifyDataSetChanged();
        }

    }

    private void updateUserHeader(View view) {
        // Nothing is updated while there is no view (before onCreateView or after it is torn down)
        // or no stored user.
        if (view != null) {
            User user = UserUtils.getRealmUser(this.realm);
            if (user != null) {
                String name = user.getName();
                int visibility;
                if (user.isVerified()) {
                    // A verified user's name is replaced by the my_account string when it is empty
                    // or has the shape of an email address.
                    if (FormatUtils.isNotEmptyString(name)) {
                        Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$");
                        if (emailPattern.matcher(name).matches()) {
                            name = this.getActivity().getString(R.string.my_account);
                        }
                    } else {
                        name = this.getActivity().getString(R.string.my_account);
                    }

                    // 8 is View.GONE and 0 is View.VISIBLE, so the unverified icon and text appear
                    // only for unverified users.
                    visibility = 8;
                } else {
                    name = "Tap Here to Verify";
                    visibility = 0;
                }

                this.unverifiedIcon.setVisibility(visibility);
                this.unverifiedText.setVisibility(visibility);
                this.emailView.setText(user.getEmail());
                this.nameView.setText(name);
                String imageUrl = FormatUtils.getProfileImageUrl(this.getActivity(), UserUtils.getRealmUser(this.realm).getFacebookId());
                // The blurred background is skipped in low-memory mode or when there is no image
                // URL, leaving the placeholder. The same URL still feeds the profile image below
                // in either case.
                if (!((BellyApplication)this.getActivity().getApplication()).isLowMemory() && FormatUtils.isNotEmptyString(imageUrl)) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    (new Object[1])[0] = imageUrl;
                    this.avatarTarget = new AvatarTarget(this);
                    RequestCreator request = Picasso.with(this.getActivity()).load(imageUrl);
                    request.placeholder(R.drawable.nav_user_bg_placeholder);
                    request.error(R.drawable.nav_user_bg_placeholder);
                    request.into(this.avatarTarget);
                } else {
                    this.backgroundView.setImageResource(R.drawable.nav_user_bg_placeholder);
                }

                if (FormatUtils.isNotEmptyString(imageUrl)) {
                    RequestCreator profileRequest = Picasso.with(this.getActivity()).load(imageUrl);
                    profileRequest.placeholder(R.drawable.nav_user_placeholder);
                    profileRequest.error(R.drawable.nav_user_placeholder);
                    profileRequest.into(this.profileImageView, null);
                } else {
                    this.profileImageView.setImageResource(R.drawable.nav_user_placeholder);
                }

            }
        }
    }

    /**
     * Inserts header rows among the items: list position 4 is the Personalize header and, with
     * exactly seven items, position 7 is the Merchant header. List positions after 3 are therefore
     * shifted back by one, and position 8 by two.
     */
    public class NavAdapter extends BaseAdapter {
        private ArrayList<NavFragment.NavItem> items = new ArrayList<>();

        public NavAdapter() {
        }

        public void addItem(NavFragment.NavItem item) {
            this.items.add(item);
        }

        public void clearItems() {
            this.items.clear();
        }

        @Override
        public int getCount() {
            int count;
            // Adds one row for the Personalize header, or two when the Merchant header is also
            // present. For example, seven items give nine rows and six items give seven.
            if (this.items.size() == 7) {
                count = this.items.size() + 2;
            } else {
                count = this.items.size() + 1;
            }

            return count;
        }

        @Override
        public NavFragment.NavItem getItem(int position) {
            if (this.items.size() == 7 && position == 8) {
                position -= 2;
            } else if (position > 3) {
                position -= 1;
            }

            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // 0 marks header rows and 1 marks item rows. getViewTypeCount returns 2 to match, so
            // recycled views keep their layout type.
            if (position != 4 && (this.items.size() != 7 || position != 7)) {
                viewType = 1;
            } else {
                viewType = 0;
            }

            return viewType;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View result;
            if (this.getItemViewType(position) == 0) {
                if (view == null) {
                    view = LayoutInflater.from(NavFragment.this.getContext()).inflate(R.layout.ui_nav_section, viewGroup, false);
                }

                TextView sectionTitle = (TextView)view.findViewById(R.id.section_title);
                // Any header row other than position 4 is the Merchant one.
                if (position == 4) {
                    sectionTitle.setText("Personalize");
                } else {
                    sectionTitle.setText("Merchant");
                }

                result = view;
            } else {
                User user = UserUtils.getRealmUser(NavFragment.this.realm);
                if (view == null) {
                    view = LayoutInflater.from(NavFragment.this.getContext()).inflate(R.layout.ui_nav_row, viewGroup, false);
                }

                NavFragment.NavItem item = this.getItem(position);
                ((ImageView)view.findViewById(R.id.row_icon)).setImageResource(item.iconRes);
                ((TextView)view.findViewById(R.id.row_title)).setText(item.title);
                View selector = view.findViewById(R.id.row_selector);
                FrameLayout unverifiedOverlay = (FrameLayout)view.findViewById(R.id.nav_cell_unverified_overlay);
                View selectionBackground = view.findViewById(R.id.nav_selection_background);
                int overlayVisibility;
                // The lock overlay shows only when the user is missing or unverified and the item
                // was built as locked.
                if ((user == null || !user.isVerified()) && item.locked) {
                    overlayVisibility = 0;
                } else {
                    overlayVisibility = 8;
                }

                unverifiedOverlay.setVisibility(overlayVisibility);
                if (NavFragment.this.isSelected(position)) {
                    selectionBackground.setVisibility(View.VISIBLE);
                    selector.setVisibility(View.VISIBLE);
                    selector.setBackgroundColor(ContextCompat.getColor(NavFragment.this.getActivity(), item.colorRes));
                } else {
                    // 4 is View.INVISIBLE, which hides the selector but keeps its space in the
                    // row.
                    selector.setVisibility(4);
                    selectionBackground.setVisibility(4);
                }

                result = view;
            }

            return result;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so onItemClick never receives their positions.
            return position != 4 && (this.items.size() != 7 || position != 7);
        }
    }

    private class NavItem {
        public int colorRes;
        public int iconRes;
        public boolean locked;
        public String title;

        public NavItem(String title, int iconRes, int colorRes, boolean locked) {
            this.title = title;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.locked = locked;
        }
    }
}
