/*
 * Click handler for the contact card's phone row. It logs the tap, reduces the stored number to
 * digits and opens the dialer with that number filled in; ACTION_DIAL does not place the call.
 */
package app.ui.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class PhoneClickListener implements View.OnClickListener {
    final BusinessContactCard card;
    final String businessId;
    final String value;
    
    PhoneClickListener(BusinessContactCard card, String businessId, String value) {
        this.card = card;
        this.businessId = businessId;
        this.value = value;
    }
    
    @Override
    public void onClick(View view) {
        card.getEventTracker().tapBusinessPhone(businessId);
        // For example, "(312) 555-0100" becomes "3125550100", giving "tel:3125550100". Any
        // non-digit, including a leading plus sign, is removed.
        String number = value.replaceAll("\\D", ""); // remove non-digits
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(String.format("tel:%s", number)));
        UiHelper.startActivityNewTask(card.context, intent);
    }
}
