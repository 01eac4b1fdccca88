/*
 * Binds one BusinessReward to its card, so a tap on that reward's row calls the card's
 * onRewardClicked with that reward.
 */
package app.ui.card;

import android.view.View;

import com.selraro.android.model.business.BusinessReward;

class RewardClickListener implements View.OnClickListener {
    final BusinessReward reward;

    final BusinessRewardsCard card;

    RewardClickListener(BusinessRewardsCard card, BusinessReward reward) {
        this.card = card;
        this.reward = reward;
    }


    @Override
    public void onClick(View v) {
        card.onRewardClicked(reward);
    }
}
