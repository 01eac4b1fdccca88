/*
 * Click handler for the contact card's Facebook row. It logs the tap against the business ID, then
 * opens the page intent built from the stored page ID in a new task using the card's context.
 */
package app.ui.card;

import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class FacebookClickListener implements View.OnClickListener {
    final BusinessContactCard card;
    final String businessId;
    final String value;
    
    FacebookClickListener(BusinessContactCard card, String businessId, String value) {
        this.card = card;
        this.businessId = businessId;
        this.value = value;
    }
    
    @Override
    public void onClick(View view) {
        card.getEventTracker().tapBusinessFacebook(businessId);
        UiHelper.startActivityNewTask(card.context, UiHelper.facebookPageIntent(card.context, value));
    }
}
