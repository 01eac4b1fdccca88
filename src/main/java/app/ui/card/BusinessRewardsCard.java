/*
 * Renders a business's reward list as a card. The constructor inflates the card layout, and bind
 * fills it from a Business. Bind puts the first five reward rows in a main container and any
 * others in an expansion container that the footer opens. Each row gets a RewardClickListener,
 * which sends taps back to onRewardClicked. The footer gets an ExpandToggleListener. Rows whose
 * cost is within the stored userPoints get a green background and primary-colored points text.
 */
package app.ui.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessReward;
import com.selraro.android.util.FormatUtils;

import java.util.List;

public class BusinessRewardsCard extends CardView2 {

    static {
        FormatUtils.makeLogTag(BusinessRewardsCard.class);
    }

    public BusinessRewardsCard(Context context) {
        super(context, true);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated against rootLayout only for its layout params and is not
        // attached. contentView must be set before bind, since bind looks up all of its views
        // inside it.
        contentView = (ViewGroup) inflater.inflate(R.layout.ui_card_business_rewards, rootLayout, false);

    }

    public void onRewardClicked(BusinessReward reward) {

    }

    private TextView totalPointsText;
    private int userPoints;

    /**
     * Can be called again with new data. Both containers are emptied first, so rows never pile up
     * across binds, and setOnClickListener replaces any earlier footer listener.
     */
    public void bind(final Business business) {
        userPoints = business.getUserPoints();
        totalPointsText = (TextView) contentView.findViewById(R.id.business_screen_reward_card_total_points_value_text);
        RelativeLayout footerContainer = (RelativeLayout) contentView.findViewById(R.id.business_screen_reward_card_footer);
        LinearLayout rewardContainer = (LinearLayout) contentView.findViewById(R.id.business_screen_reward_card_content_container);
        LinearLayout rewardExpansionContainer = (LinearLayout) contentView.findViewById(R.id.business_screen_reward_card_content_expansion_container);
        TextView collapseExpandText = (TextView) contentView.findViewById(R.id.business_screen_reward_card_footer_text);
        ImageView arrow = (ImageView) contentView.findViewById(R.id.business_screen_reward_card_footer_arrow);
        rewardContainer.removeAllViews();
        rewardExpansionContainer.removeAllViews();
        List<BusinessReward> rewards = business.getRewards();
        int length = rewards.size();
        // The footer is needed only when some row lands in the expansion container: 5 rewards hide
        // it and 6 show it.
        if (length <= 5) {
            footerContainer.setVisibility(View.GONE);
        } else {
            footerContainer.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < length; i++) {
            // The first five rewards go in the main list, the rest in the expandable one
            ViewGroup container = i <= 4 ? rewardContainer : rewardExpansionContainer;
            final BusinessReward reward = rewards.get(i);
            View.OnClickListener clickListener = new RewardClickListener(BusinessRewardsCard.this, reward);
            RelativeLayout rewardCell = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ui_cell_business_reward, container, false);
            rewardCell.setOnClickListener(clickListener);
            TextView rewardPointsTitle = (TextView) rewardCell.findViewById(R.id.business_screen_reward_card_pts_title);
            TextView rewardDescriptionTitle = (TextView) rewardCell.findViewById(R.id.business_screen_reward_card_rewards_title);
            int rewardPoints = reward.getPoints();
            int drawableId;
            // A reward is affordable when its cost does not exceed the user's points. With 120
            // points, a 120-point reward is green and a 150-point one is not.
            if (rewardPoints <= userPoints) {
                Resources res = context.getResources();
                // The bottom-edge background goes only on the last row of the main list, and only
                // when there are no overflow rows. With 3 rewards, index 2 gets it. With 7
                // rewards, index 4 is not last and index 6 is past the main list, so neither gets
                // it.
                drawableId = i == (length - 1) && i <= 4 ?
                        R.drawable.card_green_listview_cell_bottom :
                        R.drawable.card_green_listview_cell_normal;
                rewardPointsTitle.setTextColor(res.getColor(R.color.belly_primary_color));
            } else {
                drawableId = i == (length - 1) && i <= 4 ?
                        R.drawable.card_listview_cell_bottom :
                        R.drawable.card_listview_cell_normal;
            }
            rewardCell.setBackgroundResource(drawableId);
            rewardPointsTitle.setText(String.valueOf(rewardPoints));
            rewardDescriptionTitle.setText(reward.getDescription());
            container.addView(rewardCell);

        }
        totalPointsText.setText(String.valueOf(business.getUserPoints()));
        // With no rewards the footer gets no toggle listener; it is already hidden because 0 is at
        // most 5.
        if (rewards.size() > 0) {
            footerContainer.setOnClickListener(new ExpandToggleListener(BusinessRewardsCard.this, rewardExpansionContainer, arrow, collapseExpandText));
        }
    }
}
