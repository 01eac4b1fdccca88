/*
 * Toggles the overflow reward container on each footer tap, rotating the arrow and swapping the
 * footer label to match.
 */
package app.ui.card;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraro.android.R;

class ExpandToggleListener implements View.OnClickListener {

    final LinearLayout expandContainer;
    final ImageView arrowView;
    final TextView footerText;

    ExpandToggleListener(BusinessRewardsCard addExpandBusinessRewardsCard, LinearLayout rewardExpansionContainer, ImageView arrow, TextView collapseExpandText) {
        expandContainer = rewardExpansionContainer;
        arrowView = arrow;
        footerText = collapseExpandText;
    }

    @Override
    public void onClick(View v) {
        int visibility;
        float from, to;
        int buttonText;
        // The current visibility decides the direction. VISIBLE collapses to GONE and turns the
        // arrow from 180 back to 0 degrees. Anything else (GONE or INVISIBLE) expands and turns it
        // from 0 to 180.
        if (expandContainer.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
            buttonText = R.string.view_all_rewards;
            from = 180f;
            to = 0f;

        } else {
            visibility = View.VISIBLE;
            from = 0f;
            to = 180f;
            buttonText = R.string.collapse_all_rewards;
        }

        // The rotation runs over 250 ms, while the visibility and label change at once.
        ObjectAnimator anim = ObjectAnimator.ofFloat(arrowView, "rotation", from, to).setDuration(250);
        anim.start();
        expandContainer.setVisibility(visibility);
        footerText.setText(buttonText);
    }
}
