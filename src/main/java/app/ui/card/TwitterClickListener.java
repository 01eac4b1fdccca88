/*
 * Click handler for the contact card's Twitter row. It logs the tap against the business ID, then
 * opens the user intent built from the stored handle in a new task using the card's context.
 */
package app.ui.card;

import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class TwitterClickListener implements View.OnClickListener {
    final BusinessContactCard card;
    final String businessId;
    final String value;
    
    TwitterClickListener(BusinessContactCard card, String businessId, String value) {
        this.card = card;
        this.businessId = businessId;
        this.value = value;
    }
    
    @Override
    public void onClick(View view) {
        card.getEventTracker().tapBusinessTwitter(businessId);
        UiHelper.startActivityNewTask(card.context, UiHelper.twitterUserIntent(card.context, value));
    }
}
