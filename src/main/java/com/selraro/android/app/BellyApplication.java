/*
 * Sets up the application-wide state when the app process starts. onCreate initialises Realm with
 * the app's configuration and migrates the legacy user. It then builds the location tracker
 * (registered on the bus), the event tracker (given the location tracker) and the wear manager,
 * and registers itself for activity lifecycle callbacks. Those callbacks count started activities
 * to report focus gained and lost to the event tracker, unless the foreground flag is set. Device
 * registration is sent to the server, and the returned Device is stored in Realm. The other flags
 * and the cached bitmap are plain fields that other screens set and read.
 */
package com.selraro.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;

import analytics.events.EventTracker;
import app.bus.BusProvider;
import app.location.LocationTracker;
import app.migration.LegacyDatabaseMigrator;
import app.push.PushNotifications;

import com.selraro.android.model.Device;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.util.AppWidgetHelper;
import com.selraro.android.util.PreferenceStore;
import com.selraro.android.wear.WearTokenSender;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets up Realm and the legacy migration, holds the event and location trackers and the app-wide
 * flags (foreground, resumed activity, scan overlay, check-in, cached QR bitmap).
 */
public class BellyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so it is null before the application has been created.
     */
    private static BellyApplication instance;

    private EventTracker eventTracker;
    private LocationTracker locationTracker;
    private WearManager wearManager;

    /**
     * Only stored and returned here; nothing in this class clears it.
     */
    private HomeActivity currentActivity;
    /**
     * Dropped on logout.
     */
    private Bitmap cachedBitmap;
    /**
     * While true, the start and stop counting below reports no focus changes.
     */
    private boolean foreground;
    private boolean activityResumed;
    /**
     * Activities started and not yet stopped. Going from 0 to 1 means focus was gained; going from
     * 1 to 0 means it was lost.
     */
    private int startedActivities;
    private boolean scanOverlayShowing;
    private boolean checkinInProgress;

    /**
     * Hands the current user's token on to the watch.
     */
    public static class WearManager {
        private final WearTokenSender sender;

        WearManager(Context context) {
            sender = new WearTokenSender(context);
        }

        public void update() {
            sender.syncUserToken();
        }
    }

    /**
     * Works from any Context whose application context is this class; any other kind fails the
     * cast.
     */
    public static BellyApplication from(Context context) {
        return (BellyApplication) context.getApplicationContext();
    }

    public static BellyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for everything created below.
        instance = this;

        // Realm is initialised and given its default configuration before the migrator and
        // trackers run, so any default realm they open uses it.
        Realm.init(this);
        Realm.setDefaultConfiguration(RealmUtils.configuration());
        LegacyDatabaseMigrator.migrateLegacyUser(this);

        locationTracker = new LocationTracker(this);
        BusProvider.getBus().register(locationTracker);
        eventTracker = new EventTracker(this, locationTracker);
        wearManager = new WearManager(this);

        registerActivityLifecycleCallbacks(this);
        // Called after lifecycle registration, so the tracker is ready before the first activity
        // start is reported.
        eventTracker.onCreated();
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public LocationTracker getLocationTracker() {
        return locationTracker;
    }

    /**
     * Returns the same tracker as getLocationTracker.
     */
    public LocationTracker getLocationService() {
        return locationTracker;
    }

    public WearManager getWearManager() {
        return wearManager;
    }

    public boolean isLoggedIn() {
        return UserUtils.isUserLoggedIn();
    }

    /**
     * Saves the signed-in user and registers this device for push messages.
     */
    public void updateUser(User user) {
        UserUtils.updateUserModel(user);
        PushNotifications.registerDevice(this);
    }

    /**
     * Unregisters the device while the user is still stored, then wipes the cached models.
     */
    public void logout() {
        PushNotifications.unregisterDevice(this);
        locationTracker.removeGeofences();
        RealmUtils.handleUserLogout();
        cachedBitmap = null;
        // Runs after the stored models are wiped, so the watch sync and the widget refresh happen
        // in the logged-out state.
        wearManager.update();
        AppWidgetHelper.updateAllWidgets();
    }

    /**
     * Not named getDeviceId: Context.getDeviceId() (API 34) returns the virtual device id.
     */
    public String getDeviceUdid() {
        // The Settings.Secure ANDROID_ID for this device.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device the server registers is kept in Realm; its id is what unregisterDevice deletes.
     */
    public void registerDevice(String registrationId) {
        // A realm of its own, closed at the end of the method. The callback opens and closes a
        // separate one of its own.
        Realm realm = RealmUtils.getNewInstance();
        User user = UserUtils.getRealmUser(realm);
        if (user != null) {
            ApigeeClient.getInstance().registerDevice(user.getId(), user.getAccessToken(), registrationId, new Callback<BellyResponse<Device>>() {
                @Override
                public void onResponse(Call<BellyResponse<Device>> call, Response<BellyResponse<Device>> response) {
                    // The returned Device is inserted, or replaces the stored one with the same
                    // primary key, inside a single transaction.
                    if (response.isSuccessful() && response.body().data != null) {
                        Realm realm = RealmUtils.getNewInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().data);
                        realm.commitTransaction();
                        realm.close();
                    }
                }

                @Override
                public void onFailure(Call<BellyResponse<Device>> call, Throwable t) {
                }
            });
        }
        realm.close();
    }

    public void unregisterDevice() {
        Realm realm = RealmUtils.getNewInstance();
        User user = UserUtils.getRealmUser(realm);
        // The first stored device. When there is none, or no user, nothing is sent.
        Device device = realm.where(Device.class).findFirst();
        if (user != null && device != null) {
            ApigeeClient.getInstance().unregisterDevice(user.getId(), device.getId(), user.getAccessToken(), new Callback<BellyResponse<Device>>() {
                @Override
                public void onResponse(Call<BellyResponse<Device>> call, Response<BellyResponse<Device>> response) {
                }

                @Override
                public void onFailure(Call<BellyResponse<Device>> call, Throwable t) {
                }
            });
        }
        realm.close();
    }

    /**
     * Location on (the setting shared with notifications) starts geofencing; off removes the
     * fences and stops the tracker.
     */
    public void applyLocationSetting() {
        // The location switch is read from the same preference as notifications.
        if (PreferenceStore.areNotificationsEnabled(this)) {
            startGeofencing();
        } else {
            locationTracker.removeGeofences();
            locationTracker.stop();
        }
    }

    public void startGeofencing() {
        locationTracker.startLocationUpdates();
    }

    /**
     * Set while an outside screen (sign-in, a call to action) is up, so the app does not count as
     * having lost focus.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public HomeActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(HomeActivity activity) {
        currentActivity = activity;
    }

    public boolean isActivityResumed() {
        return activityResumed;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public boolean isScanOverlayShowing() {
        return scanOverlayShowing;
    }

    public void setScanOverlayShowing(boolean showing) {
        scanOverlayShowing = showing;
    }

    public void setScanOverlayVisible(boolean visible) {
        scanOverlayShowing = visible;
    }

    public void onScanOverlayClosed() {
        scanOverlayShowing = false;
    }

    public boolean isCheckinInProgress() {
        return checkinInProgress;
    }

    public void setCheckinInProgress(boolean inProgress) {
        checkinInProgress = inProgress;
    }

    public boolean isLowMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.lowMemory;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        eventTracker.onMemoryWarning();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The postfix increment compares the old count. Going from 0 to 1 reports a gain. When one
        // activity opens another, the new one starts before the old one stops, so the count goes
        // 1, 2, 1 and nothing is reported.
        if (startedActivities++ == 0 && !foreground) {
            eventTracker.onGainedFocus();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The prefix decrement compares the new count, so only the last stop reports the loss.
        if (--startedActivities == 0 && !foreground) {
            eventTracker.onLostFocus();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When one activity opens another, the old one pauses before the new one resumes, so the
        // flag ends true.
        activityResumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityResumed = false;
    }

    /**
     * Creation, state saving and destruction need no tracking.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
