/*
 * Adapter that lists businesses, each row showing a logo, a name, a secondary line and a check-in
 * button. Recent check-ins live in preferences as a set of "businessId-timestamp" strings that
 * RecentCheckin parses and writes. The constructor drops entries older than one hour and saves the
 * rest. Each bind re-reads the set and disables the button when the row's business was checked
 * into within the hour. CheckinButtonListener adds to that same set, and both row listeners read
 * the businesses list by adapter position. Each bind opens a Realm instance to find the user's
 * points for the business and closes it before returning.
 */
package com.selraro.android.ui.activity.scan;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selraro.android.R;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.PreferenceStore;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BusinessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List of businesses we are looking at
     */
    List<SearchBusiness> businesses;

    /**
     * Cleans up expired check-ins as a side effect of construction, then stores the list,
     * replacing null with an empty list so getItemCount never dereferences null.
     */
    public BusinessListAdapter(List<SearchBusiness> businesses, final Context context) {
        // Parse recent checkins, remove anything over an hour old
        final ArrayList<RecentCheckin> allCheckins =
                RecentCheckin.parseAll(PreferenceStore.getCheckinTimeouts(context));
        final ArrayList<RecentCheckin> toRemove = new ArrayList<>();
        final long nowTime = System.currentTimeMillis();
        for (final RecentCheckin checkin : allCheckins) {
            // An entry expires once timestamp plus 3,600,000 ms is before now; for example, one
            // made 61 minutes ago is dropped and one made 59 minutes ago is kept.
            if ((checkin.timestamp + TimeUnit.HOURS.toMillis(1)) < nowTime) {
                toRemove.add(checkin);
            }
        }
        // removeAll matches through RecentCheckin.equals, which compares only business ids
        // ignoring case, not timestamps.
        allCheckins.removeAll(toRemove);
        // Writes the pruned set back so the stored set does not keep accumulating stale entries.
        PreferenceStore.setCheckinTimeouts(context, RecentCheckin.serializeAll(allCheckins));

        if (businesses == null) {
            businesses = new ArrayList<>();
        }

        this.businesses = businesses;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BusinessViewHolder businessViewHolder = (BusinessViewHolder) holder;
        // This instance is closed at the end of the method, so the UserBusiness found through it
        // is only read before that point.
        final Realm realm = RealmUtils.getNewInstance();

        final SearchBusiness business = this.businesses.get(position);

        boolean justCheckedIn = false;
        // Re-reading the stored set on every bind lets a check-in saved by CheckinButtonListener
        // show up the next time the row is bound.
        final ArrayList<RecentCheckin> recentCheckins =
                RecentCheckin.parseAll(PreferenceStore.getCheckinTimeouts(businessViewHolder.rootView.getContext()));
        for (final RecentCheckin checkin : recentCheckins) {
            // The id match ignores case, and the age test uses >=, the complement of the
            // constructor's < test, so an entry exactly one hour old still counts as recent here.
            if (checkin.businessId.equalsIgnoreCase(business.getId())
                    && (checkin.timestamp + TimeUnit.HOURS.toMillis(1)) >= System.currentTimeMillis()) {
                justCheckedIn = true;
            }
        }

        businessViewHolder.nameText.setText(business.getName());

        // Picasso shows the default logo while loading and also if the load fails.
        final RequestCreator request = Picasso.with(businessViewHolder.rootView.getContext())
                .load(UiHelper.getBusinessLogoUrl(business.getId()));
        request.placeholder(R.drawable.logo_default);
        request.error(R.drawable.logo_default);
        request.into(businessViewHolder.logoView, null);

        // Null when the user has no record for this business, which selects the join prompt below.
        final UserBusiness userBusiness = RealmUtils.getUserBusinessWithId(realm, business.getId());
        final String secondaryText;
        boolean checkinEnabled = true;
        final Resources resources = businessViewHolder.rootView.getResources();

        // Defaults for an available check-in; only the recent-check-in branch overrides them.
        String checkinButtonText = "CHECK IN";
        int checkinButtonColor = R.color.belly_accent_color;
        int secondaryTextColor = R.color.mid_grey;

        // Precedence is a recent check-in first, then a known points balance, then the join
        // prompt.
        if (justCheckedIn) {
            secondaryText = "You've recently checked in too recently! Please try again later.";
            checkinButtonText = "CHECK IN AGAIN LATER";
            secondaryTextColor = R.color.belly_accent_color;
            checkinButtonColor = R.color.mid_grey_light;
            checkinEnabled = false;
        } else if (userBusiness != null) {
            // The point count both picks the plural form and fills the number, so 1 uses the
            // singular form and 5 the plural.
            secondaryText = resources.getQuantityString(R.plurals.you_have_x_points, userBusiness.getUserPoints(),
                    userBusiness.getUserPoints());
        } else {
            secondaryText = resources.getString(R.string.check_in_to_join);
        }

        businessViewHolder.checkInButton.setTextColor(ContextCompat.getColor(businessViewHolder.rootView.getContext(), checkinButtonColor));
        businessViewHolder.checkInButton.setEnabled(checkinEnabled);
        businessViewHolder.checkInButton.setText(checkinButtonText);
        businessViewHolder.secondaryText.setText(secondaryText);
        businessViewHolder.secondaryText.setTextColor(ContextCompat.getColor(businessViewHolder.rootView.getContext(), secondaryTextColor));

        // Set up click handlers
        businessViewHolder.checkInButton.setOnClickListener(new CheckinButtonListener(this, businessViewHolder));
        // New listeners are attached on each bind; they keep the holder, not the item, and resolve
        // the business when clicked.
        businessViewHolder.rootView.setOnClickListener(new BusinessCardClickListener(this, businessViewHolder));

        realm.close();
    }

    /**
     * Replaces the list, again turning null into an empty list, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setBusinesses(List<SearchBusiness> businesses) {
        if (businesses == null) {
            businesses = new ArrayList<>();
        }

        this.businesses = businesses;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.businesses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new BusinessViewHolder(inflater.inflate(R.layout.ui_cell_mobile_checkin, parent, false));
    }

    /**
     * View holder for each search cell
     */
    static class BusinessViewHolder extends RecyclerView.ViewHolder {

        // Views
        private View rootView;
        private ImageView logoView;
        private TextView nameText;
        private TextView secondaryText;
        private Button checkInButton;

        BusinessViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;
            this.logoView = (ImageView) rootView.findViewById(R.id.mobile_checkin_business_logo);
            this.nameText = (TextView) rootView.findViewById(R.id.mobile_checkin_business_name);
            this.secondaryText = (TextView) rootView.findViewById(R.id.mobile_checkin_secondary);
            this.checkInButton = (Button) rootView.findViewById(R.id.check_in_button);
        }
    }

    /**
     * One stored check-in, written to preferences as "businessId-timestamp" by toString and read
     * back by the String constructor.
     */
    public static class RecentCheckin {
        public String businessId;
        public long timestamp;

        public RecentCheckin(final String businessId, final long timestamp) {
            this.businessId = businessId;
            this.timestamp = timestamp;
        }

        /**
         * Each string goes through the parsing constructor; the list order follows the set's
         * iteration order.
         */
        public static ArrayList<RecentCheckin> parseAll(final Set<String> serialized) {
            final ArrayList<RecentCheckin> result = new ArrayList<>();

            for (final String ser : serialized) {
                result.add(new RecentCheckin(ser));
            }

            return result;
        }

        @Override
        public boolean equals(final Object other) {
            // instanceof is already false for null, so the first test adds nothing.
            if (other == null || !(other instanceof RecentCheckin)) {
                return false;
            }

            final RecentCheckin o = (RecentCheckin) other;
            // Two entries are equal when their business ids match ignoring case, whatever their
            // timestamps.
            return o.businessId.equalsIgnoreCase(this.businessId);
        }

        @Override
        public String toString() {
            // For example, id "abc" at 1500000000000 becomes "abc-1500000000000".
            return this.businessId + '-' + String.valueOf(this.timestamp);
        }

        public RecentCheckin(final String serialized) {
            // The format relies on the business id containing no '-': field 0 is taken as the id
            // and field 1 as the timestamp.
            final String[] split = serialized.split("-");
            this.businessId = split[0];
            this.timestamp = Long.valueOf(split[1]);
        }

        public static Set<String> serializeAll(final ArrayList<RecentCheckin> recentCheckins) {
            // A HashSet of strings, so two entries with the same id and timestamp collapse into
            // one.
            final Set<String> result = new HashSet<>();

            for (final RecentCheckin checkin : recentCheckins) {
                result.add(checkin.toString());
            }

            return result;
        }
    }

}
