/*
 * Handles Google+ sharing from the plain points layout. It acts only when both business and event
 * are set; it then logs the share and launches a PlusShare text intent with the event's share
 * message for that business and a content URL made from a fixed host plus the business permalink
 * path.
 */
package checkin.overlay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.plus.PlusShare;

class GoogleShareClickListener implements View.OnClickListener {
    final CheckinOverlayFragment fragment;

    GoogleShareClickListener(CheckinOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.business != null && fragment.event != null) {
            fragment.getEventTracker().shareCheckinGooglePlus();
            try {
                Intent shareIntent = new PlusShare.Builder(fragment.getActivity())
                        .setType("text/plain")
                        .setText(fragment.event.getShareMessage(fragment.business))
                        .setContentUrl(Uri.parse("http://www.rewards-app.example" + fragment.business.getBellyPermalinkPath()))
                        .getIntent();
                // Request code 0; if no app can take the intent, the exception is swallowed and
                // the tap does nothing more.
                fragment.startActivityForResult(shareIntent, 0);
            } catch (ActivityNotFoundException e) {
                // no app available to handle the share
            }
        }
    }
}
