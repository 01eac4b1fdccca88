/*
 * Handles the generic share button on the plain points layout. When business and event are both
 * set, it logs the share and opens a system chooser for a plain-text ACTION_SEND carrying the
 * event's share message.
 */
package checkin.overlay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final CheckinOverlayFragment fragment;

    ShareClickListener(CheckinOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.business != null && fragment.event != null) {
            fragment.getEventTracker().shareCheckin();
            String shareMsg = fragment.event.getShareMessage(fragment.business);
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                emailIntent.setType("text/plain");
                // If no app can handle the chooser, the exception is caught and the tap does
                // nothing.
                Intent chooser = Intent.createChooser(emailIntent, "Share with...");
                fragment.startActivity(chooser);
            } catch (ActivityNotFoundException ex) {
                // no app available to handle the share
            }
        }
    }
}
