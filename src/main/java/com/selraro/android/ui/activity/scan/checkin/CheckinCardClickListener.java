/*
 * When the success card is tapped, opens the business info screen for the business in the
 * fragment's check-in result, tagged "responsive_checkin" and with no transition.
 */
package com.selraro.android.ui.activity.scan.checkin;

import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class CheckinCardClickListener implements View.OnClickListener {

    final CheckinSuccessFragment fragment;

    CheckinCardClickListener(final CheckinSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // checkinResult is read at click time; CheckinSuccessFragment attaches this listener only
        // after checking that the result is non-null.
        UiHelper.openBusinessInfoFromBusiness(
                this.fragment.getActivity(),
                this.fragment.checkinResult.business,
                "responsive_checkin",
                null
        );
    }
}
