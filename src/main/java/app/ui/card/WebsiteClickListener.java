/*
 * Click handler for the contact card's website row. It logs the tap, then opens the stored value
 * with ACTION_VIEW in a new task. The value is parsed as a URI exactly as stored, with no scheme
 * added.
 */
package app.ui.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class WebsiteClickListener implements View.OnClickListener {
    final BusinessContactCard card;
    final String businessId;
    final String value;
    
    WebsiteClickListener(BusinessContactCard card, String businessId, String value) {
        this.card = card;
        this.businessId = businessId;
        this.value = value;
    }
    
    @Override
    public void onClick(View view) {
        card.getEventTracker().tapBusinessWebsite(businessId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
        UiHelper.startActivityNewTask(card.context, intent);
    }
}
