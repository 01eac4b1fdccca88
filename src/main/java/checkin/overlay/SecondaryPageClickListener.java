/*
 * Handles the call-to-action once the secondary page has replaced the primary one: it logs the
 * tap, marks the app foreground, runs the secondary page's action and closes the overlay.
 */
package checkin.overlay;

import android.view.View;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.ui.activity.BaseBellyActivity;

class SecondaryPageClickListener implements View.OnClickListener {
    final SecondaryPageRunnable runnable;

    SecondaryPageClickListener(SecondaryPageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        CheckinOverlayFragment fragment = runnable.fragment;
        // The tap is logged under the primary page's ID with position 2.
        fragment.getEventTracker().tapResponsiveCta(runnable.module.getPrimaryPage().getID(),
                fragment.event.getBusinessID(), 2);
        BellyApplication.from(fragment.getActivity()).setForeground(true);
        runnable.page.performCTAAction((BaseBellyActivity) fragment.getActivity(), fragment);
        // Dismissal comes after the action has started, so the overlay closes however the action
        // turns out.
        fragment.dismiss();
    }
}
