/*
 * Fragment shown after a successful check-in. It displays the business logo and name, the points
 * balance, the points just earned, the check-in time and any redeemed rewards, plus share and Yelp
 * actions. In onCreate it takes its data from the hosting ResponsiveCheckinActivity through
 * getCheckinResult, so the activity must set its result before committing this fragment.
 * onCreateView fills the views and attaches the card, share and Yelp listeners only when that
 * result and its check-in are non-null; those listeners read the same checkinResult field.
 */
package com.selraro.android.ui.activity.scan.checkin;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.selraro.android.R;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.dynamic.checkin.MobileCheckin;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;

import java.util.ArrayList;

public class CheckinSuccessFragment extends Fragment {

    /*-----------------------------*
     | Static Constants            |
     *-----------------------------*/

    static final String TAG = FormatUtils.getSimpleClassName(CheckinSuccessFragment.class);


    /*-----------------------------*
     | Member Variables            |
     *-----------------------------*/

    // Views
    private ImageView logoView;
    private TextView pointsEarnedText;
    private TextView checkedInAtText;
    private TextView businessNameText;
    private TextView secondaryText;
    private CardView businessCard;
    private LinearLayout rewardsContainer;
    private LinearLayout shareContainer;
    private LinearLayout yelpContainer;

    /*
     * Stored from activity on creation
     */
    ApigeeClient.CheckinWithBusiness checkinResult;


    /*-----------------------------*
     | [Override] Fragment         |
     *-----------------------------*/

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        final ResponsiveCheckinActivity activity = (ResponsiveCheckinActivity) this.getActivity();
        // The cast requires ResponsiveCheckinActivity as host, and the result is read only here,
        // so a result set after onCreate is not seen by this instance.
        this.checkinResult = activity.getCheckinResult();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        // The base Fragment implementation returns no view, and that result is not used.
        super.onCreateView(inflater, container, bundle);

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_checkin_complete, container, false);

        // Initialize views
        this.logoView = (ImageView) rootView.findViewById(R.id.responsive_checkin_business_logo);
        this.pointsEarnedText = (TextView) rootView.findViewById(R.id.responsive_checkin_points_earned);
        this.checkedInAtText = (TextView) rootView.findViewById(R.id.responsive_checkin_checked_in_at);
        this.businessNameText = (TextView) rootView.findViewById(R.id.responsive_checkin_business_name);
        this.secondaryText = (TextView) rootView.findViewById(R.id.responsive_checkin_secondary);
        this.businessCard = (CardView) rootView.findViewById(R.id.responsive_success_business_card);
        this.rewardsContainer = (LinearLayout) rootView.findViewById(R.id.responsive_checkin_rewards_container);
        this.shareContainer = (LinearLayout) rootView.findViewById(R.id.responsive_checkin_share_container);
        this.yelpContainer = (LinearLayout) rootView.findViewById(R.id.responsive_checkin_yelp_container);

        // Prepare dynamic data
        final ApigeeClient.CheckinWithBusiness checkin = this.checkinResult;
        // Both checks guard the dereferences below; if either is null, the layout keeps its
        // inflated defaults and no click listeners are attached.
        if (checkin != null && checkin.checkin != null) {
            final Resources resources = this.getActivity().getResources();
            final Business business = checkin.business;

            // Set logo
            final RequestCreator request = Picasso.with(this.getActivity())
                    .load(UiHelper.getBusinessLogoUrl(checkin.checkin.getBusinessId()));
            // The default logo shows while loading and replaces the image if the load fails.
            request.placeholder(R.drawable.logo_default);
            request.error(R.drawable.logo_default);
            request.into(this.logoView, null);

            // Set name
            final int businessPoints = checkin.checkin.getCheckinBusiness().getPoints();
            this.businessNameText.setText(checkin.checkin.checkinBusiness.getName());
            // For example, a balance of 1 selects the singular form and 12 the plural one.
            this.secondaryText.setText(resources.getQuantityString(R.plurals.points_to_spend, businessPoints,
                    businessPoints));

            // Set points earned and time
            this.pointsEarnedText.setText(resources.getQuantityString(R.plurals.plus_n_points, checkin.checkin.getPoints(),
                    checkin.checkin.getPoints()));
            // The time shown is the device clock when the view is created, not a time taken from
            // the check-in response.
            this.checkedInAtText.setText(resources.getString(R.string.checked_in_at, FormatUtils.formatShortDateTime(System.currentTimeMillis())));

            // Set clickable state
            this.businessCard.setOnClickListener(new CheckinCardClickListener(this));

            // Rewards
            final ArrayList<MobileCheckin.CheckinReward> rewards = checkin.checkin.getRedeemedRewards();
            // A null or empty rewards list hides the whole rewards section.
            if (rewards != null && rewards.size() > 0) {
                for (final MobileCheckin.CheckinReward reward : checkin.checkin.getRedeemedRewards()) {
                    // The container is passed so the cell gets its layout parameters, but
                    // attachToRoot is false because addView below attaches it; each reward gets
                    // one cell.
                    final View rewardCell = LayoutInflater.from(this.getActivity()).inflate(R.layout.ui_cell_responsive_checkin_reward, this.rewardsContainer, false);
                    ((TextView) rewardCell.findViewById(R.id.reward_description)).setText(reward.getDescription());
                    this.rewardsContainer.addView(rewardCell);
                }
            } else {
                // GONE also removes the container's space from the layout.
                this.rewardsContainer.setVisibility(View.GONE);
            }

            // Set up share
            this.shareContainer.setOnClickListener(new ShareClickListener(this));

            // Set up Yelp link
            if (FormatUtils.isNotEmptyString(business.getYelpId())) {
                this.yelpContainer.setOnClickListener(new YelpClickListener(this));
            } else {
                this.yelpContainer.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
