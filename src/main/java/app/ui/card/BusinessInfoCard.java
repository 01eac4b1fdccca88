/*
 * Shows a business's logo, name and two-line address, plus a user-specific section with points,
 * visit count and first-visit date. The content view is inflated once in the constructor, so bind
 * can run again on the same views. The user section and its divider appear only when the user has
 * joined the business or holds points.
 */
package app.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selraro.android.R;
import com.selraro.android.model.business.Business;
import com.selraro.android.util.FormatUtils;

public class BusinessInfoCard extends CardView2 {

	public BusinessInfoCard(Context context) {
		super(context, true);
		LayoutInflater inflater = LayoutInflater.from(context);
		this.contentView = (ViewGroup) inflater.inflate(R.layout.ui_card_business_info, rootLayout, false);
	}

	public void bind(Business business) {

		ImageView businessLogo = (ImageView) this.contentView
				.findViewById(R.id.business_info_card_logo);
		TextView businessNameText = (TextView) this.contentView
				.findViewById(R.id.business_info_card_business_name);
		TextView businessAddressText = (TextView) this.contentView
				.findViewById(R.id.business_info_card_addr_one);
		TextView businessCountryStateCityText = (TextView) this.contentView
				.findViewById(R.id.business_info_card_addr_two);

		TextView pointsValueText = (TextView) this.contentView
				.findViewById(R.id.business_info_card_points_value);
		TextView visitsValueText = (TextView) this.contentView
				.findViewById(R.id.business_info_card_visits_value);
		TextView firstVisitValueText = (TextView) this.contentView
				.findViewById(R.id.business_info_card_first_visit_value);

		String logoUrl = business.getLogo();
		// Without a logo URL, the image view keeps the drawable the layout gives it. With one,
		// Picasso shows the default logo while loading and on failure.
		if (FormatUtils.isNotEmptyString(logoUrl)) {
			RequestCreator imageRequest = Picasso
					.with(context)
					.load(logoUrl);
			imageRequest.error(R.drawable.logo_default);
			imageRequest.placeholder(R.drawable.logo_default);
			imageRequest.into(businessLogo, null);

		}

		businessNameText.setText(business.getName());
		// String.format prints a null address part as the text null. For example, city Austin,
		// state TX and a null zip give "Austin, TX null".
		businessAddressText.setText(String.format("%s %s",
				business.getAddressOne(), business.getAddressTwo()));
		businessCountryStateCityText.setText(String.format("%s, %s %s",
				business.getCity(), business.getState(), business.getZipCode()));

		int usersPoints = business.getUserPoints();

		ViewGroup userSpecificSection = (ViewGroup) this.contentView.findViewById(R.id.business_info_card_user_specific_section);
		View horizontalDivider = (View) this.contentView.findViewById(R.id.busines_info_card_horizontal_divider);

		// The section and the divider share one visibility value, GONE by default, so they always
		// show or hide together. The values inside are rewritten only in the visible case, so
		// hidden views keep their earlier text.
		int visibility = View.GONE;

		if (business.getJoinedAt() != null || business.getUserPoints() > 0) {
			visibility = View.VISIBLE;

			pointsValueText.setText(String.valueOf(usersPoints));
			visitsValueText.setText(String.valueOf(business.getCheckinCount()));
			// The first-visit date comes from the loyalty record's creation time. If the record or
			// its date is missing, the not-applicable string is shown instead.
			if (business.getLoyalty() != null
					&& business.getLoyalty().getCreatedAt() != null) {
				firstVisitValueText.setText(FormatUtils
						.getOrdinalDate(business.getLoyalty().getCreatedAt().getTime()));
			} else {
				firstVisitValueText.setText(R.string.not_applicable);
			}
		}

		userSpecificSection.setVisibility(visibility);
		horizontalDivider.setVisibility(visibility);
	}
}
