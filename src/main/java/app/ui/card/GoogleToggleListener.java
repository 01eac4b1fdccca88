/*
 * Handles a tap on the Google row of SocialConnectionsCard. It swaps the checkbox for a spinner,
 * then either starts Google login or reselects the account.
 */
package app.ui.card;

import android.view.View;

import com.selraro.android.ui.activity.BaseBellyActivity;

class GoogleToggleListener implements View.OnClickListener {

    final SocialConnectionsCard card;

    GoogleToggleListener(SocialConnectionsCard socialConnectionsCard) {
        card = socialConnectionsCard;
    }

    @Override
    public void onClick(View v) {
        card.googleCheck.setVisibility(View.INVISIBLE);
        card.googleProgress.setVisibility(View.VISIBLE);
        final BaseBellyActivity context = (BaseBellyActivity) card.context;
        // isChecked holds the inverted state. An unchecked box starts login. A checked one calls
        // reselectGoogleAccount, hides the connected label and unchecks the box right away.
        final boolean isChecked = !card.googleCheck.isChecked();
        if (isChecked) {
            context.startGoogleLogin();
        } else {
            context.reselectGoogleAccount();
            card.googleConnectedText.setVisibility(View.GONE);
            card.googleCheck.setChecked(isChecked);
        }
    }
}
