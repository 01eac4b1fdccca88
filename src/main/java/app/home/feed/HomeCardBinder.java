/*
 * Binds home-feed cards onto RecyclerView view holders. Each bind method takes a HomeFeed and a
 * position, reads the HomeCard at that position, and looks up its business, reward, bite or
 * message in the feed's maps by id. It then fills the holder's views and installs click listeners.
 * The first bind of a card object sends a "viewed" analytics event and marks the card viewed, so
 * rebinding that same object sends nothing; taps send "tapped" events. Every event starts from
 * buildCardParams (feed creation time plus position) and adds card-specific ids. The nested
 * CardHolder subclasses look up each layout's child views once, at construction.
 */
package app.home.feed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.events.EventTracker;

import app.location.LocationUtils;


import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessReward;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.home.BusinessRewardHolder;
import com.selraro.android.model.home.HomeCard;
import com.selraro.android.model.home.HomeFeed;
import com.selraro.android.model.home.HomeMessage;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.activity.BiteDetailsActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;
import com.facebook.AccessToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, so all per-card state lives in the holders and the feed. Each
 * listener installed here captures the feed, the position and the model objects looked up during
 * its bind. A listener therefore keeps acting on that bind's data until a later bind of the same
 * holder replaces it.
 */
public final class HomeCardBinder {

  /**
   * Reaches the shared EventTracker through the Application object. The cast means the app's
   * Application class must be BellyApplication; any other class throws ClassCastException on the
   * first event.
   */
  private static EventTracker getAnalytics(Context context) {
    return ((BellyApplication) context.getApplicationContext()).getEventTracker();
  }

