/*
 * Static helpers shared by the app's screens: activity transition animations, snackbar messages
 * logged to the event tracker, intents for external apps with web fallbacks, Custom Tab URL
 * opening, a scan overlay shown at most once per day unless forced, business detail launches,
 * bitmap blurring and small window and view utilities. The class holds no instance state; shared
 * state lives in the application object's check-in and overlay flags and in a last-seen timestamp
 * in shared preferences, which both scan overlay launchers read and write. Every
 * openBusinessInfoFrom method extracts name, coordinates, id and logo from its own model type and
 * funnels them into openBusinessInfo, which builds one intent and chooses between a scene
 * transition and the default slide animation.
 */
package com.selraro.android.ui.util;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.mapV2.BusinessMapMarker;
import com.selraro.android.model.business.Business;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.dynamic.checkin.CheckinEvent;
import com.selraro.android.model.user.UserBusiness;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.ScanOverlayActivityLegacy;
import com.selraro.android.ui.activity.scan.ScanOverlayActivity;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;
import com.selraro.android.util.chrometabs.CustomTabsHelper;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import app.location.LocationTracker;
import analytics.events.EventTracker;

import java.util.ArrayList;
import java.util.Locale;

public class UiHelper {

    private static final String LOG_TAG = FormatUtils.getSimpleClassName(UiHelper.class);

    /**
     * Selects the kind of message for showCrouton; all three values are tracked under the same
     * screen name and shown with the same snackbar style.
     */
    public enum CroutonType {
        CroutonError,
        CroutonSuccess,
        CroutonNotify
    }

    /**
     * Parsed once when the class loads and used as the fallback color in parseColorOrWhite.
     */
    private static final int WHITE_COLOR = Color.parseColor("white");

