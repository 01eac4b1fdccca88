/*
 * Shows the business's featured reward and animates a circular bar with the user's progress toward
 * it. bind looks up the reward by the featured reward ID; if none is found, nothing is inflated or
 * set. Otherwise it fills the name, the capped user points and the pluralised cost. It colours the
 * bar and point count by whether the reward is reached, starts the progress animation and loads
 * the reward image.
 */
package app.ui.card;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selraro.android.R;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessReward;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class FeaturedRewardCard extends CardView2 {

    public FeaturedRewardCard(Context context) {
        super(context, true);
    }

    public void bind(Business business) {

        BusinessReward reward = Business.getRewardForRewardId(business, business.getFeaturedRewardId());

        if (reward != null) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(context);
            contentView = (ViewGroup) inflater.inflate(
                    R.layout.ui_card_business_featured_reward, rootLayout, false);

            TextView name = (TextView) contentView
                    .findViewById(R.id.featured_reward_name);
            TextView userPoints = (TextView) contentView
                    .findViewById(R.id.user_points);
            TextView rewardPoints = (TextView) contentView
                    .findViewById(R.id.reward_points);
            ImageView rewardImageView = (ImageView) contentView
                    .findViewById(R.id.featured_reward_image);
            CircularProgressBar circularProgressBar = (CircularProgressBar) contentView
                    .findViewById(R.id.featured_reward_progress);

            // Outline providers exist only from API 21, so the oval clip of the progress container
            // is applied only on Lollipop or later.
            if (UiHelper.isLollipopOrLater()) {
                ViewOutlineProvider outlineProvider = new OvalOutlineProvider();
                contentView.findViewById(R.id.progress_container).setOutlineProvider(outlineProvider);
            }

            name.setText(reward.getDescription());
            // The user points shown are capped at the reward cost. For example, 130 points toward
            // a 100-point reward shows 100.
            userPoints.setText(String.valueOf(Math.min(business.getUserPoints(),
                    reward.getPoints())));
            // getQuantityString picks the plural form from the reward's point count and also
            // formats that count into the string.
            String pointsString = context.getResources()
                    .getQuantityString(R.plurals.points, reward.getPoints(),
                            reward.getPoints());
            rewardPoints.setText(pointsString);





            // Progress is a percentage capped at 100. For example, 30 of 120 points gives
            // 30/120*100 = 25, and 150 of 120 gives 125, which is capped to 100. The float casts
            // keep the division from truncating to 0.
            float progress = Math.min((float) business.getUserPoints() / (float) reward.getPoints() * 100, 100);

            int primaryColor;
            // The accent colour marks a reward the user has reached. The same colour goes on both
            // the bar and the point count so they match.
            if (progress >= 100.0f) {
                primaryColor = ContextCompat.getColor(context,
                        R.color.accent);
            } else {
                primaryColor = ContextCompat.getColor(context,
                        R.color.belly_primary_color);
            }

            circularProgressBar.setProgressBarColor(primaryColor);
            userPoints.setTextColor(primaryColor);


            // Animate progress bar
            ObjectAnimator animation = ObjectAnimator.ofFloat(circularProgressBar, "progress", progress);
            // ObjectAnimator sets the bar's progress property by reflection, so the bar needs a
            // matching setter. With one value it animates from the current progress to the target,
            // over 2 s after a 0.5 s delay, slowing toward the end.
            animation.setDuration(2000);
            animation.setStartDelay(500); // Wait half a second.
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();

            // Without an image URL, the placeholder is set directly. With one, the same
            // placeholder shows while loading and on error.
            if (FormatUtils.isNotEmptyString(reward.getImageUrl())) {
                RequestCreator imageRequest = Picasso
                        .with(context)
                        .load(reward.getImageUrl());
                imageRequest.placeholder(R.drawable.card_placeholder);
                imageRequest.error(R.drawable.card_placeholder);
                imageRequest.into(rewardImageView, null);

            } else {
                rewardImageView.setImageResource(R.drawable.card_placeholder);
            }
            
        }

    }

}
