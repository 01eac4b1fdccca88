/*
 * Hosts the main screen around a drawer and swaps one BaseFeedFragment at a time into the content
 * frame, adjusting the toolbar, options menu and tracked events to the selected tab number.
 * onCreate checks Google Play services and the stored Realm user before building any views. Only
 * when both checks pass does it start on the home feed (tab 0) or card verification (tab 7) and
 * schedule a scan overlay. selectTab and showFragment keep currentTab, currentFragment and
 * scanFragment in step, and the menu, drawer and tracking code read those fields. Activity
 * results, permission answers and back presses go to whichever fragment is current.
 */
package com.selraro.android.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.merchant.model.user.MerchantUser;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.AppWidgetHelper;
import com.selraro.android.util.FormatUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import analytics.events.EventTracker;
import app.bus.BusProvider;
import app.bus.event.RefreshEvent;
import app.location.LocationUtils;
import app.common.core.payment.PaymentType;
import checkin.overlay.MapKeyFragment;
import app.ui.bites.BellyBitesFragment;
import app.nearby.map.BaseFeedFragment;
import app.nearby.map.CardVerificationFragment;
import app.nearby.map.InfoFragment;
import app.nearby.map.ScanFragment;
import app.nearby.map.UserProfileFragment;
import app.home.feed.HomeFeedFragment;
import app.profile.history.BaseProfileFragment;
import app.ui.nav.NavFragment;
import app.ui.nav.NavMenuLoader;

import io.realm.Realm;

/**
 * Implementing the feed and profile callbacks lets hosted fragments report login steps and profile
 * tab changes here, where they become tracking events.
 */
public class HomeActivity extends BaseBellyContentActivity implements BaseFeedFragment.Callback, BaseProfileFragment.ParentActivity {

    private enum DisplayMode {Menu, Content}

