/*
 * Records user interface and app lifecycle analytics and posts each one to a remote event service
 * as JSON. Public tracking methods describe an event with an EventBuilder, or with a plain name
 * and property map, turn it into an Event and pass it to enqueue. enqueue hands the Event to a
 * background looper thread that sends events one at a time, in the order they were queued. For
 * each event, that thread merges the event's properties with several other values: device details
 * captured once in DeviceInfo, the signed-in user read from Realm, the last location,
 * connectivity, and session counters kept in the global shared preferences. It then sends the
 * result as one POST request. Sessions are started or resumed only by onCreated and onGainedFocus,
 * so one of them should run before other events if those events are to carry a session id.
 */
package analytics.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import app.analytics.events.user.Event;
import app.analytics.events.user.EventBuilder;
import app.analytics.events.user.Screen;
import app.analytics.events.user.UserAction;
import app.analytics.events.user.ViewElement;
import app.location.LocationTracker;

import app.common.util.text.TextBuilder;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.networkutils.network.HttpMethod;
import com.selraro.android.networkutils.network.NetworkCall;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import io.realm.Realm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Each instance starts its own looper thread, and nothing in this class ever quits that loop, so
 * the thread stays alive after the tracker is no longer used. Creating a second instance starts a
 * second thread with its own queue, and the two queues are not ordered against each other.
 */
public class EventTracker {

    private static final String logTag = FormatUtils.getSimpleClassName(EventTracker.class);

    /**
     * Owns the only Handler that events are posted to; all network work for this tracker happens
     * on this thread, never on the caller's thread.
     */
    private EventLooperThread thread;
    /**
     * Must be the BellyApplication instance, because handleMessage casts it to read the device
     * UDID. It is also used on the looper thread for preferences and system services.
     */
    private Context context;
    private DeviceInfo deviceInfo;
    /**
     * Each sent event calls getLastLocation on this provider without a null check, so it has to be
     * non-null for events to be sent.
     */
    private LocationTracker locationProvider;
    /**
     * Stays null until loadSession runs from onCreated or onGainedFocus. It is written on the
     * caller's thread and read by the looper thread while the event is built, so an event carries
     * the id current when it is sent, not when it was enqueued.
     */
    private String sessionId;
    /**
     * Inactivity gap, in milliseconds, after which loadSession starts a new session instead of
     * resuming the stored one. The constructor sets it to 10000, which is 10 seconds.
     */
    private int sessionTimeoutMillis;

    /**
     * The thread is started before any other field is set, so enqueue may be called as soon as
     * this returns. enqueue still has to wait for run() to create the handler. Device details are
     * read only here and reused for every event.
     */
    public EventTracker(final Context context, final LocationTracker locationProvider) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        this.thread = new EventLooperThread();
        this.thread.start();

