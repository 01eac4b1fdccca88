/*
 * Handles a tap on a row's check-in button. It resolves the business from the adapter by the
 * holder's position and logs an analytics event. It then adds a RecentCheckin stamped with the
 * current time to the stored preference set, which makes BusinessListAdapter show that business as
 * recently checked in for an hour. Finally it starts ResponsiveCheckinActivity with the business
 * and finishes the current activity.
 */
package com.selraro.android.ui.activity.scan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.ui.activity.scan.checkin.ResponsiveCheckinActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;

class CheckinButtonListener implements View.OnClickListener {

    /**
     * The adapter and holder this click handler belongs to
     */
    final BusinessListAdapter adapter;
    final BusinessListAdapter.BusinessViewHolder holder;

    CheckinButtonListener(final BusinessListAdapter adapter,
                          final BusinessListAdapter.BusinessViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        final int position = this.holder.getAdapterPosition();
        // getAdapterPosition returns -1 when the holder has no current position, for example
        // during a data change, and the click is then dropped.
        if (position < 0) {
            return;
        }
        final SearchBusiness business = this.adapter.businesses.get(position);

        final HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", business.getId());
        params.put("position", this.holder.getAdapterPosition());
        BellyApplication.from(v.getContext())
                .getEventTracker()
                .trackEvent(
                        "scan_overlay",
                        "tapped",
                        "checkin_button",
                        params
                );

        // Mark this place as being very recently checked into
        final ArrayList<BusinessListAdapter.RecentCheckin> recentCheckins =
                BusinessListAdapter.RecentCheckin.parseAll(PreferenceStore.getCheckinTimeouts(v.getContext()));
        // Earlier entries for the same business are kept; only an identical id-and-time string
        // would merge when saved as a set.
        recentCheckins.add(new BusinessListAdapter.RecentCheckin(business.getId(), System.currentTimeMillis()));
        PreferenceStore.setCheckinTimeouts(v.getContext(), BusinessListAdapter.RecentCheckin.serializeAll(recentCheckins));

        // Begin the checkin flow
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        final Intent checkinIntent = new Intent(activity, ResponsiveCheckinActivity.class);
        // ResponsiveCheckinActivity reads this "search_business" extra and finishes at once if it
        // is missing.
        checkinIntent.putExtra("search_business", business);
        // With NO_HISTORY, the check-in screen does not stay in the back stack once the user
        // leaves it.
        checkinIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(checkinIntent);
        activity.finish();
    }
}