    private static final String LOG_TAG = FormatUtils.getSimpleClassName(HomeActivity.class);
    private DisplayMode activeView;
    private ActionBarDrawerToggle drawerToggle;
    private AppBarLayout appBarLayout;
    private DrawerLayout drawerLayout;
    /**
     * Fragment now in R.id.content_frame. It stays null until onCreate picks the first tab and is
     * tested with instanceof before any type-specific call.
     */
    private BaseFeedFragment currentFragment;
    /**
     * Set through setScanFragment and cleared by showFragment whenever another fragment is shown.
     * It is non-null only if it was set after the last fragment switch.
     */
    private ScanFragment scanFragment;
    private NavFragment navFragment;
    MaterialSearchView searchView;
    private Realm realm;
    private User user;
    /**
     * Set when onCreate stopped at a Play services error; onResume and onDestroy check it to skip
     * the rest of their work.
     */
    private boolean playServicesError;
    private Handler handler;
    /**
     * Tab number from selectTab, or -1 before the first selection. Tabs 0 to 4 and 7 stay
     * selected, while 5 and 6 never remain in this field. Starting at -1 means the first
     * selectTab(0) differs from the old value and is not treated as a reselect.
     */
    private int currentTab = -1;
    private NavMenuLoader navMenuLoader;
    private Toolbar toolbar;
    /**
     * True only between onResume and onPause. launchScanOverlayFromFeed acts only while this is set.
     */
    private boolean resumed;

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public NavFragment getNavFragment() {
        return navFragment;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Dispatches results by request code. 100 goes to the bites fragment while tab 2 is shown, and
     * 1054 is card verification: 1055 means verified, 1056 means failed, anything else counts as
     * cancelled. 5478 is a wallet result for the profile or home feed fragment. The codes are
     * checked independently, so an unmatched code does nothing beyond super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // activity result forwarded to the bites fragment
        if (requestCode == 100 && currentTab == 2) {
            if (currentFragment instanceof BellyBitesFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // activty result for card verification
        if (requestCode == 1054) {
            if (resultCode == 1055) {
                // card has been verified, switch to tab 1
                selectTab(1);
                UiHelper.showCrouton(UiHelper.CroutonType.CroutonSuccess, this, "Successfully Verified Your Account", "Thank You!");
            } else if (resultCode == 1056) {
                // card not verified, reset the verification fragment
                if (currentFragment instanceof CardVerificationFragment) {
                    ((CardVerificationFragment) currentFragment).resetVerification();
                }
                UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, this, "We could not verify your card with the information provided", "Please try again.");
            } else {
                // canceled, reset the verification fragment
                if (currentFragment instanceof CardVerificationFragment) {
                    ((CardVerificationFragment) currentFragment).resetVerification();
                }
            }
        }
        // activity result for wallet actions
        if (requestCode == 5478) {
            if (currentFragment instanceof UserProfileFragment) {
                ((UserProfileFragment)currentFragment).handleWalletResult(resultCode, PaymentType.GoogleWallet, data);
            } else if (currentFragment instanceof HomeFeedFragment) {
                ((HomeFeedFragment)currentFragment).handleWalletResult(resultCode, data);
            }
        }
    }

    /**
     * Back is offered in turn to the current fragment, the open drawer, the open search view and
     * the scan fragment's own back navigation. The default back runs only when none of them
     * consumes it.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.handleBackPressed()) {
            return;
        }
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (closeSearchIfOpen()) {
                // if we closed the search view then return
                return;
            }
            if (currentFragment instanceof ScanFragment && ((ScanFragment) currentFragment).handleBackNavigation()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle stays null when onCreate returned before building the drawer, after a Play
        // services error or with no stored user.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        user = UserUtils.getRealmUser(realm);
        navMenuLoader = new NavMenuLoader(this);
        handler = new Handler(Looper.getMainLooper());
        boolean canContinue = false;
        // check google play services availability
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(HomeActivity.this);
        // Only these three error codes block startup. Success or any other result lets setup
        // continue.
        if (errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_MISSING) {
            // 900 is the request code the error dialog uses for any resolution it starts.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, HomeActivity.this, 900);
            dialog.setOnDismissListener(new HomeDismissListener(this));
            dialog.setOnCancelListener(new HomeCancelListener(this));
            dialog.show();
        } else {
            canContinue = true;
        }
        if (!canContinue) {
            playServicesError = true;
            return;
        }
        // Without a stored user the session is cleared and setup stops here, so layout, drawer and
        // fragments are never created.
        if (user == null) {
            clearFacebookSession();
            return;
        }
        // Registered as the application's current activity here, and cleared again in onDestroy.
        BellyApplication.from(this).setCurrentActivity(this);
        // who launched us
        int launchType = getIntent().getIntExtra("launch_type", -1);
        String launchSource = null;
        switch (launchType) {
            case AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN:
                launchSource = "Home Screen";
                break;
            case AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD:
                launchSource = "Lock Screen";
                break;
            default:
                break;
        }
        if (launchSource != null) {
            AppWidgetHelper.updateAllWidgets();
            getEventTracker().trackWidgetOpened(launchSource);
        }
        // The layout is set only after both guards pass, so every view field below is null on the
        // early-return paths.
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.home_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.home_activity_app_bar_layout);
        setSupportActionBar(toolbar);
        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.home_content_container);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // configure search view
        searchView = (MaterialSearchView) findViewById(R.id.home_search_view);
        searchView.setVoiceSearch(false);
        searchView.setHint(getString(R.string.search_hint));
        searchView.setHintTextColor(getResources().getColor(R.color.search_hint_text_color));
        searchView.setOnQueryTextListener(new HomeSearchQueryListener(this));
        searchView.setOnSearchViewListener(new HomeSearchViewListener(this));
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // on KitKat the toolbar and search view fit the system windows themselves,
            // and the search view is pushed below the status bar
            drawerLayout.setFitsSystemWindows(false);
            toolbar.setFitsSystemWindows(true);
            searchView.setFitsSystemWindows(true);
            FrameLayout.LayoutParams searchParams = (FrameLayout.LayoutParams) searchView.getLayoutParams();
            // The 25dp margin is converted to pixels with the screen density; at a density of 2.0
            // it becomes 50 px.
            searchParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, getResources().getDisplayMetrics());
            searchView.setLayoutParams(searchParams);
        }
        // configure drawer
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.sliding_opened, R.string.sliding_closed) {
            @Override
            public void onDrawerOpened(View drawerView) {
                EventTracker tracker = getEventTracker();
                // Tab 1 tracks only while no scan fragment is set or its map is hidden. Tab 2
                // tells the bites second page (page index 1) apart from the rest. Other tabs track
                // nothing.
                switch (currentTab) {
                    case 1:
                        if (scanFragment == null || !scanFragment.isMapVisible()) {
                            tracker.trackMenuOpenedFromScanList();
                        }
                        break;
                    case 2:
                        if (currentFragment instanceof BellyBitesFragment) {
                            if (((BellyBitesFragment) currentFragment).getCurrentPage() == 1) {
                                tracker.trackMenuOpenedFromBitesSecondPage();
                            } else {
                                tracker.trackMenuOpenedFromBites();
                            }
                        }
                        break;
                    case 3:
                        tracker.trackMenuOpenedFromInfo();
                        break;
                }
                activeView = DisplayMode.Menu;
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                activeView = DisplayMode.Content;
                supportInvalidateOptionsMenu();
            }
        };
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // Registering the toggle as the drawer listener is what delivers the open and close
        // callbacks above to it.
        drawerLayout.setDrawerListener(drawerToggle);
        // configure action bar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // ask the user to turn on location
        if (!LocationUtils.isLocationEnabled(this)
                && !getSharedPreferences("belly_notification_prefs", MODE_PRIVATE).getBoolean("set_never_again_location_prompt", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setTitle(R.string.dialog_no_location_title);
            builder.setMessage(R.string.dialog_no_location_body);
            builder.setPositiveButton(R.string.yes, new HomeLocationSettingsClickListener(this));
            builder.setNegativeButton(R.string.no, new HomeLocationDenyClickListener(this));
            builder.setNeutralButton(R.string.never_again, new HomeNeverAgainClickListener(this));
            builder.create().show();
        }
        if (user.isVerified()) {
            // start at home feed if user is verified otherwise go to card verification
            selectTab(0);
        } else {
            // selectTab(7) is not used here because it calls navFragment, which is only created
            // below. So the elevation, toolbar colour and action bar title from selectTab are not
            // applied on this path.
            currentFragment = new CardVerificationFragment();
            currentTab = 7;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, currentFragment);
            transaction.commit();
        }
        // Both branches set currentFragment before this call. selectTab(0) reaches showFragment
        // because currentTab is still -1, and the other branch assigns it directly.
        setTitle(currentFragment.getTitle(this));
        navFragment = new NavFragment();
        navMenuLoader.load();
        // Unless the launching intent sets supress_scan_overlay to true, a scan overlay is posted
        // 1000 ms later.
        boolean suppressScanOverlay = getIntent().getBooleanExtra("supress_scan_overlay", false);
        if (!suppressScanOverlay) {
            scheduleScanOverlay(1000L);
        }
    }

    /**
     * The menu is cleared before inflating, so only this activity's menu resource supplies items.
     * The search item is then bound to the search view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_menu_homeactivity, menu);
        MenuItem item = menu.findItem(R.id.home_menu_search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * Pending posts, such as the scheduled scan overlay, are removed first so they can't run after
     * destruction. After a Play services error the remaining cleanup is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (playServicesError) {
            return;
        }
        scanFragment = null;
        BellyApplication.from(this).setCurrentActivity(null);
        realm.close();
    }

    /**
     * Each branch first records an event chosen by currentTab and the fragment's state. It returns
     * true only for the home button and false for the map key and scan items. The search item
     * returns whatever super returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        EventTracker tracker = getEventTracker();
        switch (item.getItemId()) {
            case R.id.map_menu_key:
                tracker.trackMapKeyTapped();
                // show with a FragmentManager displays the key as a dialog fragment tagged
                // map_key.
                FragmentManager fragManager = getSupportFragmentManager();
                MapKeyFragment keyFragment = new MapKeyFragment();
                keyFragment.show(fragManager, "map_key");
                break;
            case R.id.home_menu_scan:
                switch (currentTab) {
                    case 1:
                        if (currentFragment instanceof ScanFragment) {
                            if (((ScanFragment) currentFragment).isMapVisible()) {
                                tracker.trackScanTappedFromScanMap();
                            } else {
                                tracker.trackScanTappedFromScanList();
                            }
                        }
                        break;
                    case 3:
                        tracker.trackScanTappedFromInfo();
                        break;
                    default:
                        break;
                }
                UiHelper.launchScanOverlayLegacy(this, true);
                break;
            case R.id.home_menu_search:
                switch (currentTab) {
                    case 1:
                        tracker.trackSearchTappedFromScan();
                        break;
                    case 2:
                        if (currentFragment instanceof BellyBitesFragment) {
                            if (((BellyBitesFragment) currentFragment).getCurrentPage() == 1) {
                                tracker.trackSearchTappedFromBitesSecondPage();
                            } else {
                                tracker.trackSearchTappedFromBites();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                switch (currentTab) {
                    case 1:
                        if (currentFragment instanceof ScanFragment) {
                            if (((ScanFragment) currentFragment).isMapVisible()) {
                                tracker.trackHomeTappedFromScanMap();
                            } else {
                                tracker.trackHomeTappedFromScanList();
                            }
                        }
                        break;
                    case 2:
                        if (currentFragment instanceof BellyBitesFragment) {
                            if (((BellyBitesFragment) currentFragment).getCurrentPage() == 1) {
                                tracker.trackHomeTappedFromBitesSecondPage();
                            } else {
                                tracker.trackHomeTappedFromBites();
                            }
                        }
                        break;
                    case 3:
                        tracker.trackHomeTappedFromInfo();
                        break;
                    default:
                        break;
                }
                // On the home button the scan fragment gets the first chance to step back.
                // Otherwise the button toggles the drawer, and either way the event counts as
                // handled.
                if (currentFragment instanceof ScanFragment && ((ScanFragment) currentFragment).handleBackNavigation()) {
                    handled = true;
                }
                if (!handled) {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                    handled = true;
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Unregisters from the bus that onResume registered with, so subscriber methods receive events
     * only while the activity is resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState matches the toggle's indicator to the drawer's current state. It is skipped
        // when onCreate returned early.
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    /**
     * Visibility follows currentTab. Search shows only on tab 1, and the map key only on tab 1
     * while the scan map is visible. Scan is hidden only on tab 0 when
     * UiHelper.isLollipopOrLater() is true, so tab 0 there hides it while tab 3 still shows it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem search = menu.findItem(R.id.home_menu_search);
        MenuItem key = menu.findItem(R.id.map_menu_key);
        MenuItem scan = menu.findItem(R.id.home_menu_scan);
        boolean searchVisible = false;
        boolean keyVisible = false;
        switch (currentTab) {
            case 1:
                searchVisible = true;
                if (scanFragment != null && scanFragment.isMapVisible()) {
                    keyVisible = true;
                }
                break;
            default:
                break;
        }
        scan.setVisible(!UiHelper.isLollipopOrLater() || currentTab != 0);
        key.setVisible(keyVisible);
        search.setVisible(searchVisible);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request 10 comes from canLaunchCamera. A grant resumes the card scan if the verification
        // fragment is shown; a denial or an empty result only shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (currentFragment != null && currentFragment instanceof CardVerificationFragment) {
                        ((CardVerificationFragment) currentFragment).startCardScan();
                    }
                } else {
                    // The Camera permission is mandatory for verification by Scanning
                    Toast.makeText(this, "The Camera Permission is Required for Verification by Scanning", Toast.LENGTH_LONG).show();

                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The bus is registered before the Play services check, so every unregister in onPause has
        // a matching register.
        BusProvider.getBus().register(this);
        if (playServicesError) {
            return;
        }
        if (scanFragment != null) {
            // Only a scan fragment that registered itself is refreshed.
            scanFragment.refresh(false);
        }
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
     * Otto subscriber for RefreshEvent; it receives posts only while the activity is registered on
     * the bus.
     */
    @com.squareup.otto.Subscribe
    public void onUserModelUpdated(RefreshEvent payload) {
    }

    /**
     * Returns true only when the home feed itself launched the overlay. That needs
     * isLollipopOrLater, the resumed flag and a HomeFeedFragment as current fragment; false tells
     * the caller that nothing was launched.
     */
    public boolean launchScanOverlayFromFeed() {
        boolean handled = false;
        if (UiHelper.isLollipopOrLater() && resumed && currentFragment != null) {
            if (currentFragment instanceof HomeFeedFragment) {
                HomeFeedFragment fragment = (HomeFeedFragment) currentFragment;
                fragment.launchScanOverlay(false);
                handled = true;
            }
        }
        return handled;
    }

    public boolean closeSearchIfOpen() {
        // closes the search view if it is open and reports whether it was
        boolean closedSearch = false;
        if (searchView != null && searchView.isSearchOpen()) {
            searchView.closeSearch();
            closedSearch = true;
        }
        return closedSearch;
    }

    /**
     * True when the camera permission is held; otherwise asks for it (request 10, answered in
     * onRequestPermissionsResult) and returns false.
     */
    public boolean canLaunchCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
        return false;
    }