        this.sessionTimeoutMillis = 10000;
        this.context = context;
        this.deviceInfo = new DeviceInfo(this.context);
        this.locationProvider = locationProvider;
    }

    /**
     * Every tracking method ends here. The Handler's message queue is first in, first out and is
     * drained by one thread, so events are sent in exactly the order this method is called.
     */
    private void enqueue(final Event event) {
        // enqueue event at the end of the current event queue
        Message eventMessage = new Message();
        // handleMessage casts obj back to Event, so only Event objects may ever be posted to this
        // handler.
        eventMessage.obj = event;
        // run() assigns handler once the looper thread has started, not when start() returns:
        // wait for it.
        while (this.thread.handler == null) {
            // This spins without blocking. It only waits during the short time between thread
            // start and run() assigning the volatile handler; later calls skip the loop at once.
            Thread.yield();
        }
        // Returns immediately; the event is built and sent later on the looper thread.
        this.thread.handler.sendMessage(eventMessage);
    }

    // ActionBar

    private void trackActionbarTap(final String actionbarTitle, final Screen screen) {
        // Shared shape for action bar taps: a Tapped event on one ActionbarButton element named by
        // the caller, on the given screen, with no extra properties.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement(actionbarTitle, ViewElement.ActionbarButton, false, false);
        builder.onScreen(screen);
        this.enqueueEvent(builder);
    }

    // Cells

    private void trackCellTap(final String cellTitle, final Screen screen) {
        // Same shape as trackActionbarTap, except that the element type is Cell. This is used for
        // the rows of the settings list.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement(cellTitle, ViewElement.Cell, false, false);
        builder.onScreen(screen);
        this.enqueueEvent(builder);
    }

    // Session handling

    private void loadSession() {
        // Decides between resuming and replacing the session. For example, with a stored access
        // time of 1,000,000, a current time of 1,012,000 gives a gap of 12,000 ms, which is over
        // 10,000, so a new session starts. A current time of 1,005,000 gives 5,000, so the stored
        // id is reused.
        final long lastAccessedAtDate = this.context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE).getLong("sessionLastAccessedAtDate", 0);
        // A value of 0 is the default when the key has never been written, which means no earlier
        // session exists and one must be created.
        if (lastAccessedAtDate > 0) {
            // The comparison is strict, so a gap of exactly 10,000 ms still resumes the old
            // session.
            if (System.currentTimeMillis() - lastAccessedAtDate > sessionTimeoutMillis) {
                startNewSession();
            } else {
                // Reuses the id saved by an earlier startNewSession. If that key is missing,
                // sessionId becomes null even though an access time exists.
                this.sessionId = this.context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE).getString("currentSessionID", null);
            }
        } else {
            startNewSession();
        }
    }

    private void startNewSession() {
        // Each new session counts as one more visit, so starting a session increments
        // uniqueVisits. Starting from 0 on a first launch, this first session stores 1.
        final SharedPreferences prefs = this.context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
        final int uniqueVisits = prefs.getInt("uniqueVisits", 0) + 1;
        // commit writes synchronously, so the new count is on disk before the session id changes.
        prefs.edit().putInt("uniqueVisits", uniqueVisits).commit();

        // The session id is a random UUID string. It is kept in the field for outgoing events and
        // in preferences so that a later loadSession within the timeout can resume it.
        this.sessionId = UUID.randomUUID().toString();
        this.context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("currentSessionID", this.sessionId)
                .commit();
        // Resets the session's action counter to 0 at the start of each session. handleMessage
        // reads that counter and adds one for each event, so numbering restarts here.
        PreferenceStore.setSessionActionId(this.context, 0);
    }

    // Screen events
    public void showEmailSignIn(final String email) {
        // Records a screen view that carries the email as a property. If the email is null,
        // handleMessage later replaces it with an empty string.
        final EventBuilder builder = new EventBuilder();
        builder.viewedScreen(Screen.EmailSignIn);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        this.enqueueWithParams(builder, params);
    }

    public void showUnverifiedSignIn(final String email) {
        final EventBuilder builder = new EventBuilder();
        builder.viewedScreen(Screen.UnverifiedSignIn);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        this.enqueueWithParams(builder, params);
    }

    // Actionbar button taps

    public void trackHomeTappedFromSettings() {
        // "home" action bar taps on different screens differ only in the Screen value; the element
        // name stays "home" in every case.
        this.trackActionbarTap("home", Screen.Settings);
    }

    public void trackHomeTappedFromBitesSecondPage() {
        this.trackActionbarTap("home", Screen.UserBellyBites);
    }

    public void trackHomeTappedFromWebView() {
        this.trackActionbarTap("home", Screen.WebView);
    }

    // Cells

    public void openLicenses() {
        // Settings rows are tracked as cell taps on the Settings screen, each named after the row.
        this.trackCellTap("licenses", Screen.Settings);
    }

    public void trackMapKeyTapped() {
        // Records "map_key" as an action bar button. tapNearbyPlacesMap records the same name on
        // the same screen, but as a plain View element, so the two show up as different elements.
        this.trackActionbarTap("map_key", Screen.NearbyPlacesMap);
    }

    public void tapNearbyPlacesMap() {
        // This is the View counterpart of trackMapKeyTapped: the same element name and screen,
        // with a different element type.
        EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("map_key", ViewElement.View, false, false);
        builder.onScreen(Screen.NearbyPlacesMap);
        this.enqueueEvent(builder);
    }

    public void tapBusinessMap() {
        // Records a tap on the business screen's map. tapNearbyPlaces uses the same element name
        // "map" but on the NearbyPlaces screen.
        EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("map", ViewElement.View, false, false);
        builder.onScreen(Screen.Business);
        this.enqueueEvent(builder);
    }

    public void tapNearbyPlaces() {
        EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("map", ViewElement.View, false, false);
        builder.onScreen(Screen.NearbyPlaces);
        this.enqueueEvent(builder);
    }

    public void dismissRateTheApp() {
        // dismissRateTheApp and tapRateTheApp record the two buttons of the rate prompt. They
        // differ only in element name, "no_thanks" and "rate_the_app".
        Screen screen = Screen.RateTheApp;
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("no_thanks", ViewElement.Button, false, false);
        builder.onScreen(screen);
        this.enqueueEvent(builder);
    }

    public void openPrivacyPolicy() {
        this.trackCellTap("privacy_policy", Screen.Settings);
    }

    public void tapRateTheApp() {
        Screen screen = Screen.RateTheApp;
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("rate_the_app", ViewElement.Button, false, false);
        builder.onScreen(screen);
        this.enqueueEvent(builder);
    }

    public void reloadUserBellyBites() {
        // Reload taps add a second element naming the empty-state view that held the button. This
        // second element is passed true as its third flag, unlike the button itself.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("reload", ViewElement.Button, false, false);
        builder.appendElement("havent_added_any_bites", ViewElement.View, true, false);
        builder.onScreen(Screen.UserBellyBites);
        this.enqueueEvent(builder);
    }

    public void reloadNearbyPlaces() {
        // This is the same two-element reload shape, using the "no_belly_nearby" empty-state view
        // on NearbyPlaces.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("reload", ViewElement.Button, false, false);
        builder.appendElement("no_belly_nearby", ViewElement.View, true, false);
        builder.onScreen(Screen.NearbyPlaces);
        this.enqueueEvent(builder);
    }

    public void trackBitesRetry() {
        // This is the reload shape for the bites list, using the "no_bites_available" empty-state
        // view on NearbyBellyBites.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("reload", ViewElement.Button, false, false);
        builder.appendElement("no_bites_available", ViewElement.View, true, false);
        builder.onScreen(Screen.NearbyBellyBites);
        this.enqueueEvent(builder);
    }

    public void reloadVisitedPlaces() {
        // The empty-state element is "you_havent_visited_any_locations", but the screen recorded
        // is NearbyPlaces. In contrast, viewNoVisitedLocations reports that same view on MyPlaces.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("reload", ViewElement.Button, false, false);
        builder.appendElement("you_havent_visited_any_locations", ViewElement.View, true, false);
        builder.onScreen(Screen.NearbyPlaces);
        this.enqueueEvent(builder);
    }

    public void trackScanTappedFromInfo() {
        // All "scan" action bar taps go through trackActionbarTap; only the screen value changes
        // between them.
        this.trackActionbarTap("scan", Screen.MyPlaces);
    }

    public void trackScanTappedFromBites() {
        this.trackActionbarTap("scan", Screen.NearbyBellyBites);
    }

    public void trackScanTappedFromScanMap() {
        this.trackActionbarTap("scan", Screen.NearbyPlacesMap);
    }

    public void trackScanTappedFromScanList() {
        this.trackActionbarTap("scan", Screen.NearbyPlaces);
    }

    public void trackScanTappedFromBitesSecondPage() {
        this.trackActionbarTap("scan", Screen.UserBellyBites);
    }

    public void trackSearchTappedFromScan() {
        // All "search" taps follow the same pattern as the scan taps, with the element name
        // "search".
        this.trackActionbarTap("search", Screen.NearbyPlaces);
    }

    public void trackSearchTappedFromBites() {
        this.trackActionbarTap("search", Screen.NearbyBellyBites);
    }

    public void trackSearchTappedFromBitesSecondPage() {
        this.trackActionbarTap("search", Screen.UserBellyBites);
    }

    public void shareCheckin() {
        // Share taps on the check-in response differ only in element name: "share_intent" here and
        // "share_with_google_plus" in the next method.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("share_intent", ViewElement.Button, false, false);
        builder.onScreen(Screen.CheckinResponse);
        this.enqueueEvent(builder);
    }

    public void shareCheckinGooglePlus() {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("share_with_google_plus", ViewElement.Button, false, false);
        builder.onScreen(Screen.CheckinResponse);
        this.enqueueEvent(builder);
    }

    public void openTermsAndConditions() {
        this.trackCellTap("terms_and_conditions", Screen.Settings);
    }

    public void openWebPage() {
        // The web view's "web" action bar tap is reported through the same helper as the home and
        // scan taps.
        this.trackActionbarTap("web", Screen.WebView);
    }

    // Screen events

    public void trackBellyBitesViewed() {
        // This has the same result as enqueueScreen(Screen.Bites), written out inline.
        final EventBuilder builder = new EventBuilder();
        builder.viewedScreen(Screen.Bites);
        this.enqueueEvent(builder);
    }

    public void showCheckinResponse() {
        // Screen-view methods that take no properties delegate to enqueueScreen.
        this.enqueueScreen(Screen.CheckinResponse);
    }

    // App lifecycle

    public void onGainedFocus() {
        // Runs loadSession before writing the new access time, so the timeout check compares
        // against the time stored by the previous focus change. The lifecycle event is queued
        // last, after sessionId has been settled.
        this.loadSession();
        PreferenceStore.setSessionLastAccessedAtDate(this.context, System.currentTimeMillis());
        this.enqueueLifecycle(AppEvent.GainedFocus);
    }

    public void viewUserBellyBitesEmpty() {
        final EventBuilder builder = new EventBuilder();
        // Reports the empty state as a Viewed action on a named element through appEvent and
        // appendElement. Other empty states, such as viewNoBellyNearby, use viewedElement instead.
        builder.appEvent(UserAction.Viewed);
        builder.appendElement("havent_added_any_bites", ViewElement.View, false, false);
        builder.onScreen(Screen.UserBellyBites);
        this.enqueueEvent(builder);
    }

    public void onLostFocus() {
        // Only stamps the time and does not touch the session. The next onGainedFocus measures the
        // inactivity gap from this stamp.
        PreferenceStore.setSessionLastAccessedAtDate(this.context, System.currentTimeMillis());
        this.enqueueLifecycle(AppEvent.LostFocus);
    }

    public void viewNearbyPlacesMap() {
        final EventBuilder builder = new EventBuilder();
        // viewedElement sets the action and element in one call; the screen is still set
        // separately.
        builder.viewedElement("map_key", ViewElement.View);
        builder.onScreen(Screen.NearbyPlacesMap);
        this.enqueueEvent(builder);
    }

    public void onCheckinReceived() {
        // Lifecycle events carry only an AppEvent, with no element, screen or properties, before
        // the shared values are added.
        this.enqueueLifecycle(AppEvent.ReceivedCheckinEvent);
    }

    public void showNearbyPlacesMapScreen() {
        this.enqueueScreen(Screen.NearbyPlacesMap);
    }

    public void onGcmMessageReceived() {
        this.enqueueLifecycle(AppEvent.ReceivedGCMMessage);
    }

    public void viewNoBellyNearby() {
        final EventBuilder builder = new EventBuilder();
        builder.viewedElement("no_belly_nearby", ViewElement.View);
        builder.onScreen(Screen.NearbyPlaces);
        this.enqueueEvent(builder);
    }

    public void onMemoryWarning() {
        this.enqueueLifecycle(AppEvent.ReceivedMemoryWarning);
    }

    public void trackEmptyBitesShown() {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Viewed);
        builder.appendElement("no_bites_available", ViewElement.View, false, false);
        builder.onScreen(Screen.NearbyBellyBites);
        this.enqueueEvent(builder);
    }

    public void onGcmRegistered() {
        this.enqueueLifecycle(AppEvent.RegisteredGCM);
    }

    public void showRateTheApp() {
        this.enqueueScreen(Screen.RateTheApp);
    }

    public void onGcmUnregistered() {
        this.enqueueLifecycle(AppEvent.UnregisteredGCM);
    }

    public void showSettings() {
        this.enqueueScreen(Screen.Settings);
    }

    // App lifecycle

    public void onWidgetDeleted() {
        // Widget removal is reported as a lifecycle event, the same way as the GCM and memory
        // events.
        this.enqueueLifecycle(AppEvent.DeletedWidget);
    }

    public void showUserProfileDetails() {
        this.enqueueScreen(Screen.UserProfileDetails);
    }

    public void trackMenuOpenedFromInfo() {
        // Opening the side menu is recorded as an Opened action on a Menu element named "sliding".
        // Only the screen differs between callers.
        this.openMenuScreen("sliding", Screen.MyPlaces);
    }

    public void showUserProfileHistory() {
        this.enqueueScreen(Screen.UserProfileHistory);
    }

    public void tapReloadBusiness(final String businessId) {
        // Methods that use TextBuilder.createParams pass the screen to it instead of calling
        // onScreen, and use the map it returns, which holds the given key and value, as the event
        // properties.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("reload", ViewElement.Button, false, false);
        builder.appendElement("could_not_fetch_requested_business", ViewElement.View, true, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Business, "business_id", businessId)
        );
    }

    public void showWebViewScreen() {
        this.enqueueScreen(Screen.WebView);
    }

    public void tapSetPassword(final String email) {
        // Records the set-password button on the unverified sign-in screen, with the email as a
        // property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("set_password", ViewElement.Button, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.UnverifiedSignIn, "email", email)
        );
    }

    public void showWelcomeSignIn() {
        this.enqueueScreen(Screen.WelcomeSignIn);
    }

    public void trackMenuOpenedFromBitesSecondPage() {
        this.openMenuScreen("sliding", Screen.UserBellyBites);
    }

    public void viewNoVisitedLocations() {
        // Reports this empty-state view on MyPlaces, whereas reloadVisitedPlaces reports the same
        // view name on NearbyPlaces.
        final EventBuilder builder = new EventBuilder();
        builder.viewedElement("you_havent_visited_any_locations", ViewElement.View);
        builder.onScreen(Screen.MyPlaces);
        this.enqueueEvent(builder);
    }

    public void pullRefreshMyPlaces() {
        // Pull-to-refresh is its own action type, PulledDownToReload, and targets the list view by
        // name.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.PulledDownToReload);
        builder.appendElement("my_places", ViewElement.ListView, false, false);
        builder.onScreen(Screen.MyPlaces);
        this.enqueueEvent(builder);
    }

    public void trackShare(final String biteId) {
        // Records the share button on the bite details screen, with bite_id as a property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("share", ViewElement.Button, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.BiteDetails, "bite_id", biteId)
        );
    }

    public void trackCreateAccountSubmit(final String email) {
        // The button name "sign_in" is reused on both the CreateAccount and EmailSignIn screens,
        // so the screen is what tells the two apart.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("sign_in", ViewElement.Button, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.CreateAccount, "email", email)
        );
    }

    public void tapEmailSignIn(final String email) {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("sign_in", ViewElement.Button, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.EmailSignIn, "email", email)
        );
    }

    public void tapSignInWithDifferentEmail(final String email) {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("sign_in_with_different_email", ViewElement.Button, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.UnverifiedSignIn, "email", email)
        );
    }

    public void submitEmailAddress(final String email) {
        // The null email is turned into an empty string here, before the map is queued.
        // handleMessage would do the same later for any null value.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("submit_email_address", ViewElement.Button, false, false);
        builder.onScreen(Screen.WelcomeSignIn);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("email", ((email == null) ? "" : email));
        this.enqueueWithParams(builder, params);
    }

    public void tapBusinessTwitter(final String businessId) {
        // The contact-link taps, such as twitter, yelp, facebook, phone and website, all differ
        // only in the element name passed to tapBusinessContact.
        tapBusinessContact(businessId, "twitter");
    }

    public void tapFacebookSignIn() {
        // Social sign-in buttons on the welcome screen carry no properties, unlike the email
        // sign-in events.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("facebook_sign_in", ViewElement.Button, false, false);
        builder.onScreen(Screen.WelcomeSignIn);
        this.enqueueEvent(builder);
    }

    public void tapBusinessYelp(final String businessId) {
        tapBusinessContact(businessId, "yelp");
    }

    public void tapGooglePlusSignIn() {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("google_plus_sign_in", ViewElement.Button, false, false);
        builder.onScreen(Screen.WelcomeSignIn);
        this.enqueueEvent(builder);
    }

    public void trackHomeTappedFromInfo() {
        this.trackActionbarTap("home", Screen.MyPlaces);
    }

    public void trackBusinessLoadFailed(final String businessId) {
        // This is the Viewed counterpart of tapReloadBusiness: the same element and business_id,
        // recorded when the failure view is shown rather than when it is tapped.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Viewed);
        builder.appendElement("could_not_fetch_requested_business", ViewElement.View, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Business, "business_id", businessId)
        );
    }

    public void trackCreateAccountView(final String email) {
        // Records the account-creation screen view, with the email as a property.
        final EventBuilder builder = new EventBuilder();
        builder.viewedScreen(Screen.CreateAccount);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        this.enqueueWithParams(builder, params);
    }

    public void tapBusinessFacebook(final String businessId) {
        tapBusinessContact(businessId, "facebook");
    }

    public void tapForgotPassword(final String email) {
        // Records the forgot-password button on the email sign-in screen, with the email as a
        // property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("forgot_password", ViewElement.Button, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.EmailSignIn, "email", email)
        );
    }

    public void tapHomeBusiness(final String businessId) {
        // These methods record the same "home" action bar tap as trackActionbarTap, but add the
        // business or campaign id through createParams.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("home", ViewElement.ActionbarButton, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Business, "business_id", businessId)
        );
    }

    public void tapHomeCampaign(final String campaignId) {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("home", ViewElement.ActionbarButton, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Campaign, "campaign_id", campaignId)
        );
    }

    public void tapMenuCell(final String cellType) {
        // Every menu row is recorded under the single element name "menu"; the row is identified
        // only by the cell_type property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("menu", ViewElement.Cell, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.MainMenu, "cell_type", cellType)
        );
    }

    public void tapNotificationSound(final String notificationSound) {
        // The chosen sound is sent as a property, with the Settings screen given through
        // createParams.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("notification_sound", ViewElement.Cell, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Settings, "notification_sound", notificationSound)
        );
    }

    public void tapBusinessPhone(final String businessId) {
        tapBusinessContact(businessId, "phone");
    }

    public void tapShareCampaign(final String campaignId) {
        // Records the campaign screen's share button as an action bar tap, with campaign_id as a
        // property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("share", ViewElement.ActionbarButton, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Campaign, "campaign_id", campaignId)
        );
    }

    public void tapDoneCheckin() {
        // Records the done button on the check-in response screen, with no properties.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("done", ViewElement.Button, false, false);
        builder.onScreen(Screen.CheckinResponse);
        this.enqueueEvent(builder);
    }

    public void openFrequentlyAskedQuestions() {
        this.trackCellTap("frequently_asked_questions", Screen.Settings);
    }

    public void tapDirectionsCampaign(final String campaignId) {
        // Records the campaign screen's directions button as an action bar tap, with campaign_id
        // as a property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("directions", ViewElement.ActionbarButton, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Campaign, "campaign_id", campaignId)
        );
    }

    public void trackBusinessBiteViewed(final String biteId, final String businessId) {
        // Builds the properties from createParams and then adds a second id. The returned map has
        // to accept further puts, as it does in the other two-id methods.
        final EventBuilder builder = new EventBuilder();
        builder.viewedElement("bite", ViewElement.Cell);
        final HashMap<String, Object> params = TextBuilder.createParams(builder, Screen.Business, "bite_id", biteId);
        params.put("business_id", businessId);
        this.enqueueWithParams(builder, params);
    }

    private void enqueueEvent(final EventBuilder builder) {
        // This is the path for events with no properties. Event.create is given only the builder.
        this.enqueue(Event.create(builder));
    }

    public void tapBiteCell(final String biteId) {
        // Records a tapped bite cell on the MyBites screen, with bite_id as a property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("bite", ViewElement.Cell, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.MyBites, "bite_id", biteId)
        );
    }

    private void enqueueWithParams(final EventBuilder builder, final HashMap<String, Object> params) {
        // The same map object is passed on to the Event. handleMessage later replaces null values
        // in the map that event.getProperties() returns.
        this.enqueue(Event.create(builder, params));
    }

    public void trackHomeTappedFromScanMap() {
        this.trackActionbarTap("home", Screen.NearbyPlacesMap);
    }

    public void trackHomeTappedFromScanList() {
        this.trackActionbarTap("home", Screen.NearbyPlaces);
    }

    public void sendAndroidEvent(final String controller, final String action, final String item, final HashMap<String, Object> params) {
        // Builds the name from "android", controller and action joined by underscores. For
        // example, "bites" and "tap" give "android_bites_tap" before TextBuilder.appendSegment
        // adds the item with the "_" separator.
        final String name = TextBuilder.appendSegment(new StringBuilder().append("android").append("_").append(controller).append("_").append(action), "_", item);
        // This bypasses EventBuilder and Event.create, so the event gets exactly this name and the
        // caller's map.
        this.enqueue(new Event(name, params));
    }

    public void trackEvent(final String controller, final String action, final String item, final HashMap<String, Object> params) {
        // This is a second entry point with the same arguments; it does nothing besides
        // delegating.
        this.sendAndroidEvent(controller, action, item, params);
    }

    public void trackLockscreenWidgetAdded() {
        this.enqueueLifecycle(AppEvent.AddedLockscreenWidget);
    }

    public void onCreated() {
        // This does the same session work as onGainedFocus, but records a Created lifecycle event.
        this.loadSession();
        PreferenceStore.setSessionLastAccessedAtDate(this.context, System.currentTimeMillis());
        this.enqueueLifecycle(AppEvent.Created);
    }

    public void trackHomeTappedFromBites() {
        this.trackActionbarTap("home", Screen.NearbyBellyBites);
    }

    public void trackSocialRemoved(final BaseBellyActivity.LoginProvider provider) {
        // The provider must be non-null because its name is read directly. The map holds only that
        // one property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(AppEvent.RemovedSocialAuthentication);
        final HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("provider", provider.getProviderName());
        this.enqueueWithParams(builder, params);
    }

    public void trackMenuOpenedFromScanList() {
        this.openMenuScreen("sliding", Screen.NearbyPlaces);
    }

    public void trackBitesRefreshed() {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.PulledDownToReload);
        builder.appendElement("nearby_belly_bites", ViewElement.ListView, false, false);
        builder.onScreen(Screen.NearbyBellyBites);
        this.enqueueEvent(builder);
    }

    public void pullRefreshUserBellyBites() {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.PulledDownToReload);
        builder.appendElement("user_belly_bites", ViewElement.ListView, false, false);
        builder.onScreen(Screen.UserBellyBites);
        this.enqueueEvent(builder);
    }

    public void trackSignedOut() {
        // Records sign-out as its own action type on the Settings screen, with no element.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.SignedOut);
        builder.onScreen(Screen.Settings);
        this.enqueueEvent(builder);
    }

    public void tapBusinessWebsite(final String businessId) {
        tapBusinessContact(businessId, "website");
    }

    public void trackBiteDetailsViewed(final String biteId) {
        // Unlike the bite action bar taps, this screen view builds its map by hand instead of
        // using createParams.
        final EventBuilder builder = new EventBuilder();
        builder.viewedScreen(Screen.BiteDetails);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("bite_id", biteId);
        this.enqueueWithParams(builder, params);
    }

    private void enqueueLifecycle(final AppEvent name) {
        // This sends an AppEvent through the same appEvent call that UserAction values use. No
        // element or screen is added.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(name);
        this.enqueue(Event.create(builder));
    }

    /**
     * Every tap on a business's contact link is recorded as a tapped cell named after the link, on
     * the business screen, with the business id as a property.
     */
    private void tapBusinessContact(String businessId, String provider) {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement(provider, ViewElement.Cell, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.Business, "business_id", businessId)
        );
    }

    public void onLoginCompleted(final BaseBellyActivity.LoginProvider provider) {
        // Records a sign-in with the provider's name as the only property; the provider must be
        // non-null.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(AppEvent.SignedIn);
        final HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("provider", provider.getProviderName());
        this.enqueueWithParams(builder, params);
    }

    public void trackBiteShared(final String biteId, final String sourceView) {
        // This two-argument version records the overflow-menu share, while the one-argument
        // trackBiteShared records the action bar share button.
        this.tapShareBiteOverflow(biteId, sourceView);
    }

    public void trackBiteAction(final String biteId, final String sourceView, final String action) {
        // The action string is passed through unchanged as the "action" property of the overflow
        // claim.
        this.tapClaimBiteOverflow(biteId, sourceView, action);
    }

    public void trackBiteShared(final String biteId) {
        this.trackBiteActionbarTap("share", biteId);
    }

    public void trackBiteBackPressed(final String biteId) {
        this.trackBiteActionbarTap("home", biteId);
    }

    public void trackBiteDirections(final String biteId) {
        this.trackBiteActionbarTap("directions", biteId);
    }

    private void trackBiteActionbarTap(final String actionbarTitle, final String biteId) {
        // This is like trackActionbarTap, but the screen is always BiteDetails and bite_id is
        // added as a property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement(actionbarTitle, ViewElement.ActionbarButton, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.BiteDetails, "bite_id", biteId)
        );
    }

    public void trackPasswordResetSuccess(final String email) {
        // Records the password reset email as an action with no element, attaching the screen and
        // email through createParams.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.SentPasswordResetEmail);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.ForgotPassword, "email", email)
        );
    }

    public void tapShareBiteOverflow(final String biteId, final String source_view) {
        // The overflow item is followed by the bite cell it belongs to, which is passed true for
        // both flags. tapReengageBite passes true and false for its cell.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("share_bite", ViewElement.OverflowItem, false, false);
        builder.appendElement("bite", ViewElement.Cell, true, true);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("bite_id", biteId);
        params.put("source_view", source_view);
        this.enqueueWithParams(builder, params);
    }

    public void trackMenuOpenedFromBites() {
        this.openMenuScreen("sliding", Screen.NearbyBellyBites);
    }

    public void tapContactBelly() {
        // Records the contact row on the Settings screen as a cell tap.
        this.trackCellTap("contact_belly", Screen.Settings);
    }

    public void tapReengageBite(final String biteId, final String source_view) {
        // Records a reengage button as the first element and the bite cell holding it as the
        // second, with bite_id and source_view as properties.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("reengage", ViewElement.Button, false, false);
        builder.appendElement("bite", ViewElement.Cell, true, false);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("bite_id", biteId);
        params.put("source_view", source_view);
        this.enqueueWithParams(builder, params);
    }

    private void enqueueScreen(final Screen eventName) {
        // The parameter is a Screen value, not a free-form name; the resulting event is a screen
        // view with no properties.
        final EventBuilder builder = new EventBuilder();
        builder.viewedScreen(eventName);
        this.enqueue(Event.create(builder));
    }

    public void viewWelcomePager(int position) {
        // The int position is boxed into the map and serialized as a JSON number, for example 2,
        // not as the string "2".
        EventBuilder builder = new EventBuilder();
        builder.viewedElement("welcome", ViewElement.ViewPagerView);
        builder.onScreen(Screen.WelcomeSignIn);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("position", position);
        this.enqueueWithParams(builder, params);
    }

    private void openMenuScreen(String name, Screen screen) {
        // The caller gives the menu element's name. All current callers pass "sliding".
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Opened);
        builder.appendElement(name, ViewElement.Menu, false, false);
        builder.onScreen(screen);
        this.enqueueEvent(builder);
    }

    // Cells

    public void trackBiteSelected(final String biteId) {
        // Records a bite cell tap on the AvailableBites screen, with bite_id as a property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("bite", ViewElement.Cell, false, false);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.AvailableBites, "bite_id", biteId)
        );
    }

    public void signInWithEmail(final String email) {
        // Email sign-in is recorded as its own action type, with no element.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.SignInWithEmail);
        this.enqueueWithParams(builder,
                TextBuilder.createParams(builder, Screen.EmailSignIn, "email", email)
        );
    }

    public void trackHomescreenWidgetAdded() {
        // Adding a homescreen widget is recorded as a lifecycle event, like the lockscreen widget.
        this.enqueueLifecycle(AppEvent.AddedHomscreenWidget);
    }

    public void trackWidgetOpened(final String widgetSource) {
        // The widget source is the only property of the "opened from widget" event.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(AppEvent.OpenedAppFromWidget);
        final HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("widget_source", widgetSource);
        this.enqueueWithParams(builder, params);
    }

    public void trackReservation(final String biteId, final String source_view) {
        // The source_view argument is stored under the key "action", next to the bite_id from
        // createParams.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("claim", ViewElement.Button, false, false);
        final HashMap<String, Object> params = TextBuilder.createParams(builder, Screen.BiteDetails, "bite_id", biteId);
        params.put("action", source_view);
        this.enqueueWithParams(builder, params);
    }

    public void trackNotificationsToggled(final boolean notificationsEnabled) {
        // The boolean goes into the map as a Boolean and is sent as JSON true or false.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("notifications_enabled", ViewElement.Cell, false, false);
        builder.onScreen(Screen.Settings);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("notifications_enabled", notificationsEnabled);
        this.enqueueWithParams(builder, params);
    }

    public void trackSocialAdded(final BaseBellyActivity.LoginProvider provider) {
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(AppEvent.AddedSocialAuthentication);
        final HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("provider", provider.getProviderName());
        this.enqueueWithParams(builder, params);
    }

    public void trackCrouton(final String croutonType, final String message1, final String message2) {
        // Each call queues two DisplayedCrouton events: a bare lifecycle event first, then this
        // builder's event carrying the three message properties. Each one gets its own
        // session_event_order.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(AppEvent.DisplayedCrouton);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("crouton_type", croutonType);
        params.put("message_one", message1);
        params.put("message_two", message2);
        this.enqueueLifecycle(AppEvent.DisplayedCrouton);
        this.enqueue(Event.create(builder, params));
    }

    public void tapClaimBiteOverflow(final String biteId, final String source_view, final String action) {
        // Records the claim overflow item followed by the bite cell, with source_view and action
        // stored as two separate properties.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("claim", ViewElement.OverflowItem, false, false);
        builder.appendElement("bite", ViewElement.Cell, true, true);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("bite_id", biteId);
        params.put("source_view", source_view);
        params.put("action", action);
        this.enqueueWithParams(builder, params);
    }

    public void trackSignInError(final String title, final String subtitle) {
        // afterAction records that the error followed a tap on the "sign_in" button. The error
        // title comes in through createParams, and the subtitle is added afterwards.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.DisplayedError);
        builder.afterAction(UserAction.Tapped, "sign_in", ViewElement.Button);
        final HashMap<String, Object> params = TextBuilder.createParams(builder, Screen.EmailSignIn, "error_title", title);
        params.put("error_subtitle", subtitle);
        this.enqueueWithParams(builder, params);
    }

    public void trackBiteOpened(final String biteId, final String businessId) {
        // Records a bite cell tap on the Business screen, with the bite id from createParams and
        // the business id added afterwards.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("bite", ViewElement.Cell, false, false);
        final HashMap<String, Object> params = TextBuilder.createParams(builder, Screen.Business, "bite_id", biteId);
        params.put("business_id", businessId);
        this.enqueueWithParams(builder, params);
    }

    public void trackNearbyPlacesPage(final int pageNumber) {
        final EventBuilder builder = new EventBuilder();
        // The page number is stored under the key "page_count".
        builder.appEvent(UserAction.Paginated);
        builder.appendElement("nearby_places", ViewElement.ListView, false, false);
        builder.onScreen(Screen.NearbyPlaces);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_count", pageNumber);
        this.enqueueWithParams(builder, params);
    }

    public void viewResponsiveCheckin(final String templateId, final String businessId, final int position) {
        final EventBuilder builder = new EventBuilder();
        // Records the responsive check-in screen view, with the template, business and page index
        // as properties.
        builder.viewedScreen(Screen.ResponsiveCheckin);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("template_id", templateId);
        params.put("business_id", businessId);
        params.put("page", position);
        this.enqueueWithParams(builder, params);
    }

    public void tapUserBusiness(final String businessId, final int position) {
        // The cell's position in the list is sent as a number next to business_id.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("user_business", ViewElement.Cell, false, false);
        final HashMap<String, Object> params = TextBuilder.createParams(builder, Screen.MyPlaces, "business_id", businessId);
        params.put("position", position);
        this.enqueueWithParams(builder, params);
    }

    public void toggleVibrate(final boolean vibrateEnabled) {
        // Records the vibrate toggle on Settings, with the new state as a boolean property.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("notification_vibrate_enabled", ViewElement.Cell, false, false);
        builder.onScreen(Screen.Settings);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("vibrate_enabled", vibrateEnabled);
        this.enqueueWithParams(builder, params);
    }

    public void tapResponsiveCta(final String templateId, final String businessId, final int position) {
        // The call-to-action button shares the template, business and page properties of
        // viewResponsiveCheckin, so a tap can be matched to the view that came before it.
        final EventBuilder builder = new EventBuilder();
        builder.appEvent(UserAction.Tapped);
        builder.appendElement("cta", ViewElement.Button, false, false);
        final HashMap<String, Object> params = TextBuilder.createParams(builder, Screen.ResponsiveCheckin, "template_id", templateId);
        params.put("page", position);
        params.put("business_id", businessId);
        this.enqueueWithParams(builder, params);
    }

    /**
     * A snapshot of device and package details, taken once when the tracker is built and copied
     * into every outgoing event. Nothing here is refreshed later, so a change of carrier or locale
     * after construction is not reflected.
     */
    private static class DeviceInfo {
        String device;
        String model;
        String osVersionRelease;
        String fingerprint;
        String carrierName;
        String language;
        String manufacturer;
        String versionName;
        int osVersionCode;
        int versionCode;
        boolean hasNfc;
        boolean hasTelephony;

        /**
         * Each lookup that fails leaves its field at the Java default, which is null, 0 or false,
         * instead of stopping construction.
         */
        DeviceInfo(Context context) {
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // If this package cannot be found, versionCode stays 0 and versionName stays null,
                // and events send those values.
                packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException exception) {
                // version info stays unset
            }
            if (packageInfo != null) {
                this.versionCode = packageInfo.versionCode;
                this.versionName = packageInfo.versionName;
            }
            this.device = Build.DEVICE;
            this.model = Build.MODEL;
            this.osVersionRelease = Build.VERSION.RELEASE;
            this.osVersionCode = Build.VERSION.SDK_INT;
            this.manufacturer = Build.MANUFACTURER;
            this.fingerprint = Build.FINGERPRINT;
            // This is the name of the registered network operator; it comes from the
            // TelephonyManager.
            this.carrierName = telephonyManager.getNetworkOperatorName();
            // This is the language's display name in the default locale, for example "English",
            // not a code such as "en".
            this.language = Locale.getDefault().getDisplayLanguage();
            Method hasSystemFeature = null;
            Class clazz = packageManager.getClass();
            try {
                // hasSystemFeature is found by reflection. If the method is missing, both hardware
                // flags stay false.
                hasSystemFeature = clazz.getMethod("hasSystemFeature", new Class[]{String.class});
            } catch (NoSuchMethodException exception) {
            }
            if (hasSystemFeature != null) {
                try {
                    // The String[] is passed as invoke's varargs array, so hasSystemFeature gets
                    // one String argument, the feature name. The Boolean result is unboxed into
                    // the flag.
                    this.hasNfc = (Boolean) hasSystemFeature.invoke(packageManager, new String[]{"android.hardware.nfc"});
                    this.hasTelephony = (Boolean) hasSystemFeature.invoke(packageManager, new String[]{"android.hardware.telephony"});
                } catch (InvocationTargetException exception) {
                    // hardware flags stay false
                } catch (IllegalAccessException exception) {
                    // hardware flags stay false
                }
            }
        }
    }

    /**
     * A plain Thread turned into a looper thread. Its run() never returns while the loop is
     * running, and it handles one event message at a time.
     */
    private final class EventLooperThread extends Thread {
        /**
         * Written once, by run(), on this thread and read by enqueue on caller threads. volatile
         * makes the assignment visible to the waiting loop in enqueue.
         */
        public volatile Handler handler;

        EventLooperThread() {
        }

        public void run() {
            // Must come before the Handler is created: the no-argument Handler attaches to the
            // looper of the thread that creates it, and only prepare gives this thread a looper.
            Looper.prepare();

            this.handler = new Handler() {
                public void handleMessage(Message msg) {
                    Event event = (Event) msg.obj;
                    // This cast fails unless the tracker was built with the BellyApplication
                    // instance as its Context.
                    BellyApplication app = (BellyApplication) context;

                    // fill base HTTP params

                    final Realm realm = Realm.getInstance(RealmUtils.configuration());
                    // The user is looked up again for every event, so the user id and token always
                    // match whoever is signed in when the event is sent.
                    final User user = UserUtils.getRealmUser(realm);
                    final String userId;
                    if (user != null && user.getId() != null) {
                        userId = user.getId();
                    } else {
                        // Events sent with no signed-in user, or with a user whose id is null, are
                        // attributed to user "0".
                        userId = "0";
                    }

                    final String authToken;
                    if (user != null) {
                        // A signed-in user's own access token authorizes the POST, even if that
                        // token is null. Only when there is no user at all is the fixed client
                        // token used.
                        authToken = user.getAccessToken();
                    } else {
                        // general client access token
                        authToken = "YOUR_EVENT_SERVICE_CLIENT_TOKEN";
                    }
                    HashMap<String, Object> params;
                    final HashMap<String, Object> givenParams = event.getProperties();
                    if (givenParams != null) {
                        // Ensure that no null value gets through
                        for (final String key : givenParams.keySet()) {
                            if (givenParams.get(key) == null) {
                                // This replaces the value for an existing key during iteration. It
                                // is not a structural change to the map, so the keySet loop is not
                                // disrupted. For example, {email: null} becomes {email: ""}.
                                givenParams.put(key, "");
                            }
                        }
                        // The merged map is a copy, so the shared keys added below are not written
                        // into the event's own property map.
                        params = new HashMap<String, Object>(givenParams);
                    } else {
                        params = new HashMap<String, Object>();
                    }

                    String lat = "";
                    String lng = "";
                    // Location is optional; without a last known fix, both coordinates are sent as
                    // empty strings.
                    Location location = locationProvider.getLastLocation();
                    if (location != null) {
                        lat = String.valueOf(location.getLatitude());
                        lng = String.valueOf(location.getLongitude());
                    }
                    // The timestamp is taken when the event is sent, not when it was enqueued.
                    // Events that wait in the queue behind others get a later time. The shared
                    // keys added from here on overwrite any event property with the same name.
                    params.put("device_created_at", FormatUtils.formatTimestamp(System.currentTimeMillis()));
                    params.put("device_manufacturer", deviceInfo.manufacturer);
                    params.put("device_type", "Android");
                    params.put("passive", event.isTrackable());
                    // This is the current value of the tracker's field, which may be null if no
                    // session has been loaded yet.
                    params.put("session_id", sessionId);

                    // per-session running order of sent events
                    final SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
                    // The counter is read and incremented only on this thread. For example, if the
                    // stored value is 4, this event's session_event_order is 5.
                    final int sessionActionId = prefs.getInt("sessionActionID", 0) + 1;
                    PreferenceStore.setSessionActionId(context, sessionActionId);

                    params.put("session_event_order", sessionActionId);
                    params.put("android_app_event", event.hasAction());
                    params.put("android_app_version_code", deviceInfo.versionCode);
                    params.put("android_app_version_value", deviceInfo.versionName);
                    params.put("android_carrier", deviceInfo.carrierName);
                    params.put("android_device_code_name", deviceInfo.device);
                    params.put("android_device_model", deviceInfo.model);
                    params.put("android_has_nfc", deviceInfo.hasNfc);
                    params.put("android_has_telephony", deviceInfo.hasTelephony);
                    // The Wi-Fi flag is true only when the Wi-Fi network exists and is connected.
                    // If the connectivity service is missing, it is false.
                    final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final boolean isWifi;
                    if (connectivityManager != null) {
                        final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        isWifi = wifiInfo != null && wifiInfo.isConnected();
                    } else {
                        isWifi = false;
                    }
                    params.put("android_wifi", isWifi);
                    params.put("android_language", deviceInfo.language);
                    params.put("android_lat", lat);
                    params.put("android_lon", lng);
                    // A separate check of the active network; the offline flag is true when there
                    // is no active network or the network is not available.
                    final ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork;
                    boolean isConnected = false;
                    if (cm != null && (activeNetwork = cm.getActiveNetworkInfo()) != null) {
                        isConnected = activeNetwork.isAvailable();
                    }
                    params.put("android_offline", !isConnected);
                    // The visit count is sent as a string, for example "3", while the other
                    // counters are sent as numbers.
                    params.put("android_open_count", String.valueOf(PreferenceStore.getUniqueVisits(context)));
                    params.put("android_os_version_code", deviceInfo.osVersionCode);
                    params.put("android_os_version_value", deviceInfo.osVersionRelease);
                    // The device UDID is read from the application object; it is not stored in
                    // DeviceInfo.
                    params.put("android_udid", app.getDeviceUdid());
                    params.put("device_fingerprint", deviceInfo.fingerprint);
                    // Every event is sent with development set to false.
                    params.put("development", false);
                    params.put("user_id", userId);
                    params.put("android_is_verified", user != null && user.isVerified());
                    // All reads from the Realm user, such as id, token and verification, happen
                    // above this line. The instance opened for this event is closed here.
                    realm.close();
                    // This is put last, so the event's name wins over any property or shared value
                    // that is also keyed "name".
                    params.put("name", event.getName());

                    // Serializes the merged map into one JSON object for a single POST; each event
                    // is sent in its own request.
                    final String paramsJSON = GsonInstrumentation.toJson(new Gson(), params);
                    if (paramsJSON != null) {
                        // The authToken chosen above is passed with the POST, either the user's
                        // token or the client token.
                        final NetworkCall networkCall = new NetworkCall(HttpMethod.POST,"https://analytics.example/events/batch", paramsJSON, authToken);
                        // The request is handed to NetworkCall.sendInBackground with the
                        // application context.
                        networkCall.sendInBackground(context);
                    }
                }
            };

            // Blocks this thread and handles posted messages one by one until the looper is quit,
            // which this class never does.
            Looper.loop();
        }
    }
}