  /**
   * Fills the welcome card. Its dismiss button records a dismissal preference and asks the
   * fragment to rebuild the feed. Its second button switches the host's navigation to another
   * section.
   */
  public static void bindWelcomeCard(final WelcomeHolder holder,
                                     final HomeFeedFragment fragment,
                                     final HomeFeed feed,
                                     final int position) {
    // The card is read by position from the feed's card list, so the position must be within that
    // list. The same position is sent in every analytics event for this card.
    HomeCard card = feed.getCards().get(position);
    // isViewed/markViewed make the "viewed" event fire once per HomeCard object rather than once
    // per bind. Scrolling the card off screen and back does not resend it, because RecyclerView
    // calls bind again but the card is already marked.
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "welcome_card", params);
    }
    holder.dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, Object> params = buildCardParams(feed, position);
        getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "welcome_card_dismiss_button", params);
        Context context = v.getContext();
        if (context != null) {
          // commit() writes synchronously, so the flag is on disk before refreshFeedView below
          // runs; apply() would only queue the write. If the context is null the flag is skipped,
          // but the refresh still happens.
          context.getSharedPreferences("belly_notification_prefs", Activity.MODE_PRIVATE).edit().putBoolean("dismissed_welcome_card", true).commit();
        }
        fragment.refreshFeedView();
      }
    });


    holder.viewNearbyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps arrive with the view's context, which may be a ContextWrapper; unwrapActivity digs
        // out the Activity or returns null, in which case the tap does nothing.
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "welcome_card_view_nearby_button", params);
          ((HomeActivity) activity).getNavFragment().selectItem(1);
        }
      }
    });
  }


  /**
   * Shows why no location is available and wires the settings button to the screen that can change
   * it. Which screen is chosen depends on the provider string of the fragment's current Location.
   */
  public static void bindNoLocationCard(final NoLocationHolder holder,
                                        final HomeFeedFragment fragment,
                                        final HomeFeed feed,
                                        final int position) {

    HomeCard card = feed.getCards().get(position);
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "no_location_card", params);
    }

    Resources resources = holder.rootView.getResources();
    // Each switch branch below assigns both the message and the listener. A recycled holder
    // therefore always gets a fresh listener and never keeps one from an earlier bind.
    View.OnClickListener settingsListener = null;

    int message;
    // A String switch throws on null, so a missing Location is mapped to the empty string, which
    // lands in the default branch. For example, a null location or a provider of "gps" shows the
    // permission message, and only "location_disabled" shows the location-settings message.
    String providerStr = fragment.getLocation() != null ? fragment.getLocation().getProvider() : "";
    switch (providerStr) {
      // The provider string "location_disabled" is a marker value on the Location, not a real
      // provider. In that case the button opens the system location-source settings.
      case "location_disabled":
        message = R.string.to_get_location_based_cards_please_check_your_location_settings;
        settingsListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            final Activity activity = UiHelper.unwrapActivity(v.getContext());
            if (activity != null) {
              HashMap<String, Object> params = buildCardParams(feed, position);
              getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "no_location_card_enable_location_services_button", params);
              // The location-source settings screen is where the user turns location services back
              // on. The event label tells this tap apart from the permission-screen tap in the
              // other branch.
              activity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
          }
        };
        break;
      // "location_denied" has no body of its own, so it falls through into default and shares the
      // permission message and app-details listener with every unrecognised provider.
      case "location_denied":
      default:
        message = R.string.get_location_enable_permission;
        settingsListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            final Activity activity = UiHelper.unwrapActivity(v.getContext());
            if (activity != null) {
              HashMap<String, Object> params = buildCardParams(feed, position);
              getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "no_location_card_grant_location_permission_button", params);
              // A "package" URI for this app's own package name makes the details screen open on
              // this app. Its permission toggles live on that screen.
              Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", v.getContext().getPackageName(), null));
              // FLAG_ACTIVITY_NEW_TASK launches the system settings screen in its own task rather
              // than on top of this app's back stack.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              activity.startActivity(intent);
            }
          }
        };
        break;
    }

    // The subtitle is resolved here from the resource id chosen by the switch. Both branches
    // assign it, so it is always initialised.
    holder.subtitleView.setText(resources.getString(message));
    holder.settingsButton.setOnClickListener(settingsListener);
  }

  /**
   * Fills a card whose only control is a learn-more button. The button opens a fixed external page
   * in a custom tab and sends a view event the first time.
   */
  public static void bindGoogleNowCard(final LearnMoreHolder holder,
                                       final HomeFeed feed,
                                       final int position) {
    HomeCard card = feed.getCards().get(position);
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "google_now_card", params);
    }

    holder.learnMoreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "google_now_card_learn_more_button", params);
          // The page opens in a custom tab through UiHelper, and only when an Activity was found.
          // Without an Activity the tap is dropped after nothing is logged.
          UiHelper.openUrlInCustomTab(activity, "https://www.google.com/landing/now/#whatisit");
        }
      }
    });
  }

  /**
   * The tap reaches fragment.saveCardToWallet() without any Activity lookup, so it runs even when the
   * context is not an Activity.
   */
  public static void bindAndroidPayCard(final AndroidPayHolder holder,
                                        final HomeFeed feed,
                                        final int position,
                                        final HomeFeedFragment fragment) {
    // Same view-once pattern as the other cards: the event fires on the first bind of this card
    // object only.
    HomeCard card = feed.getCards().get(position);

    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "android_pay_card", params);
    }

    holder.addPayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap event is sent before the fragment is asked to save, so it is logged even if the
        // save step fails later.
        HashMap<String, Object> params = buildCardParams(feed, position);
        getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "android_pay_card_save_button", params);
        fragment.saveCardToWallet();
      }
    });
  }

  /**
   * Shows whether a Facebook login with the public profile permission is present, as a checkbox.
   * Toggling the checkbox starts a login or a disconnect through the host activity.
   */
  public static void bindFacebookAuthCard(final FacebookAuthHolder holder,
                                          final HomeFeed feed,
                                          final int position) {
    HomeCard card = feed.getCards().get(position);
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "facebook_auth_card", params);
    }

    // A null showView means only the backdrop is touched here; it is hidden on every bind so a
    // recycled holder never keeps it visible.
    setVisibilityPair(position, null, holder.backdropView);

    boolean isConnected;

    AccessToken token = AccessToken.getCurrentAccessToken();

    // The card counts as connected only when a current token exists and its permission set
    // includes "public_profile". For example, a token granted only "email" is shown as not
    // connected, as is having no token at all.
    if (token != null &&
        token.getPermissions() != null &&
        token.getPermissions().contains("public_profile")) {
      isConnected = true;
    } else {
      isConnected = false;
    }

    // State, colour and label are set from the token on every bind. A recycled holder thus
    // reflects the current token rather than whatever an earlier tap left on screen.
    holder.connectCheckBox.setChecked(isConnected);
    if (isConnected) {
      holder.connectCheckBox.setTextColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.belly_accent_color));
      holder.connectCheckBox.setText(R.string.user_social_connected);

    } else {
      holder.connectCheckBox.setTextColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.home_text_dark));
      holder.connectCheckBox.setText(R.string.user_social_connect_now);
    }

    holder.connectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The map from buildCardParams is fresh for each event, so adding "checked" here does not
        // leak into any other event.
        HashMap<String, Object> params = buildCardParams(feed, position);
        params.put("checked", isChecked);
        getAnalytics(buttonView.getContext()).sendAndroidEvent("home_feed", "tapped", "facebook_auth_card_connect_checkbox", params);
        // Without an Activity the tap is still logged, but no login or disconnect starts and the
        // label is left as the checkbox's own toggle made it.
        Activity activity = UiHelper.unwrapActivity(buttonView.getContext());
        if (activity != null) {
          // Checking starts a login and unchecking calls disconnectFacebook(). The label keeps its
          // "connecting" text until the next bind rereads the token. The host must be a
          // BaseBellyActivity, or the casts throw.
          if (isChecked) {
            ((BaseBellyActivity) activity).startFacebookLogin();
            buttonView.setTextColor(ContextCompat.getColor(buttonView.getContext(), R.color.belly_accent_color));
            buttonView.setText(R.string.user_social_connecting);
          } else {
            ((BaseBellyActivity) activity).disconnectFacebook();
            buttonView.setTextColor(ContextCompat.getColor(buttonView.getContext(), R.color.home_text_dark));
            buttonView.setText(R.string.user_social_connect_now);
          }
        }

      }
    });

  }

  /**
   * Fills the help card: one button opens the support page in a custom tab after logging the tap.
   */
  public static void bindFaqCard(final FaqHolder holder,
                                 final HomeFeed feed,
                                 final int position) {
    HomeCard card = feed.getCards().get(position);
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "faq_card", params);
    }

    holder.faqButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "faq_card_button", params);
          // The URL is fixed in code; the custom tab needs an Activity, which is why the call sits
          // inside the null check.
          UiHelper.openUrlInCustomTab(activity, "https://www.rewards.example/support/");
        }
      }
    });

    holder.howItWorksButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
  }

  /**
   * Titles the check-in card with the count of businesses passed in and wires its button to the
   * fragment's scan overlay. Unlike the other cards there is no isViewed check, so the "viewed"
   * event is sent on every bind of this card.
   */
  public static void bindMobileCheckinCard(final MobileCheckinHolder holder,
                                           final HomeFeedFragment fragment,
                                           final HomeFeed feed,
                                           final int position,
                                           final List<SearchBusiness> businesses) {
    HashMap<String, Object> params = buildCardParams(feed, position);
    // The business id list is rebuilt from the passed businesses for each event; the same list is
    // rebuilt again inside the tap listener below.
    params.put("business_ids", SearchBusiness.businessIdsForSearchBusinesses(businesses));
    getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "mobile_checkin_card", params);
    // getQuantityString picks the plural form from the count and also formats that count into the
    // text. For example, 3 businesses selects the "other" form with 3 in it, and 1 selects "one".
    // fragment.getContext() must be non-null at bind time.
    holder.titleView.setText(fragment.getContext().getResources().getQuantityString(R.plurals.available_belly_businesses, businesses.size(), businesses.size()));
    holder.actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, Object> params = buildCardParams(feed, position);
        params.put("business_ids", SearchBusiness.businessIdsForSearchBusinesses(businesses));
        getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "mobile_checkin_cardview_businesses", params);
        // The tap is logged first, then the fragment opens its scan overlay with the argument
        // true.
        fragment.launchScanOverlay(true);
      }
    });
  }

  /**
   * Fills up to three reward rows, one per business-reward pair on the card. Each row gets its own
   * listener that opens that row's business.
   */
  public static void bindRedeemableRewardsCard(final RedeemableRewardsHolder holder,
                                               final HomeFeed feed,
                                               final int position,
                                               final Location location) {
    // The backdrop is hidden on every bind for the same recycling reason as in the other cards
    // that carry one.
    setVisibilityPair(position, null, holder.backdropView);
    Resources res = holder.rootView.getContext().getResources();
    final HomeCard card = feed.getCards().get(position);
    { // this card has dynamic visibility for different cells on the card
      // Holders are recycled, so rows two and three are hidden before filling. For example, a
      // holder that last showed three rows and now binds a card with one pair ends with only row
      // one visible; without this reset the old rows two and three would remain.
      holder.containerTwo.setVisibility(View.GONE);
      holder.containerThree.setVisibility(View.GONE);
      // Clearing all three container listeners means a row that is not filled below cannot open a
      // business left over from an earlier bind.
      holder.containerOne.setOnClickListener(null);
      holder.containerTwo.setOnClickListener(null);
      holder.containerThree.setOnClickListener(null);
    }
    // These lists collect every pair's ids for the single "viewed" event sent after the loop.
    List<String> businessIds = new ArrayList<>();
    List<String> rewardIds = new ArrayList<>();

      // Ids are gathered for every pair, but the switch below only draws indices 0 to 2. For
      // example, a card with four pairs reports four ids in its view event and shows three rows.
      for (int i = 0; i < card.getBusinessRewards().size(); i++) {
        final BusinessRewardHolder businessReward = card.getBusinessRewards().get(i);

        rewardIds.add(businessReward.rewardId);
        businessIds.add(businessReward.businessId);

        // Both ids must be present in the feed's maps; the code dereferences business and reward
        // without a null check.
        final Business business = feed.getBusinesses().get(businessReward.businessId);
        BusinessReward reward = feed.getRewards().get(businessReward.rewardId);

        String distanceString = "";
        View.OnClickListener businessRewardsListener;

        // Built fresh on each pass with final locals, so each row's listener opens its own
        // business and logs its own business and reward ids.
        businessRewardsListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            final Activity activity = UiHelper.unwrapActivity(v.getContext());
            if (activity != null) {
              HashMap<String, Object> params = buildCardParams(feed, position);
              params.put("business_id", businessReward.businessId);
              params.put("reward_id", businessReward.rewardId);
              getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "business_rewards_card_cell", params);
              UiHelper.openBusinessInfo(activity, business.getName(), business.getLat(), business.getLon(), business.getId(), "home_feed", UiHelper.getBusinessLogoUrl(business.getId()), false, null);
            }
          }
        };

        // Without a location the distance text stays empty rather than showing a stale value from
        // an earlier bind.
        if (location != null) {
          double distanceInMiles = LocationUtils.distanceInMiles(location.getLatitude(), location.getLongitude(), business.getLat(), business.getLon());
          // The distance in miles is a double formatted by the home_feed_distance string resource,
          // so that resource decides rounding and units text.
          distanceString = res.getString(R.string.home_feed_distance, distanceInMiles);
        }

        // Rows map by index: 0 fills row one, 1 and 2 also make their row visible, since the reset
        // above hid them.
        switch (i) {
          case 0:
            //  ROW ONE
            { // fill in this cell
              holder.nameOne.setText(business.getName());
              // The points value supplies both the plural selector and the number shown, for
              // example 1 point or 50 points.
              holder.pointsOne.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
              holder.descriptionOne.setText(reward.getDescription());
              holder.distanceOne.setText(distanceString);
              holder.containerOne.setOnClickListener(businessRewardsListener);
            }
            break;
          case 1:
            //  ROW TWO
            { // fill in this cell
              holder.containerTwo.setVisibility(View.VISIBLE);
              holder.nameTwo.setText(business.getName());
              holder.pointsTwo.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
              holder.descriptionTwo.setText(reward.getDescription());
              holder.distanceTwo.setText(distanceString);
              holder.containerTwo.setOnClickListener(businessRewardsListener);
              break;
            }

          case 2:
            //  ROW THREE
            { // fill in this cell
              holder.containerThree.setVisibility(View.VISIBLE);
              holder.nameThree.setText(business.getName());
              holder.pointsThree.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
              holder.descriptionThree.setText(reward.getDescription());
              holder.distanceThree.setText(distanceString);
              holder.containerThree.setOnClickListener(businessRewardsListener);
              break;
            }
        }
      }

    // The event is sent after the loop so both id lists are complete, and only the first time this
    // card object is bound.
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("business_ids", businessIds);
      params.put("reward_ids", rewardIds);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "redeemable_rewards_card", params);
    }
  }

  /**
   * Fills a single business card with the user's spendable points, a category and distance
   * subtitle, and up to three rewards. Each reward is coloured by whether it is affordable. The
   * card body and its button share one listener that opens the business.
   */
  public static void bindBusinessRewardsCard(final BusinessRewardsCardHolder holder,
                                             final HomeFeed feed,
                                             final int position,
                                             final Location lastKnownLocation) {
    // Here the header is shown and the backdrop hidden on every bind.
    setVisibilityPair(position, holder.headerView, holder.backdropView);
    Resources res = holder.rootView.getResources();
    final HomeCard card = feed.getCards().get(position);
    // The business must be present in the feed's map under the card's business id, because its
    // fields are read unchecked below.
    final Business business = feed.getBusinesses().get(card.getBusinessId());

    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("business_id", card.getBusinessId());
      params.put("reward_ids", card.getRewardIds());
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "business_rewards_card", params);
    }

    // A new Realm instance is opened for the lookup and closed as the last step of this method.
    // Any early return added between the two would leave the instance open.
    Realm realm = RealmUtils.getNewInstance();

    // The result is null when the user has no stored record for this business; the loop below
    // treats that as every reward being affordable.
    UserBusiness userBusiness = RealmUtils.getUserBusinessWithId(realm, business.getId());

    holder.businessNameView.setText(business.getName());
    // The spendable points shown come from the feed's Business object, while affordability below
    // is judged from the stored UserBusiness; the two are read separately.
    holder.pointsToSpendView.setText(res.getQuantityString(R.plurals.points_to_spend_here, business.getUserPoints(), business.getUserPoints()));

    String rewardDistanceCat;
    if (lastKnownLocation != null) {
      double distanceInMiles = LocationUtils.distanceInMiles(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), business.getLat(), business.getLon());
      // With a location the subtitle carries both the category and the distance in miles;
      // otherwise it carries the category alone.
      rewardDistanceCat = res.getString(R.string.business_rewards_distance_subtitle, business.getCategory(), distanceInMiles);
    } else {
      rewardDistanceCat = res.getString(R.string.business_rewards_subtitle, business.getCategory());
    }

    holder.distanceView.setText(rewardDistanceCat);

    // Rows two and three are hidden before the loop, and the loop re-shows only the rows it fills.
    // A recycled holder therefore never keeps extra rows from an earlier business.
    holder.reward3DescView.setVisibility(View.GONE);
    holder.reward3PointsView.setVisibility(View.GONE);

    holder.reward2DescView.setVisibility(View.GONE);
    holder.reward2PointsView.setVisibility(View.GONE);

    for (int i = 0; i < card.getRewardIds().size(); i++) {
      // Every reward id must be present in the feed's reward map; the reward is dereferenced right
      // after.
      BusinessReward reward = feed.getRewards().get(card.getRewardIds().get(i));

      boolean availableForUser = false;

      // A reward counts as available when there is no UserBusiness record, or when its cost is
      // strictly below the stored points. For example, with 200 stored points a 150-point reward
      // is green, while 200- and 250-point rewards are grey.
      if ((userBusiness == null) || (reward.getPoints() < userBusiness.getUserPoints())) {
        availableForUser = true;
      }

      int greenColor = ContextCompat.getColor(holder.rootView.getContext(), R.color.belly_primary_color);
      int greyColor = ContextCompat.getColor(holder.rootView.getContext(), R.color.home_text_light);

      // Only indices 0 to 2 reach a row; any further reward ids are looked up and checked but not
      // shown.
      switch (i) {
        case 0:
          holder.reward1PointsView.setTextColor(availableForUser ? greenColor : greyColor);
          holder.reward1PointsView.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
          holder.reward1DescView.setText(reward.getDescription());
          break;
        case 1:
          holder.reward2DescView.setVisibility(View.VISIBLE);
          holder.reward2PointsView.setVisibility(View.VISIBLE);
          holder.reward2PointsView.setTextColor(availableForUser ? greenColor : greyColor);
          holder.reward2PointsView.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
          holder.reward2DescView.setText(reward.getDescription());
          break;
        case 2:
          holder.reward3DescView.setVisibility(View.VISIBLE);
          holder.reward3PointsView.setVisibility(View.VISIBLE);
          holder.reward3PointsView.setTextColor(availableForUser ? greenColor : greyColor);
          holder.reward3PointsView.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
          holder.reward3DescView.setText(reward.getDescription());
          break;
      }
    }

    // The logo loads asynchronously with the default logo as both placeholder and error image.
    // Picasso's into() replaces any earlier request on the same ImageView, so a recycled holder
    // does not end up with another card's logo.
    RequestCreator imageRequest = Picasso.with(holder.rootView.getContext()).load(UiHelper.getBusinessLogoUrl(business.getId()));
    imageRequest.error(R.drawable.logo_default);
    imageRequest.placeholder(R.drawable.logo_default);
    imageRequest.into(holder.logoView, null);

    // One listener serves both the card body and its button, so either tap logs the same
    // "business_rewards_card" event and opens the same business screen.
    View.OnClickListener cardListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final Activity activity = UiHelper.unwrapActivity(view.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("business_id", card.getBusinessId());
          params.put("reward_ids", card.getRewardIds());
          getAnalytics(view.getContext()).sendAndroidEvent("home_feed", "tapped", "business_rewards_card", params);
          UiHelper.openBusinessInfo(activity, business.getName(), business.getLat(), business.getLon(), business.getId(), "home_feed", UiHelper.getBusinessLogoUrl(business.getId()), false, null);
        }
      }
    };
    holder.cardView.setOnClickListener(cardListener);
    holder.button.setOnClickListener(cardListener);

    // Closing here is safe because nothing bound above keeps a reference to the Realm-backed
    // UserBusiness past this method.
    realm.close();
  }

  /**
   * Fills up to three nearby-business cells, each with a logo, subtitle, reward and join button. A
   * cell tap and a join tap both open the business, differing only in the event label and in the
   * boolean passed to openBusinessInfo.
   */
  public static void bindNearbyBusinessesCard(final NearbyBusinessesHolder holder,
                                              final HomeFeed feed,
                                              final int position,
                                              final Location lastKnownLocation) {

    final HomeCard card = feed.getCards().get(position);
    {
      // Same recycling reset as the redeemable rewards card: cells two and three are hidden and
      // all cell listeners cleared, then the loop re-shows what it fills.
      holder.cardTwo.setVisibility(View.GONE);
      holder.cardThree.setVisibility(View.GONE);
      holder.cardOne.setOnClickListener(null);
      holder.cardTwo.setOnClickListener(null);
      holder.cardThree.setOnClickListener(null);
    }

    Resources res = holder.rootView.getContext().getResources();

    // These ids are reported together in the "viewed" event after the loop; pairs beyond the third
    // are included even though they get no cell.
    ArrayList<String> businessIds = new ArrayList<>();
    ArrayList<String> rewardIds = new ArrayList<>();

    for (int i = 0; i < card.getBusinessRewards().size(); i++) {
      final BusinessRewardHolder rewardHolder = card.getBusinessRewards().get(i);

      // Both lookups must find their ids in the feed; business and reward are dereferenced without
      // checks.
      final Business business = feed.getBusinesses().get(rewardHolder.businessId);
      BusinessReward reward = feed.getRewards().get(rewardHolder.rewardId);

      rewardIds.add(rewardHolder.rewardId);
      businessIds.add(rewardHolder.businessId);

      // With a known location the subtitle holds the category and the distance; otherwise it holds
      // only the category.
      String rewardDistanceCat;
      if (lastKnownLocation != null) {
        double distanceInMiles = LocationUtils.distanceInMiles(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), business.getLat(), business.getLon());
        rewardDistanceCat = res.getString(R.string.business_rewards_distance_subtitle, business.getCategory(), distanceInMiles);
      } else {
        rewardDistanceCat = res.getString(R.string.business_rewards_subtitle, business.getCategory());
      }

      // This listener logs the tap before checking for an Activity, so the event is sent even when
      // no screen can open. It passes true as openBusinessInfo's boolean, where the cell tap
      // passes false.
      View.OnClickListener joinButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("business_id", rewardHolder.businessId);
          params.put("reward_id", rewardHolder.rewardId);
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "nearby_businesses_join_button", params);
          final Activity activity = UiHelper.unwrapActivity(v.getContext());
          if (activity != null) {
            UiHelper.openBusinessInfo(activity, business.getName(), business.getLat(), business.getLon(), business.getId(), "home_feed", UiHelper.getBusinessLogoUrl(business.getId()), true, null);
          }
        }
      };


      View.OnClickListener cardViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("business_id", rewardHolder.businessId);
          params.put("reward_id", rewardHolder.rewardId);
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "nearby_businesses_card_cell", params);
          final Activity activity = UiHelper.unwrapActivity(v.getContext());
          if (activity != null) {
            UiHelper.openBusinessInfo(activity, business.getName(), business.getLat(), business.getLon(), business.getId(), "home_feed", UiHelper.getBusinessLogoUrl(business.getId()), false, null);
          }
        }
      };

      // logoView stays null when the index is 3 or more, which skips the image load below for
      // pairs without a cell.
      ImageView logoView = null;

      
      switch (i) {
        case 0:
          // Position one
          logoView = holder.logoOne;

          { 
            holder.cardOne.setOnClickListener(cardViewListener);
            holder.nameOne.setText(business.getName());
            holder.distanceOne.setText(rewardDistanceCat);
            holder.pointsOne.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
            holder.descriptionOne.setText(reward.getDescription());
            holder.buttonOne.setOnClickListener(joinButtonListener);
          }

          break;
        case 1:
          // Position 2
          logoView = holder.logoTwo;
          { 
            holder.cardTwo.setOnClickListener(cardViewListener);
            // Cells two and three are made visible here because the reset above hid them; cell one
            // is never hidden by this method.
            holder.cardTwo.setVisibility(View.VISIBLE);
            holder.nameTwo.setText(business.getName());
            holder.distanceTwo.setText(rewardDistanceCat);
            holder.pointsTwo.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
            holder.descriptionTwo.setText(reward.getDescription());
            holder.buttonTwo.setOnClickListener(joinButtonListener);
          }
          break;

        case 2:
          // Position 3
          logoView = holder.logoThree;
          { 
            holder.cardThree.setOnClickListener(cardViewListener);
            holder.cardThree.setVisibility(View.VISIBLE);
            holder.nameThree.setText(business.getName());
            holder.distanceThree.setText(rewardDistanceCat);
            holder.pointsThree.setText(res.getQuantityString(R.plurals.points, reward.getPoints(), reward.getPoints()));
            holder.descriptionThree.setText(reward.getDescription());
            holder.buttonThree.setOnClickListener(joinButtonListener);
          }
          break;
      }

      // The image load is tied to whichever cell's ImageView the switch picked, with the default
      // logo shown while loading and on error.
      if (logoView != null) {
        RequestCreator imageRequest = Picasso.with(holder.rootView.getContext()).load(UiHelper.getBusinessLogoUrl(business.getId()));
        imageRequest.error(R.drawable.logo_default);
        imageRequest.placeholder(R.drawable.logo_default);
        imageRequest.into(logoView, null);
      }
    }

    // As in the other multi-row cards, the view event is sent once, after every pair's ids have
    // been collected.
    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("business_ids", businessIds);
      params.put("reward_ids", rewardIds);
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "nearby_businesses_card", params);
    }
  }

  /*
   *   Bite Cards
   */

  public static void bindActiveBiteCard(final ActiveBiteHolder holder,
                                        final HomeFeed feed,
                                        final int position,
                                        final Location lastKnownLocation) {

    // Fills a bite card the user already holds: business, distance, reward text, expiry and
    // images. Directions and card-tap handlers are wired as well.
    Resources res = holder.rootView.getContext().getResources();
    final HomeCard card = feed.getCards().get(position);
    // The bite, business and reward are each looked up by the card's own id in the feed's maps and
    // must all be present, since each is dereferenced below.
    final NewBite bite = feed.getBites().get(card.getBiteId());
    final Business business = feed.getBusinesses().get(card.getBusinessId());
    final BusinessReward reward = feed.getRewards().get(card.getRewardId());

    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("bite_id", bite.getId());
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "active_bite_card", params);
    }

    // Defaults to empty so a missing location clears any distance text left from an earlier bind.
    String distanceToBusiness = "";
    if (lastKnownLocation != null) {
      double distanceInMiles = LocationUtils.distanceInMiles(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), business.getLat(), business.getLon());
      distanceToBusiness = res.getString(R.string.bite_distance, distanceInMiles);
    }

    // Two independent Picasso requests run: the business logo falls back to the default logo, and
    // the bite image falls back to the card placeholder. Each targets its own ImageView.
    RequestCreator logoRequest = Picasso.with(holder.rootView.getContext()).load(UiHelper.getBusinessLogoUrl(business.getId()));
    logoRequest.error(R.drawable.logo_default);
    logoRequest.placeholder(R.drawable.logo_default);
    logoRequest.into(holder.logoView, null);

    RequestCreator imageRequest = Picasso.with(holder.rootView.getContext()).load(bite.getImageUrl());
    imageRequest.error(R.drawable.card_placeholder);
    imageRequest.placeholder(R.drawable.card_placeholder);
    imageRequest.into(holder.biteImageView, null);

    holder.businessNameView.setText(business.getName());
    holder.distanceView.setText(distanceToBusiness);
    holder.descriptionView.setText(reward.getDescription());
    // The day count supplies both the plural selector and the number shown, for example "1 day"
    // versus "5 days" forms.
    holder.expirationView.setText(res.getQuantityString(R.plurals.expires_in_days, bite.getExpiresInDays(), bite.getExpiresInDays()));

    holder.directionsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("bite_id", bite.getId());
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "active_bite_directions_button", params);
          // Directions are started from the business coordinates through UiHelper, and only when
          // an Activity is available.
          UiHelper.openDirections(activity, business.getLat(), business.getLon());
        }
      }
    });

    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("bite_id", bite.getId());
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "active_bite_card", params);
          // The bite id travels as the "payload" extra; BiteDetailsActivity is opened for that
          // bite.
          Intent intent = new Intent(v.getContext(), BiteDetailsActivity.class);
          intent.putExtra("payload", bite.getId());
          activity.startActivity(intent);
          // overridePendingTransition must follow startActivity immediately to replace the default
          // animation for this launch.
          activity.overridePendingTransition(R.anim.anim_in, R.anim.depth_out);
        }
      }
    });
  }

  /**
   * Fills a bite card for a nearby bite that is not yet held. It matches the active-bite card
   * without the expiry line and has a reserve button in place of directions.
   */
  public static void bindNearbyBiteCard(final NearbyBiteHolder holder,
                                        final HomeFeed feed,
                                        final int position,
                                        final Location lastKnownLocation) {
    Resources res = holder.rootView.getContext().getResources();
    final HomeCard card = feed.getCards().get(position);
    final NewBite bite = feed.getBites().get(card.getBiteId());
    final Business business = feed.getBusinesses().get(card.getBusinessId());
    final BusinessReward reward = feed.getRewards().get(card.getRewardId());

    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("bite_id", bite.getId());
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "nearby_bite_card", params);
    }

    // As in the active card, the distance stays empty without a location, so recycled holders show
    // no stale distance.
    String distanceToBusiness = "";
    if (lastKnownLocation != null) {
      double distanceInMiles = LocationUtils.distanceInMiles(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude(), business.getLat(), business.getLon());
      distanceToBusiness = res.getString(R.string.bite_distance, distanceInMiles);
    }

    RequestCreator logoRequest = Picasso.with(holder.rootView.getContext()).load(UiHelper.getBusinessLogoUrl(business.getId()));
    logoRequest.error(R.drawable.logo_default);
    logoRequest.placeholder(R.drawable.logo_default);
    logoRequest.into(holder.logoView, null);

    RequestCreator imageRequest = Picasso.with(holder.rootView.getContext()).load(bite.getImageUrl());
    imageRequest.error(R.drawable.card_placeholder);
    imageRequest.placeholder(R.drawable.card_placeholder);
    imageRequest.into(holder.biteImageView, null);

    holder.businessNameView.setText(business.getName());
    holder.distanceView.setText(distanceToBusiness);
    holder.descriptionView.setText(reward.getDescription());

    // Reserving opens the same details screen as a card tap but adds the auto_claim_bite extra set
    // to true.
    holder.reserveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("bite_id", bite.getId());
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "active_bite_card_reserve_button", params);
          Intent intent = new Intent(v.getContext(), BiteDetailsActivity.class);
          // The auto_claim_bite extra is the only difference from the plain card tap below; the
          // payload carries the bite id in both.
          intent.putExtra("auto_claim_bite", true);
          intent.putExtra("payload", bite.getId());
          activity.startActivity(intent);
          activity.overridePendingTransition(R.anim.anim_in, R.anim.depth_out);
        }
      }
    });

    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("bite_id", bite.getId());
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "active_bite_card", params);
          Intent intent = new Intent(v.getContext(), BiteDetailsActivity.class);
          intent.putExtra("payload", bite.getId());
          activity.startActivity(intent);
          activity.overridePendingTransition(R.anim.anim_in, R.anim.depth_out);
        }
      }
    });
  }

  /*
   *   Messaging Cards
   */

  public static void bindMessageTextCard(final MessageTextHolder holder,
                                         final HomeFeed feed,
                                         final HomeFeedFragment fragment,
                                         final int position) {
    // Fills a text message card: title, body, an optional call-to-action link, a dismiss button
    // and a configurable background colour.
    setVisibilityPair(position, null, holder.backdropView);
    final HomeCard card = feed.getCards().get(position);
    // The message must exist in the feed's map under the card's message id; its fields are read
    // without a null check.
    final HomeMessage message = feed.getMessages().get(card.getMessageId());

    // Here the event is sent first and the card marked afterwards; the once-per-object result is
    // the same as in the other cards.
    if (!card.isViewed()) {
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("message_id", message.getId());
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "message_text_card", params);
      card.markViewed();
    }

    holder.titleView.setText(message.getTitle());
    holder.bodyView.setText(message.getBody());

    // The button is shown only when the link is non-empty, for example hidden for an empty or null
    // URL. Its text is set either way.
    int visibility = FormatUtils.isNotEmptyString(message.getCtaUrl()) ? View.VISIBLE : View.GONE;
    holder.ctaButton.setVisibility(visibility);
    holder.ctaButton.setText(message.getCtaText());

    holder.ctaButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("message_id", message.getId());
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "message_text_card_action_button", params);
          try {
            // Uri.parse does not validate the link. When no installed app can handle the resulting
            // intent, startActivity throws ActivityNotFoundException and a toast is shown instead.
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getCtaUrl()));
            // setFlags replaces any flags on the intent with NEW_TASK alone, so the link opens in
            // a separate task.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(browserIntent);
          } catch (ActivityNotFoundException exception) {
            Toast.makeText(v.getContext(), "Could not open message link, sorry!", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    holder.dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, Object> params = buildCardParams(feed, position);
        params.put("message_id", message.getId());
        getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "message_text_card_dismiss_button", params);
        // The message id is stored as dismissed before the refresh so the rebuilt feed can read
        // it; the tap works even without an Activity.
        PreferenceStore.addDismissedMessageCardId(v.getContext(), message.getId());
        fragment.refreshFeedView();
      }
    });

    // Configurable BG color
    if (FormatUtils.isNotEmptyString(message.getBackgroundColor())) {
      // The string must be a form Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a
      // colour name. An unreadable value throws IllegalArgumentException out of this bind.
      int messageBackgroundColor = Color.parseColor(message.getBackgroundColor());
      holder.containerView.setBackgroundColor(messageBackgroundColor);
    } else {
      // An empty colour string resets to the app's primary colour, which also overwrites a colour
      // left by an earlier message on a recycled holder.
      holder.containerView.setBackgroundColor(ContextCompat.getColor(holder.rootView.getContext(), R.color.belly_primary_color));
    }
  }

  /*
   *   Messaging Hero Cards
   */

  public static void bindMessageHeroCard(final MessageHeroHolder holder,
                                         final HomeFeed feed,
                                         final HomeFeedFragment fragment,
                                         final int position) {
    // Fills a hero message card: the same title, body, link and dismiss handling as the text
    // message card, plus a large image.
    setVisibilityPair(position, null, holder.backdropView);
    final HomeCard card = feed.getCards().get(position);
    final HomeMessage message = feed.getMessages().get(card.getMessageId());

    if (!card.isViewed()) {
      card.markViewed();
      HashMap<String, Object> params = buildCardParams(feed, position);
      params.put("message_id", message.getId());
      getAnalytics(holder.rootView.getContext()).sendAndroidEvent("home_feed", "viewed", "message_hero_card", params);
    }

    holder.titleView.setText(message.getTitle());
    holder.bodyView.setText(message.getBody());

    // The link button shows only for a non-empty URL, exactly as in the text card; its label is
    // set regardless.
    int visibility = FormatUtils.isNotEmptyString(message.getCtaUrl()) ? View.VISIBLE : View.GONE;
    holder.ctaButton.setVisibility(visibility);
    holder.ctaButton.setText(message.getCtaText());

    holder.ctaButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Activity activity = UiHelper.unwrapActivity(v.getContext());
        if (activity != null) {
          HashMap<String, Object> params = buildCardParams(feed, position);
          params.put("message_id", message.getId());
          getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "message_hero_card_action_button", params);
          try {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getCtaUrl()));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(browserIntent);
          } catch (ActivityNotFoundException exception) {
            Toast.makeText(v.getContext(), "Could not open message link, sorry!", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    // Dismissing records the message id through PreferenceStore and then asks the fragment to
    // rebuild the feed.
    holder.dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, Object> params = buildCardParams(feed, position);
        params.put("message_id", message.getId());
        getAnalytics(v.getContext()).sendAndroidEvent("home_feed", "tapped", "message_hero_card_dismiss_button", params);
        PreferenceStore.addDismissedMessageCardId(v.getContext(), message.getId());
        fragment.refreshFeedView();
      }
    });

    // With an image URL the picture loads asynchronously behind a placeholder. Without one, the
    // placeholder is set directly, which also clears an image from an earlier bind and replaces
    // any request Picasso still has on that view.
    if (FormatUtils.isNotEmptyString(message.getImageURL())) {
      RequestCreator imageRequest = Picasso.with(holder.rootView.getContext()).load(message.getImageURL());
      imageRequest.placeholder(R.drawable.card_placeholder);
      imageRequest.error(R.drawable.card_placeholder);
      imageRequest.into(holder.imageView, null);
    } else {
      holder.imageView.setImageResource(R.drawable.card_placeholder);
    }
  }

  /**
   * Views for the single-business rewards card. The three reward rows are fixed in the layout, and
   * the bind hides or shows rows two and three.
   */
  public static class BusinessRewardsCardHolder extends CardHolder {

    public final CardView cardView;
    public final ImageView logoView;
    public final TextView businessNameView;
    public final TextView distanceView;
    public final TextView pointsToSpendView;

    public final Button button;

    public final TextView reward1PointsView;
    public final TextView reward1DescView;

    public final TextView reward2PointsView;
    public final TextView reward2DescView;

    public final TextView reward3PointsView;
    public final TextView reward3DescView;

    /**
     * headerView is shown and backdropView hidden by every bind of this holder.
     */
    public final FrameLayout headerView;

    public final View backdropView;

    /**
     * Every child view is found once here so each bind reuses the references instead of searching
     * the view tree.
     */
    public BusinessRewardsCardHolder(View itemView) {
      super(itemView);
      this.cardView = (CardView) itemView.findViewById(R.id.business_rewards_cardview);
      this.logoView = (ImageView) itemView.findViewById(R.id.business_rewards_logo);
      this.businessNameView = (TextView) itemView.findViewById(R.id.business_rewards_business_name);
      this.distanceView = (TextView) itemView.findViewById(R.id.business_rewards_distance);
      this.pointsToSpendView = (TextView) itemView.findViewById(R.id.business_rewards_points_to_spend);
      this.button = (Button) itemView.findViewById(R.id.business_rewards_button);
      this.reward1PointsView = (TextView) itemView.findViewById(R.id.business_rewards_reward_one_points);
      this.reward1DescView = (TextView) itemView.findViewById(R.id.business_rewards_reward_one_desc);
      this.reward2PointsView = (TextView) itemView.findViewById(R.id.business_rewards_reward_two_points);
      this.reward2DescView = (TextView) itemView.findViewById(R.id.business_rewards_reward_two_desc);
      this.reward3PointsView = (TextView) itemView.findViewById(R.id.business_rewards_reward_three_points);
      this.reward3DescView = (TextView) itemView.findViewById(R.id.business_rewards_reward_three_desc);
      this.headerView = (FrameLayout) itemView.findViewById(R.id.card_header);
      this.backdropView = itemView.findViewById(R.id.blue_backdrop);
    }
  }

  /**
   * Views for the hero message card. The bind sets the image, texts and buttons and hides the
   * backdrop.
   */
  public static class MessageHeroHolder extends CardHolder {
    public final TextView titleView;
    public final TextView bodyView;
    public final ImageView imageView;
    public final Button ctaButton;
    public final Button dismissButton;

    public final View backdropView;

    public MessageHeroHolder(View itemView) {
      super(itemView);
      this.titleView = (TextView) itemView.findViewById(R.id.message_card_title);
      this.bodyView = (TextView) itemView.findViewById(R.id.message_card_body);
      this.imageView = (ImageView) itemView.findViewById(R.id.message_card_image);
      this.ctaButton = (Button) itemView.findViewById(R.id.message_card_button);
      this.dismissButton = (Button) itemView.findViewById(R.id.message_card_dismiss);
      ViewGroup containerView = (ViewGroup) itemView.findViewById(R.id.message_card_container);
      this.backdropView = itemView.findViewById(R.id.blue_backdrop);
    }
  }

  /**
   * Views for the text message card. containerView is the view whose background colour the bind
   * sets from the message.
   */
  public static class MessageTextHolder extends CardHolder {
    public final TextView titleView;
    public final TextView bodyView;
    public final Button ctaButton;
    public final Button dismissButton;
    public final ViewGroup containerView;
    public final View backdropView;

    public MessageTextHolder(View itemView) {
      super(itemView);
      this.titleView = (TextView) itemView.findViewById(R.id.message_card_title);
      this.bodyView = (TextView) itemView.findViewById(R.id.message_card_body);
      this.ctaButton = (Button) itemView.findViewById(R.id.message_card_button);
      this.dismissButton = (Button) itemView.findViewById(R.id.message_card_dismiss);
      this.containerView = (ViewGroup) itemView.findViewById(R.id.message_card_container);
      this.backdropView = itemView.findViewById(R.id.blue_backdrop);
    }
  }

  /**
   * Three fixed rows of container, name, points, description and distance, filled by index from
   * the card's business-reward pairs.
   */
  public static class RedeemableRewardsHolder extends CardHolder {
    public final ViewGroup containerOne;
    public final ViewGroup containerTwo;
    public final ViewGroup containerThree;

    public final TextView nameOne;
    public final TextView nameTwo;
    public final TextView nameThree;
    public final TextView pointsOne;
    public final TextView pointsTwo;
    public final TextView pointsThree;
    public final TextView descriptionOne;
    public final TextView descriptionTwo;
    public final TextView descriptionThree;
    public final TextView distanceOne;
    public final TextView distanceTwo;
    public final TextView distanceThree;

    public final View backdropView;

    public RedeemableRewardsHolder(View itemView) {
      super(itemView);
      this.containerOne = (ViewGroup) itemView.findViewById(R.id.redeemable_rewards_business_one_container);
      this.containerTwo = (ViewGroup) itemView.findViewById(R.id.redeemable_rewards_business_two_container);
      this.containerThree = (ViewGroup) itemView.findViewById(R.id.redeemable_rewards_business_three_container);
      this.nameOne = (TextView) itemView.findViewById(R.id.business_one_name);
      this.nameTwo = (TextView) itemView.findViewById(R.id.business_two_name);
      this.nameThree = (TextView) itemView.findViewById(R.id.business_three_name);
      this.pointsOne = (TextView) itemView.findViewById(R.id.business_one_reward_points);
      this.pointsTwo = (TextView) itemView.findViewById(R.id.business_two_reward_points);
      this.pointsThree = (TextView) itemView.findViewById(R.id.business_three_reward_points);
      this.descriptionOne = (TextView) itemView.findViewById(R.id.business_one_reward_desc);
      this.descriptionTwo = (TextView) itemView.findViewById(R.id.business_two_reward_desc);
      this.descriptionThree = (TextView) itemView.findViewById(R.id.business_three_reward_desc);
      this.distanceOne = (TextView) itemView.findViewById(R.id.business_one_distance);
      this.distanceTwo = (TextView) itemView.findViewById(R.id.business_two_distance);
      this.distanceThree = (TextView) itemView.findViewById(R.id.business_three_distance);
      this.backdropView = itemView.findViewById(R.id.blue_backdrop);
    }
  }

  /**
   * Three fixed cells, each with its own logo, texts and join button. The bind fills cells by
   * index and hides unused cells two and three.
   */
  public static class NearbyBusinessesHolder extends CardHolder {
    public final FrameLayout cardOne;
    public final FrameLayout cardTwo;
    public final FrameLayout cardThree;
    public final TextView nameOne;
    public final TextView nameTwo;
    public final TextView nameThree;
    public final ImageView logoOne;
    public final ImageView logoTwo;
    public final ImageView logoThree;
    public final TextView distanceOne;
    public final TextView distanceTwo;
    public final TextView distanceThree;
    public final TextView pointsOne;
    public final TextView pointsTwo;
    public final TextView pointsThree;
    public final TextView descriptionOne;
    public final TextView descriptionTwo;
    public final TextView descriptionThree;
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;

    public NearbyBusinessesHolder(View itemView) {
      super(itemView);

      this.cardOne = (FrameLayout) itemView.findViewById(R.id.business_card_one);
      this.cardTwo = (FrameLayout) itemView.findViewById(R.id.business_card_two);
      this.cardThree = (FrameLayout) itemView.findViewById(R.id.business_card_three);

      this.nameOne = (TextView) itemView.findViewById(R.id.business_name_one);
      this.nameTwo = (TextView) itemView.findViewById(R.id.business_name_two);
      this.nameThree = (TextView) itemView.findViewById(R.id.business_name_three);

      this.logoOne = (ImageView) itemView.findViewById(R.id.business_rewards_logo_one);
      this.logoTwo = (ImageView) itemView.findViewById(R.id.business_rewards_logo_two);
      this.logoThree = (ImageView) itemView.findViewById(R.id.business_rewards_logo_three);

      this.distanceOne = (TextView) itemView.findViewById(R.id.business_distance_cat_one);
      this.distanceTwo = (TextView) itemView.findViewById(R.id.business_distance_cat_two);
      this.distanceThree = (TextView) itemView.findViewById(R.id.business_distance_cat_three);

      this.pointsOne = (TextView) itemView.findViewById(R.id.reward_points_one);
      this.pointsTwo = (TextView) itemView.findViewById(R.id.reward_points_two);
      this.pointsThree = (TextView) itemView.findViewById(R.id.reward_points_three);

      this.descriptionOne = (TextView) itemView.findViewById(R.id.reward_description_one);
      this.descriptionTwo = (TextView) itemView.findViewById(R.id.reward_description_two);
      this.descriptionThree = (TextView) itemView.findViewById(R.id.reward_description_three);

      this.buttonOne = (Button) itemView.findViewById(R.id.business_rewards_button_one);
      this.buttonTwo = (Button) itemView.findViewById(R.id.business_rewards_button_two);
      this.buttonThree = (Button) itemView.findViewById(R.id.business_rewards_button_three);
    }
  }


  /*
   *   Bite Cards
   */

  public static class NearbyBiteHolder extends CardHolder {
    public final TextView businessNameView;
    public final TextView distanceView;
    public final ImageView logoView;
    public final ImageView biteImageView;
    public final TextView descriptionView;
    public final Button reserveButton;
    public final CardView cardView;

    public NearbyBiteHolder(View itemView) {
      super(itemView);

      this.logoView = (ImageView) itemView.findViewById(R.id.business_logo);
      this.biteImageView = (ImageView) itemView.findViewById(R.id.bite_image);
      this.businessNameView = (TextView) itemView.findViewById(R.id.bite_business_name);
      this.distanceView = (TextView) itemView.findViewById(R.id.bite_business_category_distance);
      this.descriptionView = (TextView) itemView.findViewById(R.id.bite_description);
      this.reserveButton = (Button) itemView.findViewById(R.id.bite_reserve_button);
      this.cardView = (CardView) itemView.findViewById(R.id.nearby_bite_card);
    }
  }

  /**
   * Views for a held bite: the same set as the nearby bite plus an expiry line, with a directions
   * button in place of reserve.
   */
  public static class ActiveBiteHolder extends CardHolder {
    public final TextView businessNameView;
    public final TextView distanceView;
    public final ImageView logoView;
    public final ImageView biteImageView;
    public final TextView descriptionView;
    public final TextView expirationView;
    public final Button directionsButton;
    public final CardView cardView;

    public ActiveBiteHolder(View itemView) {
      super(itemView);

      this.logoView = (ImageView) itemView.findViewById(R.id.business_logo);
      this.biteImageView = (ImageView) itemView.findViewById(R.id.bite_image);
      this.businessNameView = (TextView) itemView.findViewById(R.id.bite_business_name);
      this.distanceView = (TextView) itemView.findViewById(R.id.business_distance);
      this.descriptionView = (TextView) itemView.findViewById(R.id.bite_description);
      this.expirationView = (TextView) itemView.findViewById(R.id.bite_expiration);
      this.directionsButton = (Button) itemView.findViewById(R.id.bite_directions_button);
      this.cardView = (CardView) itemView.findViewById(R.id.active_bite_card);
    }
  }

  /**
   * Views for the help card; the bind wires both buttons.
   */
  public static class FaqHolder extends CardHolder {
    public final Button howItWorksButton;
    public final Button faqButton;

    public FaqHolder(View itemView) {
      super(itemView);
      this.howItWorksButton = (Button) itemView.findViewById(R.id.how_it_works_button);
      this.faqButton = (Button) itemView.findViewById(R.id.faq_button);
    }
  }

  /**
   * The checkbox shows and changes the Facebook connection, and backdropView is hidden on every
   * bind.
   */
  public static class FacebookAuthHolder extends CardHolder {
    public final CheckBox connectCheckBox;
    public final View backdropView;

    public FacebookAuthHolder(View itemView) {
      super(itemView);
      this.connectCheckBox = (CheckBox) itemView.findViewById(R.id.connect_checkbox);
      this.backdropView = itemView.findViewById(R.id.blue_backdrop);
    }
  }

  /**
   * Holds the single button whose tap delegates to the fragment's save step.
   */
  public static class AndroidPayHolder extends CardHolder {
    public final Button addPayButton;
    public AndroidPayHolder(View itemView) {
      super(itemView);
      this.addPayButton = (Button) itemView.findViewById(R.id.add_android_pay);
    }
  }

  public static class LearnMoreHolder extends CardHolder {
    public final Button learnMoreButton;

    public LearnMoreHolder(View itemView) {
      super(itemView);
      this.learnMoreButton = (Button) itemView.findViewById(R.id.learn_more_button);
    }
  }

  public static class HeaderHolder extends CardHolder {
    public final ImageView logoView;

    public HeaderHolder(View itemView) {
      super(itemView);
      this.logoView = (ImageView) itemView.findViewById(R.id.header_logo);
    }
  }

  /**
   * A holder with no child views of its own; it only supplies the root view through CardHolder.
   */
  public static class EmptyCardHolder extends CardHolder {

    public EmptyCardHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * The bind fills subtitleView with the reason text and sets settingsButton's listener according
   * to the location provider string.
   */
  public static class NoLocationHolder extends CardHolder {
    public final TextView subtitleView;
    public final Button settingsButton;

    public NoLocationHolder(View itemView) {
      super(itemView);
      this.settingsButton = (Button) itemView.findViewById(R.id.no_location_settings);
      this.subtitleView = (TextView) itemView.findViewById(R.id.subtitle_text);
    }
  }

  /**
   * The bind wires dismissButton to record the dismissal and viewNearbyButton to switch navigation
   * sections.
   */
  public static class WelcomeHolder extends CardHolder {
    public final Button dismissButton;
    public final Button viewNearbyButton;

    public WelcomeHolder(View itemView) {
      super(itemView);

      this.dismissButton = (Button) itemView.findViewById(R.id.dismiss_button);
      this.viewNearbyButton = (Button) itemView.findViewById(R.id.nearby_button);
    }
  }

  /**
   * titleView receives the count of available businesses, and actionButton opens the fragment's
   * scan overlay.
   */
  public static class MobileCheckinHolder extends CardHolder {
    public final TextView titleView;
    public final Button actionButton;

    public MobileCheckinHolder(View itemView) {
      super(itemView);

      this.titleView = (TextView) itemView.findViewById(R.id.checkin_business_two_name);
      this.actionButton = (Button) itemView.findViewById(R.id.business_rewards_button);
      ImageView phoneSignalWaves = (ImageView) itemView.findViewById(R.id.phone_signal_waves);
    }
  }

  /**
   * Common base for every holder here. rootView is the item view itself, and the binds use it for
   * context, resources and the "viewed" events.
   */
  public static abstract class CardHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public CardHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
    }
  }

  /**
   * Shows one view and hides another, each only if non-null. For example, passing null as
   * showView, as the Facebook and message binds do, just hides the backdrop.
   */
  private static void setVisibilityPair(int position, View showView, View hideView) {
    if (showView != null) {
      showView.setVisibility(View.VISIBLE);
    }
    if (hideView != null) {
      hideView.setVisibility(View.GONE);
    }
  }

  /**
   * Builds a new map on each call, so callers can add card-specific keys such as "business_id" or
   * "checked" without affecting any other event. For example, a card at position 4 yields the
   * feed's creation time and 4.
   */
  private static HashMap<String, Object> buildCardParams(HomeFeed feed, int position) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("feed_created_at", feed.getCreatedAt());
    params.put("position", position);
    return params;
  }

}