    /**
     * Stores the answer to the location prompt.
     */
    void updateLocationPromptState(boolean accepted) {
        // commit writes synchronously on the calling thread and reports success, unlike apply.
        getSharedPreferences("belly_notification_prefs", MODE_PRIVATE).edit().putBoolean("location_prompt_accepted", accepted).commit();
    }

    /* BaseFeedFragment.Callback: the profile reports its login steps and its tabs */
    @Override
    public void onLoginStepFailed(LoginProvider provider) {
        // a failed step changes nothing to record; the profile shows it
    }

    @Override
    public void onSocialAccountUnlinked(LoginProvider provider) {
        getEventTracker().trackSocialRemoved(provider);
    }

    @Override
    public void onProfileTabSelected() {
        getEventTracker().showUserProfileDetails();
    }

    @Override
    public void onActivityTabSelected() {
        getEventTracker().showUserProfileHistory();
    }

    /** The profile tab opens on its about page, whose tab change is never reported. */
    @Override
    public void onProfileCreated() {
        getEventTracker().showUserProfileDetails();
    }

    /**
     * Reselecting the current tab only closes the drawer. Tabs 0 to 4 and 7 build a new fragment
     * and replace the content. Tabs 5 and 6 open another screen and restore currentTab, so the
     * menu and tracking still see the old tab. Any other id changes currentTab but shows nothing.
     */
    public void selectTab(int tabId) {
        int oldId = currentTab;
        if (oldId == tabId) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        currentTab = tabId;
        BaseFeedFragment newFragment = null;
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, getResources().getDisplayMetrics());
        // 4dp elevation in pixels for most tabs, overridden to 0 by the feed and bites tabs; at a
        // density of 3.0 it is 12 px.
        float elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        switch (tabId) {
            case 0:
                newFragment = new HomeFeedFragment();
                elevation = 0.0f;
                break;
            case 1:
                newFragment = new ScanFragment();
                break;
            case 2:
                newFragment = new BellyBitesFragment();
                elevation = 0.0f;
                break;
            case 3:
                newFragment = new InfoFragment();
                break;
            case 4:
                newFragment = new UserProfileFragment();
                break;
            case 5:
                // settings open in their own activity, so keep the current tab
                currentTab = oldId;
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                UiHelper.applyForwardTransition(this);
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case 6:
                // the dashboard opens in a browser tab, so keep the current tab
                currentTab = oldId;
                // A separate Realm instance is opened just for this lookup and closed below,
                // whether or not a merchant user exists.
                Realm tempRealm = RealmUtils.getNewInstance();
                MerchantUser merchantUser = UserUtils.getMerchantUser(tempRealm);
                if (merchantUser != null) {
                    // The merchant user's access token goes into the dashboard URL opened in a
                    // custom tab. Nothing opens when no merchant user is stored.
                    String uri = String.format("https://command.merchant-portal.example/#/login?access_token=%s", merchantUser.getAccessToken());
                    UiHelper.openUrlInCustomTab(this, uri);
                }
                tempRealm.close();
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case 7:
                newFragment = new CardVerificationFragment();
                // navFragment must already exist when this runs. onCreate creates it only after
                // the initial tab is set up.
                navFragment.resetSelection();
                break;
            default:
                break;
        }
        if (newFragment != null) {
            // setElevation is available only from Lollipop, so older devices keep the elevation
            // from the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(elevation);
            }
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.belly_primary_color));
            getSupportActionBar().setTitle(newFragment.getTitle(this));
            showFragment(newFragment);
        }
    }

    final void onFragmentTransitionEnd() {
    }

    /**
     * currentFragment changes before the transaction is committed, so code running right
     * afterwards sees the new fragment even though the replace is applied later.
     */
    public void showFragment(final BaseFeedFragment fragment) {
        currentFragment = fragment;
        // Exact class comparison, so a subclass of ScanFragment would also clear the field.
        if (fragment.getClass() != ScanFragment.class) {
            scanFragment = null; // forget the scan fragment once another fragment is shown
        }
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        int version = Build.VERSION.SDK_INT;
        // Only enter and exit fades are given; the zeros leave pop animations unset, since the
        // transaction isn't added to the back stack.
        transaction.setCustomAnimations(R.anim.fade_in_slow, R.anim.fade_out_slow, 0, 0);
        transaction.replace(R.id.content_frame, fragment);
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, but such a
        // switch is not kept if state is restored.
        transaction.commitAllowingStateLoss();
        drawerLayout.closeDrawer(Gravity.LEFT);
        // Invalidating the menu makes onPrepareOptionsMenu re-evaluate item visibility for the new
        // tab.
        supportInvalidateOptionsMenu();
    }

    public void scheduleScanOverlay(long delayMilis) {
        // The runnable reads currentFragment when it fires, not when it is scheduled, so a tab
        // change in between leads to the legacy overlay. onDestroy drops pending posts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UiHelper.isLollipopOrLater() && currentFragment instanceof HomeFeedFragment) {
                    HomeFeedFragment fragment = (HomeFeedFragment) currentFragment;
                    fragment.launchScanOverlay(false);
                } else {
                    UiHelper.launchScanOverlayLegacy(HomeActivity.this, false);
                }
            }
        }, delayMilis);
    }

    /**
     * The stored fragment is read by onPrepareOptionsMenu, the drawer callback and onResume.
     */
    public void setScanFragment(ScanFragment fragment) {
        scanFragment = fragment;
    }
}
