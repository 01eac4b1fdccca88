/*
 * Handles a tap on a business row in the list by opening that business's info screen. It looks up
 * the tapped business in the adapter's list by the holder's current position, records an analytics
 * event with the business id and position, and then opens the screen. On Lollipop and later, when
 * the row contains the logo container, it builds a shared-element scene transition. The transition
 * pairs the logo, and the navigation bar background if present, with their transition names. In
 * every other case a null transition is passed and the screen opens without one.
 */
package com.selraro.android.ui.activity.scan;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.ui.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BusinessCardClickListener implements View.OnClickListener {

    /*
     * The adapter and holder this click handler belongs to
     */
    final BusinessListAdapter adapter;
    final BusinessListAdapter.BusinessViewHolder holder;

    BusinessCardClickListener(final BusinessListAdapter adapter,
                              final BusinessListAdapter.BusinessViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // The position is read at click time rather than captured at bind time, so the lookup
        // follows the row's current item.
        final SearchBusiness business = this.adapter.businesses.get(this.holder.getAdapterPosition());

        final HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", business.getId());
        params.put("position", this.holder.getAdapterPosition());
        BellyApplication.from(v.getContext())
                .getEventTracker()
                .trackEvent(
                        "scan_overlay",
                        "tapped",
                        "business_card",
                        params
                );

        final Activity activity = UiHelper.unwrapActivity(v.getContext());

        final View logoIconView = v.findViewById(R.id.mobile_checkin_cell_icon_container);
        // Can be null when the window has no navigation bar background view; it joins the
        // transition only when found.
        final View navBarView = activity.findViewById(android.R.id.navigationBarBackground);

        ActivityOptionsCompat transition = null;
        // Scene transitions need API 21, and without the logo view nothing is shared, so
        // transition stays null in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && logoIconView != null) {
            List<Pair<View, String>> viewTransitions = new ArrayList<>();

            Pair<View, String> navBarPair;
            if (navBarView != null) {
                navBarPair = new Pair<>(navBarView, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);
                viewTransitions.add(navBarPair);
            }

            String logoTransitionName = activity.getResources().getString(R.string.transition_business_logo);
            Pair<View, String> logoTransitionPair = new Pair<>(logoIconView, logoTransitionName);
            viewTransitions.add(logoTransitionPair);

            // The list holds one pair (logo only) or two (navigation bar then logo), and toArray
            // sizes the array to match.
            transition = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    viewTransitions.toArray(new Pair[viewTransitions.size()]));
        }

        UiHelper.openBusinessInfoFromSearch(activity, business, "mobile_checkin", transition);
    }
}
