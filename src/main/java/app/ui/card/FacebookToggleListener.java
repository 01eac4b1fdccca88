/*
 * Handles a tap on the Facebook row of SocialConnectionsCard. It swaps the checkbox for a spinner
 * and asks the hosting activity to disconnect or to start login.
 */
package app.ui.card;

import android.view.View;

import com.selraro.android.ui.activity.BaseBellyActivity;

class FacebookToggleListener implements View.OnClickListener {

    final SocialConnectionsCard card;

    FacebookToggleListener(SocialConnectionsCard socialConnectionsCard) {
        card = socialConnectionsCard;
    }

    @Override
    public void onClick(View v) {

        card.facebookCheck.setVisibility(View.INVISIBLE);
        card.facebookProgress.setVisibility(View.VISIBLE);
        // The checkbox state picks the action: checked disconnects and unchecked starts login. The
        // card's login callbacks or cancelLoading later hide the spinner again.
        boolean isChecked = card.facebookCheck.isChecked();
        BaseBellyActivity context = (BaseBellyActivity) card.context;
        if (isChecked) {
            context.disconnectFacebook();
        } else {
            context.startFacebookLogin();
        }
    }
}
