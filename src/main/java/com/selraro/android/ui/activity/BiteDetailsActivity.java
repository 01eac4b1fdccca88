/*
 * Shows one reward ("bite") with its business on a map, builds its status, claim button and
 * instructions from the user's state for that bite, and lets the user claim it. onCreate takes the
 * bite id from a "payload" extra or a /bites/<id>-<extras> link and passes it to fetchBite.
 * fetchBite renders any copy stored in Realm at once and always requests a fresh copy. Server
 * results go through onBiteFetched, onBiteFetchFailed, onBiteClaimed and onClaimFailed, and each
 * of them updates the shared bite field and the views. The Realm instance is opened in onCreate,
 * watched through onChange, and closed in onDestroy.
 */
package com.selraro.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.mapV2.BellyMapMarker;
import com.selraro.android.mapV2.BellyMapView;
import com.selraro.android.model.bite.BiteBusiness;
import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import network.calls.NoOpCallback;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;
import io.realm.RealmChangeListener;

/**
 * Registered as a listener on the whole Realm, so any write to that Realm, including the writes
 * made by onBiteFetched and onBiteClaimed, leads to onChange and reloadBite.
 */
public class BiteDetailsActivity extends BaseBellyContentActivity implements RealmChangeListener {

    /**
     * Log tag derived from the class; nothing in this class reads it.
     */
    private final static String TAG = FormatUtils.getSimpleClassName(BiteDetailsActivity.class);

    /**
     * The bite being shown. It is null until fetchBite finds a stored copy or onBiteFetched stores
     * one. It is later replaced by reloadBite and onBiteClaimed, and later code reads it without a
     * null check.
     */
    NewBite bite;

    /**
     * Bound in onCreate. The activity forwards lifecycle calls to it and uses it to add the
     * business marker and move the camera.
     */
    private BellyMapView mapView;
    /**
     * Opened in onCreate and closed in onDestroy. The callbacks check isClosed before use because
     * a result can arrive after that.
     */
    Realm realm;
    /**
     * Created only when no stored bite exists. onBiteFetched or onPause dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Set by fetchBite before any lookup. reloadBite and the analytics calls use it while bite may
     * still be null.
     */
    private String biteId;
    /**
     * The signed-in user from Realm, read in onCreate. Its access token goes with every server
     * call here.
     */
    private User user;
    /**
     * Looked up in bindBiteDetails, not in onCreate, so claimBite and onClaimFailed work only
     * after a bind has run.
     */
    private Button claimButton;
    private ShareActionProvider shareActionProvider;

    /**
     * Read from the "auto_claim_bite" extra. onBiteReady clears it before the first claim, so a
     * second onBiteReady from the fresh fetch does not claim again.
     */
    private boolean autoClaimBite;

    /**
     * The link this activity was opened with, if any. onCreate parses it when no payload extra is
     * present.
     */
    private Uri dataUri;

    /**
     * Runs once with the stored copy and again after each successful fetch. An incomplete bite
     * closes the screen; otherwise the view is logged, the views are bound and the bite is claimed
     * once if asked.
     */
    void onBiteReady(){
        if(bite == null || bite.getReward() == null || bite.getBusiness() == null){
            // A bite missing its reward or business cannot be rendered, because bindBiteDetails
            // reads both without checks.
            showInvalidLinkAndExit();
        }
        else{
            // notify the server of the view
            ApigeeClient.getInstance().trackBiteView(bite.getId(), user.getAccessToken(), "detail_page", -1, -1, new NoOpCallback());
            // The server view log comes first, but the call is asynchronous, so binding does not
            // wait for it.
            bindBiteDetails();

            // Example: opened with auto_claim_bite=true and a stored copy present. The first
            // onBiteReady claims and clears the flag, and the onBiteReady after the fetch skips
            // this block.
            if (autoClaimBite){
                autoClaimBite = false;
                claimBite();
            }
        }

    }

    /**
     * Exits with the shared exit animation after a short toast.
     */
    private void showInvalidLinkAndExit(){
        Toast.makeText(this, getString(R.string.not_valid_belly_link), Toast.LENGTH_SHORT).show();
        finish();
        UiHelper.animateExit(this);
    }

