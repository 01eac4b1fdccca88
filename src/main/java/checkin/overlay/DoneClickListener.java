/*
 * Handles the done button on the plain points layout by logging the tap and then dismissing the
 * overlay.
 */
package checkin.overlay;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final CheckinOverlayFragment fragment;

    DoneClickListener(CheckinOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getEventTracker().tapDoneCheckin();
        fragment.dismiss();
    }
}