    /**
     * overridePendingTransition only affects the transition that was just requested, so call this
     * immediately after startActivity or finish.
     */
    public static void applyForwardTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.anim_in, R.anim.depth_out);
    }

    public static void applyBackTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.depth_in, R.anim.anim_out_back);
    }

    /**
     * Behaves exactly like applyBackTransition, so the same timing rule applies: call it right
     * after finish.
     */
    public static void animateExit(Activity activity) {
        applyBackTransition(activity);
    }

    /**
     * Returns the parsed color int, or opaque white when parsing throws for any reason, for
     * example an unknown color name or a malformed hex string such as "#12".
     */
    public static int parseColorOrWhite(String color){
        int res = WHITE_COLOR;
        try {
            res = Color.parseColor(color);
        } catch (Exception e) {
            res = WHITE_COLOR;
        }
        return res;
    }

    /**
     * Resolves both string resources through the activity before delegating, so a null activity
     * throws here instead of being ignored as it is in showCrouton.
     */
    public static void showCroutonFromResources(CroutonType type, Activity activity, int titleId, int messageId) {
        String title = activity.getString(titleId);
        String message = activity.getString(messageId);
        showCrouton(type, activity, title, message);
    }

    /**
     * Logs the message with the application's event tracker first, then shows it as a multi-line
     * snackbar with the title and message on separate lines; a null activity makes the call do
     * nothing.
     */
    public static void showCrouton(CroutonType type, Activity activity, String title, String message) {
        if (activity == null) {
            return;
        }

        //Event Tracking
        BellyApplication application = BellyApplication.from(activity);
        EventTracker tracker = application.getEventTracker();
        String screenName = null;
        // All three types fall through to the same screen name, so the tracked event does not tell
        // them apart.
        switch (type) {
            case CroutonError:
            case CroutonSuccess:
            case CroutonNotify:
                screenName = "CroutonError"; //maybe later differentiate
                break;
        }
        tracker.trackCrouton(screenName, title, message);


        Snackbar snack = Snackbar.with(activity)
                .text(title + "\n" + message)
                .type(SnackbarType.MULTI_LINE);

        SnackbarManager.show(snack);
    }

    /**
     * Probes for the native app by package name; getPackageInfo throws when the app is not
     * installed, and the catch then builds a web URL for the same page id. The intent is only
     * built here, not started.
     */
    public static Intent facebookPageIntent(Context context, String pageId) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        } catch (Exception e) {
            // no Facebook app on device
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
        }
        return intent;
    }

    /**
     * Same probe-and-fallback pattern as facebookPageIntent, with the screen name inserted into
     * either the app URI or the web URL.
     */
    public static Intent twitterUserIntent(Context context, String screenName) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("twitter://user?screen_name=%s", screenName)));
        } catch (Exception e) {
            // no twitter app on the phone
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://twitter.com/#!/%s", screenName)));
        }
        return intent;
    }

    public static Intent yelpBusinessIntent(Context context, String businessId) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.yelp.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://yelp.com/biz/%s", businessId)));
        } catch (Exception e) {
            // no yelp app on the phone
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://yelp.com/biz/%s", businessId)));
        }
        return intent;
    }

    /**
     * Opens the url in a Custom Tab, or with a plain VIEW intent when no
     * Custom Tabs capable browser is found.
     */
    public static void openUrlInCustomTab(Context context, String url) {
        // The toolbar color, the enter and exit animations and the back-arrow close icon match the
        // app's own transitions in applyForwardTransition and applyBackTransition.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.belly_primary_color));
        builder.setStartAnimations(context, R.anim.anim_in, R.anim.depth_out);
        builder.setExitAnimations(context, R.anim.depth_in, R.anim.anim_out_back);
        builder.setShowTitle(true);
        builder.setCloseButtonIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                R.drawable.ic_arrow_back_white_24dp));
        CustomTabsIntent customTabsIntent = builder.build();
        // The context must be an Activity; any other context type fails this cast with a
        // ClassCastException.
        Activity activity = (Activity) context;
        Uri uri = Uri.parse(url);
        // A null package means no installed browser supports Custom Tabs, so the URL goes to
        // whichever app handles a plain VIEW intent.
        String packageName = CustomTabsHelper.findCustomTabsPackage(activity);
        if (packageName == null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            // Pinning the package makes the tab open in the browser found above instead of leaving
            // the choice to the system.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the caller's own intent, which is needed when starting from a
     * non-Activity context, and discards any exception, such as a missing handler, so callers get
     * no error signal.
     */
    public static void startActivityNewTask(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Returns true on every path, including when there is no valid last location, in which case
     * only an error snackbar is shown and nothing is launched.
     */
    public static boolean openDirections(Activity activity, double destLat, double destLng) {
        Location loc = ((BellyApplication) activity.getApplication()).getLocationService().getLastLocation();
        if (!LocationTracker.isValidLocation(loc)) {
            showCrouton(CroutonType.CroutonError, activity,
                    activity.getString(R.string.no_active_location),
                    activity.getString(R.string.cannot_provide_directions));
            return true;
        }

        // Locale.US keeps a period as the decimal separator; an origin of 41.88, -87.63 becomes
        // saddr=41.880000,-87.630000 with six decimals from %f, while the destination %s values
        // use the double's own string form, so 41.9 stays 41.9.
        String formattedString = "http://maps.google.com/maps?saddr=%f,%f&daddr=%s,%s";
        String url = String.format(
                Locale.US,
                formattedString,
                loc.getLatitude(),
                loc.getLongitude(),
                destLat,
                destLng);

        Uri webUri = Uri.parse(url);
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, webUri);
        // The chooser lets the user pick among every app that handles the maps URL.
        Intent fullIntent = Intent.createChooser(mapsIntent, "Get Directions With...");
        // A missing handler is swallowed, so the method still returns true.
        try {
            activity.startActivity(fullIntent);
        } catch (ActivityNotFoundException e) {
            // Do nothing
        }
        return true;
    }

    /**
     * Decides whether to show the legacy scan overlay from two application flags and a timestamp
     * in shared preferences; forceLaunch skips both the in-progress check and the once-per-day
     * check.
     */
    public static void launchScanOverlayLegacy(Context context, boolean forceLaunch) {

        if (context == null ){
            return;
        }

        // Assumes the application context is the app's own Application subclass; the cast fails
        // otherwise.
        BellyApplication app = (BellyApplication) context.getApplicationContext();
        //Dont launch the scan overlay if they are already checking in
        if (!forceLaunch && (app.isCheckinInProgress() || app.isScanOverlayShowing())) {
            return;
        }

        if (forceLaunch) app.setCheckinInProgress(false); //Cancel any existing checkin flow

        long time = System.currentTimeMillis();
        // The default of -1 makes the very first call pass the time check, because -1 + 86400000
        // is smaller than any current time in milliseconds.
        long lastView = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
                .getLong("last_seen_qr_code", -1);
        //Show the scan overlay once every 24 hours
        if (forceLaunch || (lastView + 86400000L) < time) {
            // The time is saved before launching, so a non-forced call within 86400000 ms returns
            // without showing; an overlay shown at 10:00 allows the next automatic one only after
            // 10:00 the following day.
            PreferenceStore.setLastSeenQrCode(time, context);
            // While this flag is set, every non-forced call returns at the early check above.
            app.setScanOverlayShowing(true);
            Intent scanOverlayIntent = new Intent(context, ScanOverlayActivityLegacy.class);
            // NEW_TASK is needed because the context may not be an Activity, and NO_HISTORY keeps
            // the overlay out of the back stack once the user leaves it.
            scanOverlayIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(scanOverlayIntent);
            // The entry animation can only be overridden when the caller is an Activity.
            if (context instanceof Activity)
                ((Activity) context).overridePendingTransition(R.anim.scan_overlay_in, 0);
        }
    }

    /**
     * Uses the same gating and timestamp logic as launchScanOverlayLegacy, but starts
     * ScanOverlayActivity with the business list and a shared-element scene transition from
     * sharedView.
     */
    public static void launchScanOverlay(ArrayList<SearchBusiness> businesses, Activity activity, View sharedView ,
                                         int sharedElementColor, boolean forceLaunch) {

        if (activity == null ){
            return;
        }

        BellyApplication app = (BellyApplication) activity.getApplicationContext();
        //Don't launch the scan overlay if they are already checking in
        if (!forceLaunch && (app.isCheckinInProgress() || app.isScanOverlayShowing())) {
            return;
        }

        if (forceLaunch) app.setCheckinInProgress(false); //Cancel any existing checkin flow

        long time = System.currentTimeMillis();
        long lastView = activity.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
                .getLong("last_seen_qr_code", -1);
        //Show the scan overlay once every 24 hours
        if (forceLaunch || (lastView + 86400000L) < time) {
            PreferenceStore.setLastSeenQrCode(time, activity);
            app.setScanOverlayShowing(true);
            Intent scanIntent = new Intent(activity, ScanOverlayActivity.class);
            scanIntent.putParcelableArrayListExtra("bussinesses", businesses);
            // sharedElementColor is a color resource id; it is resolved to an ARGB int here before
            // being passed on.
            scanIntent.putExtra("EXTRA_SHARED_ELEMENT_START_COLOR", ContextCompat.getColor(activity, sharedElementColor));
            // The scene transition pairs sharedView with the name from
            // R.string.scan_container_transition; the target screen must give its shared element
            // the same name for it to animate.
            Bundle bopts = ActivityOptionsCompat.makeSceneTransitionAnimation( activity, sharedView, activity.getString(R.string.scan_container_transition)).toBundle();
            activity.startActivity(scanIntent, bopts);
        }
    }

    /**
     * Blurs a copy of the bitmap using the RenderScript API.
     *
     * @return The blurred bitmap, null on a null input bitmap
     */
    @TargetApi(17)
    public static Bitmap blurBitmap(Context context, Bitmap input, float radius)
    {

        // Each call creates and destroys its own RenderScript context, so nothing is kept between
        // calls.
        if (input != null) {
            Bitmap output;

            RenderScript renderScript = RenderScript.create(context);

            // The input bitmap is left untouched; the blur is written into this mutable copy with
            // the same config.
            output = input.copy(input.getConfig(), true);

            Allocation inAlloc = Allocation.createFromBitmap(renderScript, input,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation outAlloc = Allocation.createTyped(renderScript, inAlloc.getType());
            // U8_4 means four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; setRadius throws for
            // values outside that range.
            script.setRadius(radius);
            script.setInput(inAlloc);
            script.forEach(outAlloc);
            // copyTo writes the blurred pixels into the copy; the allocations, script and context
            // are destroyed afterwards to free their native memory.
            outAlloc.copyTo(output);
            inAlloc.destroy();
            outAlloc.destroy();
            script.destroy();
            renderScript.destroy();

            return output;
        } else {
            return null;
        }
    }

    /**
     * FLAG_DIM_BEHIND must be set for dimAmount to take effect, with amount running from 0 (no
     * dim) to 1 (fully dark); writing the attributes back applies the change to the live window.
     */
    public static void setWindowDimAmount(Activity activity, float amount){
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = amount;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    /**
     * brightness runs from 0 to 1 and applies to this window only; a negative value hands control
     * back to the system brightness setting.
     */
    public static void setScreenBrightness(Activity activity, float brightness){
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }


    /**
     * Switches out Activities with the appropriate Transitions
     *
     * ---> USE ActivityOptionsCompat WHERE POSSIBLE TO HAVE MORE DETAILED CONTROL
     */
    public static void openBusinessInfoFromSearch(Activity activity, SearchBusiness bus,
                                                  String transitionExtra, ActivityOptionsCompat compat) {
        openBusinessInfo(activity, bus.getName(), bus.getLatitude(), bus.getLongitude(),
                bus.getId(), transitionExtra, bus.getLogoURL(), false, compat);
    }

    /**
     * Switches out Activities with the appropriate Transitions
     *
     * ---> USE ActivityOptionsCompat WHERE POSSIBLE TO HAVE MORE DETAILED CONTROL
     */
    public static void openBusinessInfoFromBusiness(Activity activity, Business bus,
                                                    String transitionExtra, ActivityOptionsCompat compat) {
        openBusinessInfo(activity, bus.getName(), bus.getLat(), bus.getLon(), bus.getId(),
                transitionExtra, bus.getLogo(), false, compat);
    }

    /**
     * Switches out Activities with the appropriate Transitions
     *
     * ---> USE ActivityOptionsCompat WHERE POSSIBLE TO HAVE MORE DETAILED CONTROL
     */
    public static void openBusinessInfoFromUser(Activity activity, UserBusiness bus,
                                                String transitionExtra, ActivityOptionsCompat compat) {
        openBusinessInfo(activity, bus.getName(), bus.getLat(), bus.getLon(), bus.getId(),
                transitionExtra, bus.getLogo(), false, compat);
    }

    /**
     * Switches out Activities with the appropriate Transitions
     *
     */
    public static void openBusinessInfoFromMap(Activity activity, BusinessMapMarker marker,
                                               String transitionExtra) {
        // Name, id and logo are read as fields of the marker's business while the position comes
        // from the marker itself; no options are passed, so the default slide animation is used.
        openBusinessInfo(activity, marker.getBusiness().name, marker.getPosition().latitude,
                marker.getPosition().longitude, marker.getBusiness().id, transitionExtra,
                marker.getBusiness().logo, false, null);
    }

    /**
     * Passes -99999.0 for both coordinates, the value openBusinessInfo checks to leave the lat and
     * lon extras out.
     */
    public static void openBusinessInfoFromActivity(Activity activity,
                                                    com.selraro.android.model.Activity userActivity,
                                                    String transitionExtra) {
        //Added -99999 for the lat/lng don't have that information
        openBusinessInfo(activity, userActivity.getBusinessName(), -99999.0, -99999.0,
                userActivity.getBusinessId(),
                transitionExtra, userActivity.getBusinessLogo(), false, null);
    }

    /**
     * Unlike openBusinessInfo, this sends the whole check-in event as an extra with no name,
     * location or logo, and adds NEW_TASK so a non-Activity context can start it; no transition
     * animation is applied.
     */
    public static void openCheckinBusiness(Context context, CheckinEvent event,
                                           String transitionExtra) {

        Intent businessInfoIntent = new Intent(context, BusinessInfoActivity.class);
        businessInfoIntent.putExtra("bus_id_arg", event.getBusinessID());
        businessInfoIntent.putExtra("checkin_event_arg", event);
        businessInfoIntent.putExtra("bus_sender_arg",
                transitionExtra);
        businessInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(businessInfoIntent);
    }

    /**
     * Switches out Activities with the appropriate Transitions
     *
     * ---> USE ActivityOptionsCompat WHERE POSSIBLE TO HAVE MORE DETAILED CONTROL
     */
    public static void openBusinessInfo(Activity act, String busName, double busLat, double busLon,
                                        String busId, String transitionExtra, String busLogo,
                                        boolean autoJoin, ActivityOptionsCompat compat) {

        Intent businessInfoIntent = new Intent(act, BusinessInfoActivity.class);
        businessInfoIntent.putExtra("bus_id_arg", busId);
        businessInfoIntent.putExtra("business_name_arg", busName);
        // -99999 marks an unknown location and only busLat is tested, so both coordinates are
        // either sent or skipped together; calls from openBusinessInfoFromActivity always skip
        // them.
        if (busLat != -99999 ) {
            businessInfoIntent.putExtra("business_lat_arg", busLat);
            businessInfoIntent.putExtra("business_lon_arg", busLon);
        }
        businessInfoIntent.putExtra("business_auto_join", autoJoin);
        businessInfoIntent.putExtra("business_logo_arg", busLogo);
        businessInfoIntent.putExtra("bus_sender_arg",
                transitionExtra);

        // A scene transition needs both caller-supplied options and Lollipop or later, and
        // business_has_transition is set only on this branch; otherwise the default slide-in and
        // depth-out animation runs, as in applyForwardTransition.
        if (compat != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            businessInfoIntent.putExtra("business_has_transition", true);
            ContextCompat.startActivity(act, businessInfoIntent, compat.toBundle());
        } else {
            act.startActivity(businessInfoIntent);
            act.overridePendingTransition(R.anim.anim_in, R.anim.depth_out);
        }
    }

    /**
     * The id is inserted into the path unchanged, so an id of abc123 gives a URL ending in
     * /business/abc123/logo.
     */
    public static String getBusinessLogoUrl(String businessId){
        String url = String.format("https://images.rewards-app.example/custom_images/business/%s/logo",
                businessId);
        return url;
    }

    /**
     * Walks through the context wrappers to find the hosting Activity,
     * or returns null when there is none.
     */
    public static Activity unwrapActivity(Context context) {
        // Recurses through getBaseContext; an Activity wrapped in a single ContextWrapper is found
        // on the second call.
        if (context instanceof Activity) {
            return (Activity)context;
        }

        // Application and Service are ContextWrappers too, but no Activity lies beneath them, so
        // the walk stops there with null.
        if(!(context instanceof  Application) &&
                !(context instanceof Service) && context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, returned as 26.
     */
    public static int dpToPx(int dps, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5);
    }

    /**
     * Returns color resource ids, not color ints, in a new array on each call; they must be
     * resolved, for example with setColorSchemeResources, before use.
     */
    public static int[] getSwipeRefreshColors(){
        int[] col = {
                R.color.belly_primary_color,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        };
        return col;
    }

    /**
     * Grows a circle from the view's center to a radius equal to its larger side, which covers the
     * corners: a 400 x 300 view reveals from (200, 150) out to 400. Before layout, width and
     * height are 0, so the radius is 0.
     */
    public static void revealView(final View myView, long startDelay, long duration){
        int x = (myView.getWidth())/2;
        int y = (myView.getHeight())/2;
        int r = Math.max(myView.getWidth(), myView.getHeight());

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            final Animator animator = ViewAnimationUtils.createCircularReveal(myView, x, y, 0, r);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view becomes visible when the animation actually starts, after
                    // startDelay, not when revealView is called.
                    myView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener removes itself on end or cancel so the animator holds no
                    // reference to it afterwards.
                    animator.removeListener(this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animator.removeListener(this);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

            });
            animator.setStartDelay(startDelay);
            animator.setDuration(duration);
            animator.start();
        }
        else{
            // Before Lollipop there is no circular reveal, so the view is shown at once and the
            // delay and duration are ignored.
            myView.setVisibility(View.VISIBLE);
        }

    }

    public static boolean isLollipopOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // launchScanOverlay opens it with a shared element transition, which needs Lollipop.
    public static boolean isScanOverlaySupported(){
        return isLollipopOrLater();
    }


}