    /**
     * Undoes the disabled, half-faded state that claimBite set, so the user can try again.
     */
    void onClaimFailed() {
        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, this, getString(R.string.something_wrong_cant_add_belly_bite), "Please Try Again Later");
        claimButton.setEnabled(true);
        claimButton.setAlpha(1);
    }

    /**
     * The button is disabled and faded before the request so it cannot be tapped twice while a
     * claim is pending. The result comes back through BiteClaimCallback.
     */
    void claimBite() {
        claimButton.setEnabled(false);
        claimButton.setAlpha(0.5f);

        ApigeeClient.getInstance().claimBite(bite.getId(), user.getAccessToken(), new BiteClaimCallback(this));
    }

    /**
     * Fills every view from bite. Three switches on getUserState pick the status area, the claim
     * button and the instructions, and then the business header is filled. Unknown states reach
     * each default branch.
     */
    void bindBiteDetails(){
        // Leaves before any view is touched, so nothing below has to handle a missing business.
        if(bite.getBusiness() == null){//sanity check
            Toast.makeText(this, getString(R.string.could_not_load_bite), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        BiteBusiness business = bite.getBusiness();
        if(business != null){
            // Show a Marker on the Map
            LatLng businessLocation = null;
            // A NumberFormatException while the position is built leaves businessLocation null, so
            // no marker is added and the camera is not moved.
            try {
                businessLocation = new LatLng(business.getLat(), business.getLon());
            } catch (NumberFormatException e) {
            }
            if (businessLocation != null) {
                BellyMapMarker marker = new BellyMapMarker(businessLocation, null, false, 0);
                mapView.addMarker(marker);
                // False gives the 1 ms duration, so the camera jumps to the business instead of
                // panning.
                animateMapToBusiness(false);
            }
        }

        String imageUrl;
        ImageView rewardImage = (ImageView) findViewById(R.id.bite_details_image);
        ImageView rewardStatusBadge = (ImageView) findViewById(R.id.bite_details_status_badge);
        LinearLayout expirationOverlayContainer = (LinearLayout) findViewById(R.id.bite_details_expiration_overlay);
        RelativeLayout costContainer = (RelativeLayout) findViewById(R.id.bite_details_cost_container);
        RelativeLayout statusContainer = (RelativeLayout) findViewById(R.id.bite_details_status_container);
        TextView originalPrice = (TextView) findViewById(R.id.bite_cell_actual_cost);
        TextView newPrice = (TextView) findViewById(R.id.bite_cell_new_cost);
        ImageView statusIcon = (ImageView) findViewById(R.id.bite_cell_expiration_icon);
        final TextView statusLabel = (TextView) findViewById(R.id.bite_cell_expiration_text);
        String statusDesc = "";
        // -1 marks "no badge"; the same value in statusIconRes marks "leave the icon as it is".
        // Branches that set no resource keep -1.
        int statusBadgeRes = -1;
        int expirationOverlayVisibility;
        // No branch sets anything other than VISIBLE, so the price area shows in every state.
        int costContainerVisibility = View.VISIBLE;
        int statusContainerVisibility;
        int statusIconRes = -1;

        imageUrl = bite.getImageUrl();

        // Chooses the image, badge, status text and icon, and the visibility of the status row and
        // the expiry overlay. The two expired-claim groups switch to the blurred image, show the
        // overlay and hide the status row.
        switch(bite.getUserState()){
            case "ClaimWaitlisted":
            case "ClaimWaitlistedNext":
                int waitlistPosition = bite.getUserClaim().getWaitListPosition();
                // Position 0 gets the "you're next" text. Position 3 gets the plural form for 3,
                // and 3 is also passed as the format argument.
                if(waitlistPosition == 0){
                    statusDesc = getString(R.string.bites_youre_next);
                }
                else{
                    statusDesc = getResources().getQuantityString(R.plurals.bites_people_ahead_of_you, waitlistPosition, waitlistPosition);
                }

                statusIconRes = R.drawable.bites_waitlist;
                statusBadgeRes = R.drawable.bites_badge_waitlist;

                imageUrl = bite.getImageUrl();
                statusContainerVisibility = View.VISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;

            case "ClaimReserved":
                // With no expiry date the status text stays empty, while the clock icon and the
                // reserved badge still show.
                if(bite.getUserClaim().getExpiresAt() != null){
                    statusDesc = FormatUtils.getExpirationText(bite.getUserClaim().getExpiresAt().getTime(), getResources(), true);
                }

                statusIconRes = R.drawable.bites_clock;
                statusBadgeRes = R.drawable.bites_badge_reserved;
                imageUrl = bite.getImageUrl();
                statusContainerVisibility = View.VISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;
            case "AvailableRunningOut":
                statusDesc = getString(R.string.bites_running_out);
                imageUrl = bite.getImageUrl();
                statusIconRes = R.drawable.bites_time_exclamation;
                costContainerVisibility = View.VISIBLE;
                statusContainerVisibility = View.VISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;
            case "Waitlisting":
                statusDesc = getResources().getQuantityString(R.plurals.bites_people_on_waitlist, bite.getWaitListCount(), bite.getWaitListCount());

                imageUrl = bite.getImageUrl();
                statusIconRes = R.drawable.bites_waitlist;
                statusContainerVisibility = View.VISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;
            case "WaitlistingNext":
                statusDesc = getString(R.string.bites_join_waitlist);

                imageUrl = bite.getImageUrl();
                statusIconRes = R.drawable.bites_waitlist;
                statusContainerVisibility = View.VISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;
            case "Available":
                imageUrl = bite.getImageUrl();
                statusContainerVisibility = View.INVISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;
            case "ClaimExpiredWaitlisting":
            case "ClaimExpiredWaitlistingNext":
                imageUrl = bite.getBlurredImageUrl();
                expirationOverlayVisibility = View.VISIBLE;
                statusContainerVisibility = View.INVISIBLE;
                break;
            case "ClaimExpiredAvailable":
                imageUrl = bite.getBlurredImageUrl();
                expirationOverlayVisibility = View.VISIBLE;
                statusContainerVisibility = View.INVISIBLE;
                break;
            // Any other state shows the clock icon in a visible status row with empty text.
            default:
                statusIconRes = R.drawable.bites_clock;
                statusContainerVisibility = View.VISIBLE;
                expirationOverlayVisibility = View.GONE;
                break;
        }

        if (statusBadgeRes == -1) {
            rewardStatusBadge.setVisibility(View.INVISIBLE);
        } else {
            rewardStatusBadge.setImageResource(statusBadgeRes);
            rewardStatusBadge.setVisibility(View.VISIBLE);
        }

        // With an empty URL no request is made, so the ImageView keeps whatever it showed before,
        // such as the image from an earlier bind.
        if (FormatUtils.isNotEmptyString(imageUrl)) {
            RequestCreator rewardImageRequest = Picasso.with(this).load(imageUrl);
            rewardImageRequest.error(R.drawable.campaign_default_reward);
            rewardImageRequest.placeholder(R.drawable.campaign_default_reward);
            // fit() sizes the image to the ImageView's measured bounds, and centerCrop() fills
            // them without distortion.
            rewardImageRequest.fit();
            rewardImageRequest.centerCrop();
            rewardImageRequest.into(rewardImage, null);
        }

        costContainer.setVisibility(costContainerVisibility);
        expirationOverlayContainer.setVisibility(expirationOverlayVisibility);
        statusContainer.setVisibility(statusContainerVisibility);

        originalPrice.setText(FormatUtils.formatPrice(bite.getReward().getMonetaryValue()));
        // The stored price is drawn struck through, and the new price is always the "free" string.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        newPrice.setText(R.string.free);

        if (statusIconRes != -1) {
            statusIcon.setImageResource(statusIconRes);
        }

        statusLabel.setText(statusDesc);

        // Each bind sets this field again, which is why claimBite and onClaimFailed need at least
        // one bind first.
        claimButton = (Button)findViewById(R.id.bite_details_claim_bite_button);
        Button shareButton = (Button)findViewById(R.id.bite_details_share_bite_button);
        TextView rewardDesc = (TextView)findViewById(R.id.bite_details_bite_name);
        TextView businessName = (TextView)findViewById(R.id.bite_details_business_name);

        String claimText = "";
        int claimVisibility = View.VISIBLE;

        // Decides whether the user can act: open and expired states get a reserve or waitlist
        // label. ClaimReserved, the two ClaimWaitlisted states and unknown states hide the button.
        switch(bite.getUserState()){
            case "AvailableRunningOut":
                claimText = getString(R.string.bites_reserve_this_bite);
                claimVisibility = View.VISIBLE;
                break;
            case "Waitlisting":
            case "WaitlistingNext":
                claimText = getString(R.string.bites_join_waitlist);
                claimVisibility = View.VISIBLE;
                break;
            case "Available":
                claimText = getString(R.string.bites_reserve_this_bite);
                claimVisibility = View.VISIBLE;
                break;
            case "ClaimExpiredAvailable":
                claimText = getString(R.string.bites_reserve_this_bite);
                claimVisibility = View.VISIBLE;
                break;
            case "ClaimExpiredWaitlisting":
            case "ClaimExpiredWaitlistingNext":
                claimText = getString(R.string.bites_join_waitlist);
                claimVisibility = View.VISIBLE;
                break;
            default:
                claimText = "";
                claimVisibility = View.GONE;
                break;

        }
        claimButton.setVisibility(claimVisibility);
        // A new listener is attached on every bind and replaces the previous one.
        claimButton.setOnClickListener(new BiteReserveClickListener(this));
        claimButton.setText(claimText);

        // The share button shows only when the bite has a share URL.
        if(FormatUtils.isNotEmptyString(bite.getShareUrl())) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new BiteShareClickListener(this));
        }
        else{
            shareButton.setVisibility(View.GONE);
        }
        rewardDesc.setText(bite.getReward().getDescription());
        // The name is prefixed with "@ " for the label under the reward description.
        businessName.setText("@ " + bite.getBusiness().getName());

        // instructions
        RelativeLayout instructionContainer = (RelativeLayout) findViewById(R.id.bite_details_instructions_container);
        ImageView instructionImage = (ImageView) findViewById(R.id.bite_details_instructions_icon);
        TextView instructionTitle = (TextView) findViewById(R.id.bite_details_instructions_title);
        TextView instructionDesc = (TextView) findViewById(R.id.bite_details_instructions_desc);
        View distanceToDealDividerContainer = findViewById(R.id.bites_details_info_container_divider);
        TextView finePrint = (TextView) findViewById(R.id.bite_details_fine_print_description);

        int instructionImageRes = R.drawable.bites_check;
        String instructionTitleText = "";
        String instructionDescText = "";
        int instructionViewVisibility;


        // Picks the how-to text and icon. Most format strings take getExpiresInDays. ClaimReserved
        // and unknown states hide the block and its divider.
        switch (bite.getUserState()) {
            case "Available":
                instructionTitleText = getString(R.string.bites_reserving_a_bite_title);
                instructionDescText = getString(R.string.bites_reserving_a_bite_desc, bite.getExpiresInDays());
                instructionImageRes = R.drawable.bites_check;
                instructionViewVisibility = View.VISIBLE;
                break;
            case "Waitlisting":
                instructionImageRes = R.drawable.bites_waitlist_yellow;
                instructionTitleText = getString(R.string.bites_the_waitlist_title);
                instructionDescText = getString(R.string.bites_the_waitlist_desc, bite.getExpiresInDays());
                instructionViewVisibility = View.VISIBLE;
                break;
            case "ClaimWaitlisted":
            case "ClaimWaitlistedNext":
                instructionImageRes = R.drawable.bites_clock_black;
                instructionTitleText = getString(R.string.bites_in_the_waitlist_title);
                instructionDescText = getString(R.string.bites_in_the_waitlist_desc);
                instructionViewVisibility = View.VISIBLE;
                break;
            case "WaitlistingNext":
                instructionTitleText = getString(R.string.bites_the_waitlist_title);
                instructionDescText = getString(R.string.bites_the_waitlist_desc, bite.getExpiresInDays());
                instructionImageRes = R.drawable.bites_waitlist_yellow;
                instructionViewVisibility = View.VISIBLE;
                break;
            case "ClaimExpiredAvailable":
                instructionImageRes = R.drawable.bites_clock_red;
                instructionTitleText = getString(R.string.bites_reclaim_title);
                instructionDescText = getString(R.string.bites_reclaim_desc, bite.getExpiresInDays());
                instructionViewVisibility = View.VISIBLE;
                break;
            case "ClaimExpiredWaitlisting":
            case "ClaimExpiredWaitlistingNext":
                instructionImageRes = R.drawable.bites_clock_red;
                instructionTitleText = getString(R.string.bites_reclaim_title);
                instructionDescText = getString(R.string.bites_reclaim_desc, bite.getExpiresInDays());
                instructionViewVisibility = View.VISIBLE;
                break;
            case "AvailableRunningOut":
                instructionTitleText = getString(R.string.bites_reserving_a_bite_title);
                instructionDescText = getString(R.string.bites_reserving_a_bite_desc, bite.getExpiresInDays());
                instructionImageRes = R.drawable.bites_check;
                instructionViewVisibility = View.VISIBLE;
                break;

            default:
                instructionTitleText = "";
                instructionDescText = "";
                instructionViewVisibility = View.GONE;
                break;
        }

        String finePrintDesc = bite.getFinePrint();
        // An empty fine print from the server falls back to the app's default text.
        if(FormatUtils.isNotEmptyString(finePrintDesc))
            finePrint.setText(finePrintDesc);
        else
            finePrint.setText(R.string.bites_default_fine_print);

        instructionContainer.setVisibility(instructionViewVisibility);
        // The divider uses the same visibility as the instructions, so both show or hide together.
        distanceToDealDividerContainer.setVisibility(instructionViewVisibility);
        instructionImage.setImageResource(instructionImageRes);
        instructionTitle.setText(instructionTitleText);
        instructionDesc.setText(instructionDescText);


        ImageView businessLogo = (ImageView)findViewById(R.id.business_info_cell_logo);
        TextView businessNameHeader = (TextView)findViewById(R.id.business_info_business_name);
        TextView businessAddress = (TextView)findViewById(R.id.business_info_business_address_1);
        TextView businessAddress2 = (TextView)findViewById(R.id.business_info_business_address_2);
        RelativeLayout headerBtn = (RelativeLayout)findViewById(R.id.business_info_header);
        BiteBusiness merchant = bite.getBusiness();
        // Tapping the business header is handled by BiteDetailsActionClickListener, which is given
        // this activity.
        headerBtn.setOnClickListener(new BiteDetailsActionClickListener(this));

        businessNameHeader.setText(merchant.getName());
        businessAddress.setText(String.format("%s %s", merchant.getAddressOne(), merchant.getAddressTwo()));
        businessAddress2.setText(String.format("%s, %s %s", merchant.getCity(), merchant.getState(), merchant.getZipCode()));

        String businessLogoUrl = bite.getBusinessLogoUrl();
        // The logo request shows the default logo while loading and on error. With no URL the view
        // keeps its layout image.
        if(FormatUtils.isNotEmptyString(businessLogoUrl)){
            RequestCreator businessLogoRequest = Picasso.with(this).load(businessLogoUrl);
            businessLogoRequest.placeholder(R.drawable.logo_default);
            businessLogoRequest.error(R.drawable.logo_default);
            businessLogoRequest.into(businessLogo, null);
        }

    }

    /**
     * An error only closes the screen when nothing was rendered. With a stored copy on screen, a
     * failed refresh leaves that copy in place.
     */
    void onBiteFetchFailed() {
        if (bite == null) {
            showLoadError();
        }
    }

    /**
     * Records the id for reloadBite and analytics. The blocking, non-cancelable spinner is
     * shown only when there is nothing cached to render. onBiteFetched or onPause dismisses it.
     */
    private void fetchBite(final String id){
        biteId = id;
        // first query local DB and pre-render while fetching a fresh copy
        bite = RealmUtils.getBiteWithId(realm, id);
        if(bite != null) {
            // The stored copy is drawn before the network request, so the screen fills at once.
            // onBiteFetched draws it again with the fresh data.
            onBiteReady();
            // fetch data from API
            ApigeeClient.getInstance().getBite(id, user.getAccessToken(), new BiteFetchCallback(this));
        }
        else {
            // This branch has nothing to draw, so the dialog blocks the screen until the fetch
            // completes.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Fetching Bite");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_belly_spinner));
            progressDialog.show();
            // fetch data from API
            ApigeeClient.getInstance().getBite(id, user.getAccessToken(), new BiteFetchCallback(this));
        }
    }

    /**
     * Unlike showInvalidLinkAndExit, this exits without the exit animation.
     */
    void showLoadError(){
        Toast.makeText(this, getString(R.string.could_not_load_bite), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super already handles back navigation; finish() and the animation follow so the exit
        // looks like the other exits here.
        super.onBackPressed();
        finish();
        UiHelper.animateExit(this);
    }

    @Override
    public void onChange(Object o) {
        reloadBite();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the login check and the early returns, so onDestroy always has an open
        // Realm to close.
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(this);
        user = UserUtils.getRealmUser(realm);

        setContentView(R.layout.activity_bite_detail);

        Toolbar toolbar = (Toolbar)findViewById(R.id.bite_details_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is set to fit system windows only on that single API level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            toolbar.setFitsSystemWindows(true);
        }

        Intent intent = getIntent();

        dataUri = intent.getData();

        // The Maps SDK is initialised before the map view is first used.
        MapsInitializer.initialize(this);
        ScrollView detailsScrollView = (ScrollView) findViewById(R.id.bite_details_scrollview);

        // try to set up views or exit
        mapView = (BellyMapView) findViewById(R.id.campaign_activity_mapview);

        // Asks the scroll view to leave a transparent region over the map view.
        detailsScrollView.requestTransparentRegion(mapView);

        // A signed-out user is sent through logout(), and no bite is fetched.
        if (!BellyApplication.from(this).isLoggedIn()) {
            logout();
            return;
        }

        mapView.onCreate(savedInstanceState);
        // If setLocked reports failure, the activity shows a long toast and exits before the map
        // is used.
        if (!mapView.setLocked(false)) {
            Toast.makeText(this, getString(R.string.google_play_services_not_installed_cant_show_map), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The map is view-only. Gestures are off, and returning true from the marker
                // listener consumes taps so the default marker behaviour does not run.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });

                LatLng usaCenter = new LatLng(40, -95.7);

                // Sets an initial wide camera at zoom 3 with a 1 ms animation.
                // animateMapToBusiness later moves it to the business.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(usaCenter, 3, 0, 0)), 1, null);
            }
        });

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.belly_bite_details_title);

        // Read here and consumed in onBiteReady.
        autoClaimBite = getIntent().getBooleanExtra("auto_claim_bite", false);

        // an invalid link shows a toast and then exits
        boolean invalidLink = false;

        String payload = intent.getStringExtra("payload");

        // A payload extra, when present, is used as the bite id directly and the link is ignored.
        if(FormatUtils.isNotEmptyString(payload)){
            fetchBite(payload);
        }
        else {
            // expects a path of the form /bites/<id>-<extras>
            if (dataUri != null && FormatUtils.isNotEmptyString(dataUri.getPath())) {
                String path = dataUri.getPath();

                if (path != null) {
                    // Example: "/bites/abc-xyz" splits into "", "bites", "abc-xyz", which is 3
                    // parts, and gives id "abc". "/bites/abc/more" gives 4 parts and is rejected.
                    // split drops trailing empty strings, so "/bites/abc/" still passes.
                    String[] splits = path.split("/");
                    if (splits.length == 3 && splits[1].equals("bites")) {
                        String idPlusExtras = splits[2];

                        // Everything after the first hyphen is dropped, and a segment without a
                        // hyphen is used whole.
                        String id = idPlusExtras.split("-")[0];
                        fetchBite(id);
                    } else {
                        invalidLink = true;
                    }
                } else {
                    invalidLink = true;
                }
            } else {
                invalidLink = true;
            }
        }

        // Every failed parse path ends here, so the user always gets the toast before the screen
        // closes.
        if (invalidLink) {
            showInvalidLinkAndExit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);


        getMenuInflater().inflate(R.menu.actionbar_menu_bite_detail_activity, menu);

        MenuItem shareItem = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
        // The share provider item is inflated but hidden. Sharing goes through the share button
        // that bindBiteDetails sets up.
        shareItem.setVisible(false);
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
            @Override
            public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
                // Reads bite without a null check, so this relies on a loaded bite by the time a
                // share target is picked.
                String bite_id = bite.getId();
                getEventTracker().trackBiteShared(bite_id);
                return false;
            }
        });
        // The menu may be built before any bite is loaded, and then no share intent is set here.
        if (bite != null && shareActionProvider != null) {
            Intent sendIntent = NewBite.generateShareIntent(bite, this);
            shareActionProvider.setShareIntent(sendIntent);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Errors from map teardown are ignored so that the foreground flag and the Realm cleanup
        // below still run.
        try {
            mapView.clearAll();
            mapView.onDestroy();
        } catch (Exception ex){
        //swallow
        }

        BellyApplication.from(this).setForeground(false);

        // Listeners are removed before closing, so no onChange reaches a closed Realm.
        realm.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Reads the id before the switch, falling back to biteId while the bite is still loading.
        String biteName = bite != null ? bite.getId() : biteId;

        switch (item.getItemId()) {
            // This is the only branch that reports the item as handled.
            case android.R.id.home:
                getEventTracker().trackBiteBackPressed(biteName);
                finish();
                UiHelper.animateExit(this);
                handled = true;
                break;

            case R.id.map_menu_directions:
                getEventTracker().trackBiteDirections(biteName);
                // Reads bite without a null check, so directions need a loaded bite.
                BiteBusiness business = bite.getBusiness();
                if (business != null) {
                    LatLng liveLocation = new LatLng(business.getLat(), business.getLon());
                    UiHelper.openDirections(this, liveLocation.latitude, liveLocation.longitude);
                }
                break;
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();

        // Hides the spinner when the screen goes to the background, so it is not left showing over
        // another window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a view only once fetchBite has recorded an id, so signed-out or invalid-link
        // launches log nothing.
        if (biteId != null) {
            getEventTracker().trackBiteDetailsViewed(biteId);
        }

        mapView.onResume();
        // Marks the app as in the foreground; onDestroy clears the flag.
        BellyApplication.from(this).setForeground(true);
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

    public void reloadBite() {
        // reload the bite from the local DB after a change
        if (biteId != null && realm != null && !realm.isClosed()) {
            bite = RealmUtils.getBiteWithId(realm, biteId);
        }
    }

    /**
     * Stores the returned bite, rebinds so the new state shows on return, and opens the receipt
     * screen with the id and request code 100.
     */
    void onBiteClaimed(NewBite claimedBite) {
        // A claim result that arrives after onDestroy is dropped rather than written to a closed
        // Realm.
        if (realm.isClosed()) return;
        bite = RealmUtils.updateBite(realm, claimedBite);
        bindBiteDetails();
        String id = bite.getId();
        Intent intent = new Intent(this, BiteReceiptActivity.class);
        intent.putExtra("bite_id_payload", id);
        startActivityForResult(intent, 100);
    }

    /**
     * Moves the camera to the business at zoom 15. The 600 ms pan is used when true and a 1 ms
     * jump when false. Does nothing when no bite is loaded.
     */
    void animateMapToBusiness(final boolean shouldAnimate) {
        if (bite == null) return;
        final int duration = shouldAnimate ? 600 : 1;
        BiteBusiness business = bite.getBusiness();
        final LatLng location = new LatLng(business.getLat(), business.getLon());
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15f), duration, null);
            }
        });

    }

    /**
     * Stores the fresh copy through RealmUtils.updateBite and uses the returned object. It
     * dismisses any spinner and renders through onBiteReady, which also validates the copy.
     */
    void onBiteFetched(NewBite fetchedBite) {
        // Like onBiteClaimed, a result arriving after the Realm is closed is ignored.
        if (realm.isClosed()) return;
        bite = RealmUtils.updateBite(realm, fetchedBite);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        onBiteReady();
    }


}
