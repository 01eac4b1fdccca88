/*
 * When the Yelp row is tapped, logs an analytics event with the business id and opens the
 * business's Yelp page in a new task. CheckinSuccessFragment attaches this listener only when the
 * Yelp id is non-empty.
 */
package com.selraro.android.ui.activity.scan.checkin;

import android.view.View;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.ui.util.UiHelper;

import java.util.HashMap;

class YelpClickListener implements View.OnClickListener {

    final CheckinSuccessFragment fragment;

    YelpClickListener(final CheckinSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", this.fragment.checkinResult.business.getId());
        BellyApplication.from(this.fragment.getActivity())
                .getEventTracker()
                .trackEvent(
                        "mobile_checkin",
                        "tapped",
                        "yelp_card",
                        params
                );

        // The intent is built from the tapped view's context and started through
        // UiHelper.startActivityNewTask.
        UiHelper.startActivityNewTask(
                v.getContext(),
                UiHelper.yelpBusinessIntent(v.getContext(), this.fragment.checkinResult.business.getYelpId())
        );
    }
}
