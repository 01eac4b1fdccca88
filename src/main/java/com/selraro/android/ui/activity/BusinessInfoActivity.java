/*
 * Shows one business's detail screen: a locked map, a stack of cards, a bite cell, and a floating
 * menu for loyalty and sharing. The business id comes from intent extras or a deep-link path. A
 * cached copy from Realm is rendered at once while a network fetch refreshes it, and each
 * successful fetch is written back to Realm and rendered again. populateViews can run many times,
 * so it detaches and re-adds the same card views in a fixed order, while the entry animation, the
 * map centering and the map reveal each run once, guarded by flags. The activity's own Realm
 * instance is opened in onCreate and closed in onDestroy, and its change listener refreshes the
 * header and loyalty button. Loyalty join and leave results are persisted through separate
 * short-lived Realm instances.
 */
package com.selraro.android.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.mapV2.BellyMapMarker;
import com.selraro.android.mapV2.BellyMapView;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.BusinessBite;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.Loyalty;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.dynamic.PointOfInterest;
import com.selraro.android.model.dynamic.checkin.CheckinEvent;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.loginV2.LoginFlowListener;
import com.selraro.android.ui.util.CellFactory;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import analytics.events.EventTracker;
import app.analytics.events.user.Screen;
import app.location.LocationTracker;
import network.calls.NoOpCallback;
import app.ui.card.BusinessContactCard;
import app.ui.card.BusinessInfoCard;
import app.ui.card.BusinessRewardsCard;
import app.ui.card.CardView2;
import app.ui.card.FeaturedRewardCard;
import app.ui.card.PlaceholderCard;
import checkin.overlay.CheckinOverlayFragment;
import app.ui.bites.BiteActionListener;
import app.common.util.text.TextBuilder;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessInfoActivity extends BaseBellyContentActivity implements CardView2.CardRetryListener, LoginFlowListener, BiteActionListener, RealmChangeListener {
    private static final String TAG = FormatUtils.getSimpleClassName(BusinessInfoActivity.class);
    /**
     * Spinner button that stands in for the menu while a loyalty join or leave request is in
     * flight.
     */
    FloatingActionButton loadingButton;
    Business business;
    /**
     * Shared by startEntryAnimation and the map-container pre-draw listener in onCreate, so
     * whichever runs first reveals the map and the other does nothing.
     */
    boolean entryAnimated;
    FloatingActionMenu menu;
    private RelativeLayout biteContainer;
    private BellyMapView mapView;
    private RelativeLayout fallbackContainer;
    private String businessId;
    /**
     * Set in onCreate for check-in push senders and cleared by the first populateViews that shows
     * the overlay.
     */
    private boolean showCheckinOverlay;
    /**
     * Becomes true on the first centerMap call. Later centering requests are ignored, and
     * onCreate's user-location or fallback camera moves are skipped.
     */
    private boolean mapCentered;
    /**
     * Set in onDestroy so a fade-in that is still running does not show the menu afterwards.
     */
    private boolean destroyed;
    /**
     * False until the first populateViews completes its layout; later renders skip the entry
     * animation.
     */
    private boolean rendered;
    /**
     * Instance owned by this activity: it carries the change listener, serves cached reads and
     * network writes, and is closed in onDestroy.
     */
    private Realm realm;
    private User user;
    private BusinessInfoCard headerView;
    private BusinessRewardsCard rewardsCard;
    private BusinessContactCard footerView;
    private FeaturedRewardCard rewardView;
    private PlaceholderCard fallbackView;
    /**
     * True when no cached business existed at launch; it forces populateViews onto the fade-in
     * path instead of the postponed shared-element transition.
     */
    private boolean missingLocally;
    private boolean hasTransition;
    private FloatingActionButton shareButton;
    private FloatingActionButton loyaltyButton;
    /**
     * Bite id whose impression was last reported, so re-rendering the same bite does not report it
     * again.
     */
    private String impressionBiteId;

    /**
     * The placeholder card switches to its error state; its retry action comes back through
     * onRetry, which fetches again.
     */
    private void showLoadError() {
        getEventTracker().trackBusinessLoadFailed(businessId);
        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, this, getString(R.string.could_not_get_business), getString(R.string.check_internet_connection));
        fallbackView.showErrorRes(R.string.cant_fetch_requested_business);
    }

    final void onLoyaltyJoinFailed() {
    }

    final void onLoyaltyLeaveFailed() {
    }

    /**
     * The map reveal of the cached path; entryAnimated keeps it to a single run.
     */
    void startEntryAnimation(View view) {
        if (entryAnimated)
            return;
        entryAnimated = true;
        UiHelper.revealView(view, 600L, 150L);
    }

    /**
     * Opens its own Realm and, in one transaction, clears joinedAt on the cached business and its
     * loyalty, stamps leftAt with the current time, and removes the user's UserBusiness entry for
     * this id. It then commits and closes the instance.
     */
    final void saveLoyaltyLeft() {
        Realm realm = RealmUtils.getNewInstance();
        realm.beginTransaction();
        Business business = RealmUtils.getBusinessWithId(realm, businessId);
        if (business != null) {
            business.setJoinedAt(null);
            business.getLoyalty().setJoinedAt(null);
            business.getLoyalty().setLeftAt(new Date());
            realm.copyToRealmOrUpdate(business);
        }
        User user = UserUtils.getRealmUser(realm);
        List<UserBusiness> userBusinesses = user.getBusinesses();
        UserBusiness userBusinessMatch = null;
        for (UserBusiness userBusiness : userBusinesses) {
            String userBusinessId = userBusiness.getId();
            // Ids are compared case-insensitively and only the first match is taken.
            if (userBusinessId.equalsIgnoreCase(businessId)) {
                userBusinessMatch = userBusiness;
                break;
            }
        }
        if (userBusinessMatch != null) {
            // The entry is dropped from the user's list and the object itself is then deleted from
            // Realm, so it no longer exists at all.
            userBusinesses.remove(userBusinessMatch);
            userBusinessMatch.deleteFromRealm();
        }
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Without a business there is no joinedAt to choose an action from, so the call in onCreate,
     * made before anything has loaded, returns here.
     */
    private void updateLoyaltyButton() {
        if (business == null) return;

        // Only a user who is present and unverified hides the menu. A null user leaves it as it
        // is.
        if (user != null && !user.isVerified())
            menu.setVisibility(View.GONE);


        int icon;
        int message;

        // A non-null joinedAt means the user is a member, so the button offers to leave; a null
        // joinedAt offers to join.
        if (business.getJoinedAt() != null) {
            icon = R.drawable.ic_remove_circle_white_24dp;
            message = R.string.leave_loyalty_program;
        } else {
            icon = R.drawable.ic_store_white_24dp;
            message = R.string.join_loyalty_program;
        }
        loyaltyButton.setImageResource(icon);
        loyaltyButton.setLabelText(getString(message));

        loyaltyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // joinedAt is read again at click time, so a reload since the label was set
                // decides the action. Leaving sends a one-item list holding the chain id, while
                // joining sends this business id. Both show the spinner first, and the callbacks
                // receive this activity to report back.
                if (business.getJoinedAt() != null) {
                    showLoadingButton();
                    List<String> ids = new ArrayList<>(1);
                    ids.add(business.getChainId());
                    ApigeeClient.getInstance().leaveLoyaltyProgram(user.getAccessToken(), ids, new LoyaltyLeaveCallback(BusinessInfoActivity.this));
                } else {
                    showLoadingButton();
                    ApigeeClient.getInstance().joinLoyaltyProgram(user.getAccessToken(), businessId, new LoyaltyJoinCallback(BusinessInfoActivity.this));
                }
                // Closes the menu without animation.
                menu.close(false);
            }
        });

        // The share text is built from the share string with the business name, a base web address
        // and the permalink path. If no app can take ACTION_SEND, the exception is swallowed and
        // nothing happens.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = null;
                if (business != null) {
                    String webUrl = "http://www.stampwise.example";
                    String message = String.format(getString(R.string.share_string), business.getName(), webUrl, business.getBellyPermalinkPath());
                    mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.putExtra(Intent.EXTRA_TEXT, message);
                    mIntent.setType("text/plain");
                }

                try {
                    if (mIntent != null) {
                        startActivity(mIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    // no app can handle the share intent
                }
                menu.close(false);
            }
        });


    }

    /**
     * The menu stays disabled until hideLoadingButton is called.
     */
    private void showLoadingButton() {
        menu.setEnabled(false);
        loadingButton.setVisibility(View.VISIBLE);
        loadingButton.setShowProgressBackground(true);
        loadingButton.setIndeterminate(true);
    }

    /**
     * Package-private, and reverses each of the four settings made by showLoadingButton.
     */
    void hideLoadingButton() {
        menu.setEnabled(true);
        loadingButton.setVisibility(View.INVISIBLE);
        loadingButton.setShowProgressBackground(false);
        loadingButton.setIndeterminate(false);
    }

    /**
     * Runs on the cached load, after every successful fetch and after a loyalty save. The
     * finishing check stops late network callbacks from touching the views, and a null business
     * turns into the error card.
     */
    private void populateViews() {
        if (isFinishing())
            return;
        if (business == null) {
            showLoadError();
            return;
        }
        getSupportActionBar().setTitle(business.getName());


        boolean showRewards = false;

        ScrollView scrollView = (ScrollView) findViewById(R.id.business_info_activity_scrollview);
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout container = (LinearLayout) findViewById(R.id.business_info_activity_body);

        // The flag is cleared before showing so later renders do not open a second overlay. If the
        // state is already saved, show throws IllegalStateException and the overlay is skipped.
        if (showCheckinOverlay) {
            showCheckinOverlay = false;
            CheckinEvent event = getIntent().getParcelableExtra("checkin_event_arg");
            FragmentManager fragmentManager = getSupportFragmentManager();
            String id = business.getId();
            CheckinOverlayFragment overlay = new CheckinOverlayFragment();
            Bundle args = new Bundle();
            args.putParcelable("event", event);
            args.putString("business", id);
            overlay.setArguments(args);
            try {
                overlay.show(fragmentManager, "checkin_overlay");
            } catch (IllegalStateException e) {
                // state already saved, the overlay is skipped
            }
        }

        if (business != null) {
            // Does nothing if the map was already centered, for example from launch coordinates.
            centerOnBusiness(business);
        }

        // The layout may lack the directions overlay, so the listener is attached only when the
        // view exists.
        View directionsOverlay = findViewById(R.id.business_info_activity_directions_overlay);
        if (directionsOverlay != null) {
            directionsOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (business == null) return;
                    EventTracker tracker = getEventTracker();
                    business.getId();
                    tracker.tapBusinessMap();
                    LatLng latLng = new LatLng(business.getLat(), business.getLon());
                    UiHelper.openDirections(BusinessInfoActivity.this, latLng.latitude, latLng.longitude);
                }
            });
        }

        // Converts 10 dp to pixels for card margins; at a density of 3.0 this gives 30 px.
        int em = 10;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, em, getResources().getDisplayMetrics());

        // Each card gets its own LayoutParams instance, because the header, rewards and footer
        // margins differ.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = pad;

        headerView.bind(business);
        headerView.getView().setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = pad;

        rewardsCard.bind(business);
        rewardsCard.getView().setLayoutParams(layoutParams);

        // Clearing the container stops each re-render from stacking another bite cell on the
        // previous one.
        if (biteContainer != null) {
            // need to check that we don't have multiple bites in here messing up our layout
            biteContainer.removeAllViews();
        }
        if (business != null) {
            final BusinessBite bite = business.getBite();

            if (bite != null) {
                // An impression is reported only when the bite id changes. If the cached render
                // shows bite "b1", the network refresh that shows "b1" again reports nothing, but
                // a new "b2" would be reported.
                if (impressionBiteId == null || !impressionBiteId.equals(bite.getId())) {
                    impressionBiteId = bite.getId();
                    ApigeeClient.getInstance().recordBiteImpression(bite.getId(), user.getAccessToken(), "business_detail_page", -1, -1, new NoOpCallback());
                    getEventTracker().trackBusinessBiteViewed(bite.getId(), business.getId());
                }

                RelativeLayout biteView = CellFactory.buildBusinessBiteCell(bite, business, null, this, this, biteContainer);

                biteView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                biteView.setOnClickListener(new BusinessInfoBiteClickListener(this));
                biteContainer.addView(biteView);
            }
        }

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView.bind(business);
        layoutParams.topMargin = pad;
        layoutParams.bottomMargin = pad;
        footerView.getView().setLayoutParams(layoutParams);

        // The featured reward card appears only when a featured id is set and it resolves to one
        // of this business's rewards.
        if (business.getFeaturedRewardId() != null) {
            if (Business.getRewardForRewardId(business, business.getFeaturedRewardId()) != null) {
                showRewards = true;
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rewardView.bind(business);
                layoutParams.topMargin = pad;
                layoutParams.bottomMargin = pad;
                rewardView.getView().setLayoutParams(layoutParams);
                // Detached now and re-added below only when showRewards is true.
                if (rewardView.getView().getParent() != null) {
                    ((ViewGroup) rewardView.getView().getParent()).removeView(rewardView.getView());
                }
            }
        }


        // Each view is detached from its old parent because addView throws IllegalStateException
        // for a child that already has one.
        if (headerView.getView().getParent() != null) {
            ((ViewGroup) headerView.getView().getParent()).removeView(headerView.getView());
        }
        if (rewardsCard.getView().getParent() != null) {
            ((ViewGroup) rewardsCard.getView().getParent()).removeView(rewardsCard.getView());
        }
        if (footerView.getView().getParent() != null) {
            ((ViewGroup) footerView.getView().getParent()).removeView(footerView.getView());
        }
        if (biteContainer.getParent() != null) {
            ((ViewGroup) biteContainer.getParent()).removeView(biteContainer);
        }

        // Fixed order: header, optional featured reward, bite, rewards, contact footer.
        container.addView(headerView.getView());

        if (showRewards) {
            container.addView(rewardView.getView());
        }

        container.addView(biteContainer);
        container.addView(rewardsCard.getView());
        container.addView(footerView.getView());

        // The loyalty state may have changed since the last render, so the button is refreshed
        // each time.
        updateLoyaltyButton();

        // Everything below runs only on the first render.
        if (rendered)
            return;
        rendered = true;

        // The shared-element path needs Lollipop or later, a transition requested by the caller,
        // and a cached business, since onCreate postponed the transition only in that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasTransition && !missingLocally) {
            final ImageView logo = (ImageView) findViewById(R.id.business_info_card_logo);
            logo.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public boolean onPreDraw() {
                            // The listener is removed first so it fires only once. The menu
                            // appears and the postponed transition starts once the logo is about
                            // to draw.
                            logo.getViewTreeObserver().removeOnPreDrawListener(this);
                            // Wait until logo is rendered to actually start the transition
                            menu.showMenuButton(true);
                            startPostponedEnterTransition();
                            return true;
                        }
                    }
            );
        } else {
            // Fade-in path: the body is hidden, then faded from alpha 0 to 1 over 400 ms after a
            // 500 ms delay. It becomes visible when the fade starts, and at the end the loading
            // placeholder container is removed from view.
            container.setVisibility(View.INVISIBLE);
            Animator a = ObjectAnimator.ofFloat(container, "alpha", 0.f, 1.f);
            a.setDuration(400L);
            a.setStartDelay(500);
            a.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    fallbackContainer.setVisibility(View.GONE);
                    animator.removeListener(this);
                    // skip the menu once the activity is destroyed
                    if (!destroyed)
                        menu.showMenuButton(true);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            a.start();
        }
    }

    /**
     * Asynchronous fetch using the user's access token. A success replaces the field with the
     * object returned by RealmUtils.updateBusiness and renders again, while a failed call or a
     * non-success response shows the error card.
     */
    private void fetchBusiness(String businessId) {
        ApigeeClient.getInstance().getBusiness(businessId, user.getAccessToken(), new Callback<BellyResponse<Business>>() {
            @Override
            public void onFailure(Call<BellyResponse<Business>> call, Throwable t) {
                BusinessInfoActivity.this.showLoadError();
            }

            @Override
            public void onResponse(Call<BellyResponse<Business>> call, Response<BellyResponse<Business>> response) {
                // Skips the write once onDestroy has closed the Realm.
                if (realm.isClosed())
                    return;
                if (response.isSuccessful()) {
                    business = RealmUtils.updateBusiness(realm, response.body().data);
                    BusinessInfoActivity.this.populateViews();
                } else {
                    BusinessInfoActivity.this.showLoadError();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the floating menu open, Back only closes it.
        if (menu != null && menu.isOpened()) {
            menu.close(true);
        } else {
            super.onBackPressed();
            // Finishes with the shared-element return on Lollipop or later when a transition was
            // used, otherwise with the app's back transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasTransition) {
                finishAfterTransition();
            } else {
                finish();
                UiHelper.applyBackTransition(this);
            }
        }
    }

    @Override
    public void onChange(Object element) {
        this.reloadBusiness();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Realm, its listener and the user are set up before the login check, and the cards
        // are created before it too.
        realm = RealmUtils.getNewInstance();
        realm.addChangeListener(this);
        user = UserUtils.getRealmUser(realm);

        mapCentered = false;
        rendered = false;

        headerView = new BusinessInfoCard(this);
        rewardsCard = new BusinessRewardsCard(this);
        footerView = new BusinessContactCard(this);
        rewardView = new FeaturedRewardCard(this);
        fallbackView = new PlaceholderCard(this, CardView2.CardState.LOADING, this);
        fallbackView.showLoadingRes(R.string.fetching_business);

        // When not logged in, the base onCreate runs without saved state, logout is triggered, and
        // no layout is set up, so mapView stays null.
        if (!((BellyApplication) getApplication()).isLoggedIn()) {
            super.onCreate(null);
            logout();
            return;
        }
        // Maps is initialized before the layout containing the map view is inflated.
        MapsInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        addLoginListener(this);
        biteContainer = new RelativeLayout(this);
        setContentView(R.layout.activity_business_info_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.business_details_toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            toolbar.setFitsSystemWindows(true);
        }
        final RelativeLayout mapContainer = (RelativeLayout) findViewById(R.id.business_info_activity_map_container);
        // Hidden until revealed by a pre-draw listener: BusinessInfoPreDrawListener on the cached
        // path, the inline one otherwise.
        mapContainer.setVisibility(View.INVISIBLE);

        fallbackContainer = (RelativeLayout) findViewById(R.id.business_info_activity_fallback_card_container);
        fallbackContainer.addView(fallbackView.getView());

        ScrollView scrollView = (ScrollView) findViewById(R.id.business_info_activity_scrollview);
        mapView = (BellyMapView) findViewById(R.id.business_info_activity_mapview);
        scrollView.requestTransparentRegion(mapView);
        // The map view needs its lifecycle forwarded: onCreate here, and onPause, onResume and
        // onDestroy below.
        mapView.onCreate(null);
        // If locking the map reports failure, the screen shows a toast and closes.
        if (!mapView.setLocked(true)) {
            Toast.makeText(this, getString(R.string.google_play_services_not_installed_cant_show_map), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        menu = (FloatingActionMenu) findViewById(R.id.business_info_fab_menu);
        // Hidden until the entry transition or fade-in shows it.
        menu.hideMenuButton(false);
        loadingButton = (FloatingActionButton) findViewById(R.id.business_info_fab_loading);
        shareButton = (FloatingActionButton) findViewById(R.id.business_info_fab_share);
        loyaltyButton = (FloatingActionButton) findViewById(R.id.business_info_fab_loyalty_action);
        updateLoyaltyButton();

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getIntent().getBooleanExtra("business_auto_join", false);
        String name = getIntent().getStringExtra("business_name_arg");
        getIntent().getStringExtra("business_logo_arg");
        hasTransition = getIntent().getBooleanExtra("business_has_transition", false);

        // -99999 is the default returned when an extra is absent. The map is centered from the
        // extras only when both values were passed, and that sets mapCentered, so later business
        // coordinates do not move it.
        double latitude = getIntent().getDoubleExtra("business_lat_arg", -99999);
        double longitude = getIntent().getDoubleExtra("business_lon_arg", -99999);

        if (FormatUtils.isNotEmptyString(name)) {
            getSupportActionBar().setTitle(name);
        }

        if (latitude != -99999 && longitude != -99999) {
            centerMap(latitude, longitude);
        }

        final PointOfInterest poi;
        // The id extra is read first, and a deep-link path, when it matches, overrides it.
        businessId = getIntent().getStringExtra("bus_id_arg");
        String sender = getIntent().getStringExtra("bus_sender_arg");
        // Only the "POI" sender (any case) with a parcelled point of interest logs the tap event.
        if (sender != null && sender.equalsIgnoreCase("POI")) {
            poi = getIntent().getParcelableExtra("bus_poi");
            if (poi != null) {
                HashMap<String, Object> eventAttrs = new HashMap<>();
                eventAttrs.put("poi_id", poi.getId());
                eventAttrs.put("business_id", poi.getBusinessId());
                BellyApplication.from(this).getEventTracker().sendAndroidEvent("poi", "tapped", "notification", eventAttrs);
            }
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                String[] splits = path.split("/");
                // For the path "/businesses/123-joes-diner", splitting on "/" gives ["",
                // "businesses", "123-joes-diner"], which has length 3, so the id is "123", the
                // text before the first hyphen. Paths with any other segment count are ignored.
                if (splits.length == 3 && splits[1].equals("businesses")) {
                    String reference = splits[2];
                    splits = reference.split("-");
                    String id = splits[0];
                    businessId = id;
                }
            }
        }

        // With no id from either source, a toast is shown and the screen closes.
        if (businessId != null) {
            // "checkin_push_active" is matched exactly and "checkin_push_background" ignoring
            // case. These senders always load from the network, and the overlay opens in the
            // populateViews that follows.
            if (sender != null && (sender.equals("checkin_push_active") || sender.equalsIgnoreCase("checkin_push_background"))) {
                showCheckinOverlay = true;
                fetchBusiness(businessId);
            } else {
                // Cached path: render at once, reveal the map through BusinessInfoPreDrawListener,
                // refresh from the network, then return, which skips the camera setup below.
                business = RealmUtils.getBusinessWithId(realm, businessId);
                if (business != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasTransition) {
                        postponeEnterTransition();
                    }
                    populateViews();
                    centerOnBusiness(business);
                    mapContainer.getViewTreeObserver().addOnPreDrawListener(
                            new BusinessInfoPreDrawListener(this, mapContainer));

                    fetchBusiness(businessId);
                    return;
                } else {
                    // Nothing cached: the placeholder keeps showing its loading state until
                    // fetchBusiness renders or reports an error.
                    missingLocally = true;
                    fetchBusiness(businessId);
                }
            }

            // While no business or launch coordinates have centered the map, the camera moves to
            // the user's location at zoom 15 when valid, or to fixed coordinates at zoom 3. Both
            // moves animate over 1 ms.
            Location location = BellyApplication.from(this).getLocationTracker().getLocation();
            if (LocationTracker.isValidLocation(location) && !mapCentered) {
                final LatLng userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(userLatLng, 15.0f, 0.0f, 0.0f)), 1, null);
                    }
                });
            } else {
                if (!mapCentered) {
                    final LatLng defaultStartingPosition = new LatLng(40.00d, -95.7d);
                    mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(defaultStartingPosition, 3.0f, 0.0f, 0.0f)), 1, null);
                        }
                    });

                }
            }

            // The listener is removed before the reveal, and entryAnimated stops it from running
            // twice.
            mapContainer.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mapContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (entryAnimated)
                                return true;
                            // reveal the map only once
                            entryAnimated = true;
                            UiHelper.revealView(mapContainer, 600L, 150L);
                            return true;
                        }
                    }
            );
        } else {
            Toast.makeText(this, getString(R.string.not_valid_belly_link), Toast.LENGTH_SHORT).show();
            finish(); //go back where we came from
            UiHelper.applyBackTransition(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.actionbar_menu_business_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the Realm closes, and fetchBusiness checks isClosed so late
        // responses do not write to it.
        realm.removeAllChangeListeners();
        realm.close();
        removeLoginListener(this);
        // mapView is null when onCreate returned at the login check.
        if (mapView != null) {
            this.mapView.clearAll();
            mapView.onDestroy();
        }
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Uses the loaded business id when available, otherwise the id from the intent.
                getEventTracker().tapHomeBusiness(business != null ? business.getId() : businessId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasTransition) {
                    finishAfterTransition();
                } else {
                    finish();
                    UiHelper.applyBackTransition(this);
                }
                break;
            }
            case R.id.home_menu_scan: {
                UiHelper.launchScanOverlayLegacy(this, true);
                break;
            }
            default:
                // Unknown items report false so other handlers can take them.
                handled = false;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only the header and loyalty button are refreshed here, not the full card stack. If the
     * business is not in Realm, the current one is kept.
     */
    public void reloadBusiness() {
        Business business = RealmUtils.getBusinessWithId(realm, businessId);
        if (business != null) {
            this.business = business;
            headerView.bind(business);
            updateLoyaltyButton();
        }
    }

    private void openBiteDetails(String biteId) {
        Intent intent = new Intent(this, BiteDetailsActivity.class);
        intent.putExtra("payload", biteId);
        intent.putExtra("auto_claim_bite", true);
        // Opened for a result with request code 204, and the details screen is asked to auto-claim
        // the bite.
        startActivityForResult(intent, 204);
        UiHelper.applyForwardTransition(this);
    }

    @Override
    public void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider provider) {

    }

    @Override
    public void onStepCompleted(BaseBellyActivity.LoginProvider provider) {
        UiHelper.showCrouton(UiHelper.CroutonType.CroutonSuccess, this, TextBuilder.create("Successfully Connected to ").append(provider.getProviderName()).toString(), "Keep an eye out for Stampwise Events & Announcements");
    }

    @Override
    public void onLoggedOut(BaseBellyActivity.LoginProvider provider) {

    }

    @Override
    public void onStepFailed(BaseBellyActivity.LoginProvider provider) {

    }

    @Override
    public void onLoginFailed(BaseBellyActivity.LoginProvider provider) {

    }

    /**
     * Returns when the field is null, but centers on the argument's coordinates.
     */
    private void centerOnBusiness(Business business) {
        if (this.business == null) {
            return;
        }
        centerMap(business.getLat(), business.getLon());
    }

    /**
     * Only the first call has any effect. It adds a marker at the point and hands the same point
     * and 1 to BusinessInfoMapReadyCallback for the camera move once the map is ready.
     */
    private void centerMap(double latitude, double longitude) {
        if (mapCentered)
            return;
        mapCentered = true;
        final LatLng location = new LatLng(latitude, longitude);
        BellyMapMarker mapMarker = new BellyMapMarker(location, null, false, 0);
        mapView.addMarker(mapMarker);
        final LatLng closeLocation = new LatLng(latitude, longitude);
        mapView.getMapAsync(new BusinessInfoMapReadyCallback(this, closeLocation, 1));
    }

    @Override
    public void onRetry(CardView2 view) {
        // Only the placeholder card's retry reloads the business; retries from other cards are
        // ignored.
        if (view == fallbackView) {
            getEventTracker().tapReloadBusiness(businessId);
            fallbackView.showLoadingRes(R.string.fetching_business);
            fetchBusiness(businessId);
        }
    }

    @Override
    public void onBiteSelected(String biteId) {
        openBiteDetails(biteId);
    }

    @Override
    public void onBiteOverflowAction(int actionId, String biteId) {
        // Reserve and waitlist both open the bite details and are tracked with their action name.
        // Share sends the business's current bite, not a lookup by biteId. Any other id does
        // nothing.
        String actionName = null;
        switch (actionId) {
            case R.id.bite_overflow_reserve:
                actionName = "reserve_bite";
                break;
            case R.id.bite_overflow_waitlist:
                actionName = "join_waitlist";
                break;
            case R.id.bite_overflow_share:
                BusinessBite.sendShareIntent(business.getBite(), this);
                getEventTracker().tapShareBiteOverflow(biteId, Screen.Business.getScreenName());
                break;
        }

        if (actionName != null) {
            openBiteDetails(biteId);
            getEventTracker().tapClaimBiteOverflow(biteId, Screen.Business.getScreenName(), actionName);
        }
    }

    /**
     * Refreshes the user's businesses, then updates the cached business in its own Realm
     * transaction, skipping the write if the business is not cached. It closes that instance and
     * renders again in either case.
     */
    void saveLoyalty(Loyalty loyalty) {
        UserUtils.refreshUserBusinesses();
        Realm realm = RealmUtils.getNewInstance();
        Business business = RealmUtils.getBusinessWithId(realm, businessId);
        if (business != null) {
            realm.beginTransaction();
            business.setJoinedAt(loyalty.getJoinedAt());
            // A business without a loyalty stores the incoming one and links it. An existing
            // loyalty is updated in place, which clears leftAt so a rejoin drops the earlier
            // leave.
            if (business.getLoyalty() == null) {
                // this is a new loyalty
                // generate id if needed
                if (loyalty.getId() == null) {
                    // A loyalty with no id from the server gets a random integer as its key, such
                    // as "-1283746", so copyToRealmOrUpdate has a primary key.
                    loyalty.setId(String.valueOf(new Random().nextInt()));
                }
                business.setLoyalty(realm.copyToRealmOrUpdate(loyalty));
            } else {
                // loyalty is already saved
                Loyalty existing = business.getLoyalty();
                existing.setJoinedAt(loyalty.getJoinedAt());
                existing.setLeftAt(null);
                business.setJoinedAt(loyalty.getJoinedAt());
            }
            realm.copyToRealmOrUpdate(business);
            realm.commitTransaction();
        }
        realm.close();
        populateViews();
    }
}
