/*
 * When the share row is tapped, logs an analytics event with the business id and opens the system
 * chooser to send the business's check-in tweet as plain text. If no app can handle the share, the
 * ActivityNotFoundException is caught and the tap does nothing more.
 */
package com.selraro.android.ui.activity.scan.checkin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.selraro.android.app.BellyApplication;

import java.util.HashMap;

class ShareClickListener implements View.OnClickListener {

    final CheckinSuccessFragment fragment;

    ShareClickListener(final CheckinSuccessFragment fragment) {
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
                        "share_card",
                        params
                );

        try {
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, this.fragment.checkinResult.business.getCheckinTweet());
            intent.setType("text/plain");

            // Wrapping the intent in a chooser makes the system ask which app to use on each
            // share, using the given title.
            final Intent shareIntent = Intent.createChooser(intent, "Share with...");
            // The activity is started through the fragment, so the fragment must still be attached
            // to its activity when clicked.
            this.fragment.startActivity(shareIntent);
        } catch (final ActivityNotFoundException exception) {
            // No activity can handle the share; nothing to do
        }
    }
}
