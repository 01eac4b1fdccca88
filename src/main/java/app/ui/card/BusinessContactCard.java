/*
 * Builds the contact section of a business screen. For each of website, phone, Facebook page,
 * Twitter handle and Yelp ID, the row gets a click listener when the business has a non-empty
 * value and is hidden otherwise. Each listener keeps the card so it can reach its context and
 * event tracker. On a tap it logs the business ID and launches an external activity in a new task.
 * The card is built in custom-view mode, and only bind inflates its content.
 */
package app.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.model.business.Business;
import com.selraro.android.util.FormatUtils;

public class BusinessContactCard extends CardView2 {

    static {
        FormatUtils.getSimpleClassName(BusinessContactCard.class);
    }

    public BusinessContactCard(Context context) {
        super(context, true);
    }

    /**
     * Call bind once, before getView. refresh re-adds content only when the state changes, so a
     * content view inflated after the card is displayed is not shown.
     */
    public void bind(Business business) {

        String businessId = business.getId();
        LayoutInflater inflater;

        inflater = LayoutInflater.from(context);
        contentView = (ViewGroup) inflater.inflate(
                R.layout.ui_card_business_contact, rootLayout, false);

        TextView phoneText = (TextView) contentView
                .findViewById(R.id.business_contact_card_phone_text);

        RelativeLayout websiteContainer = (RelativeLayout) contentView
                .findViewById(R.id.business_contact_card_website_container);
        RelativeLayout phoneContainer = (RelativeLayout) contentView
                .findViewById(R.id.business_contact_card_phone_container);
        RelativeLayout facebookContainer = (RelativeLayout) contentView
                .findViewById(R.id.business_contact_card_facebook_container);
        RelativeLayout twitterContainer = (RelativeLayout) contentView
                .findViewById(R.id.business_contact_card_twitter_container);
        RelativeLayout yelpContainer = (RelativeLayout) contentView
                .findViewById(R.id.business_contact_card_yelp_container);

        String website = business.getWebsite();
        // Every row follows one pattern: a value that passes isNotEmptyString wires the click and
        // keeps the row. Otherwise the row is set to GONE, so it takes no space.
        if (FormatUtils.isNotEmptyString(website)) {
            websiteContainer.setOnClickListener(new WebsiteClickListener(this, businessId, website));
        } else {
            websiteContainer.setVisibility(View.GONE);
        }

        String phone = business.getPhone();
        if (FormatUtils.isNotEmptyString(phone)) {
            phoneContainer.setOnClickListener(new PhoneClickListener(this, businessId, phone));
        } else {
            phoneContainer.setVisibility(View.GONE);
        }

        String facebook = business.getFacebookPageId();
        if (FormatUtils.isNotEmptyString(facebook)) {
            facebookContainer.setOnClickListener(new FacebookClickListener(this, businessId, facebook));
        } else {
            facebookContainer.setVisibility(View.GONE);
        }

        String twitter = business.getTwitter();
        if (FormatUtils.isNotEmptyString(twitter)) {
            twitterContainer.setOnClickListener(new TwitterClickListener(this, businessId, twitter));
        } else {
            twitterContainer.setVisibility(View.GONE);
        }

        String yelp = business.getYelpId();
        if (FormatUtils.isNotEmptyString(yelp)) {
            yelpContainer.setOnClickListener(new YelpClickListener(this, businessId, yelp));
        } else {
            yelpContainer.setVisibility(View.GONE);
        }

        // The phone text is set even when its row is hidden. The raw value is shown here; the
        // listener strips non-digits only when dialing.
        phoneText.setText(business.getPhone());
    }

}
