/*
 * Settings screen built from preferences, with each row's behavior handed to a listener that is
 * given this activity. Those listeners call back into the package-visible fields and methods here:
 * the sound and location rows, the account page, the developer group and the two sign-out steps.
 * Sign-out is split in two. prepareSignOut ends the Facebook and Google sessions and clears the
 * stored Google email; finishSignOut then opens login on a fresh task. A Google API client
 * connects in onCreate, is used for the Google sign-out, and disconnects in onDestroy.
 */
package com.selraro.android.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.ui.activity.loginV2.LoginActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.events.EventTracker;

/**
 * Notification and location settings, the account page, sign-out, and developer options after ten
 * taps on the version. The preferences live in belly_notification_prefs under the keys the rest of
 * the app reads.
 */
public class SettingsActivity extends PreferenceActivity {
    /**
     * Package-visible, like the two preferences below, for code in this package that holds this
     * activity, such as its listeners.
     */
    final AtomicInteger developerTapCount = new AtomicInteger();
    Preference locationPreference;
    Preference soundPreference;
    private Preference developerOptions;
    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // belly_notification_prefs instead of the default shared preferences file.
        getPreferenceManager().setSharedPreferencesName("belly_notification_prefs");
        addPreferencesFromResource(R.xml.preferences);

        findPreference("notificationVibrateEnabled").setOnPreferenceChangeListener(new SettingsVibrateChangeListener(this));
        soundPreference = findPreference("notificationSound");
        soundPreference.setSummary(FormatUtils.getRingtoneTitle(PreferenceStore.getNotificationSound(this), this));
        soundPreference.setOnPreferenceChangeListener(new SettingsNotificationSoundListener(this));
        locationPreference = findPreference("notifications_enabled");
        locationPreference.setOnPreferenceChangeListener(new SettingsLocationChangeListener(this));
        findPreference("account").setOnPreferenceClickListener(new SettingsAccountClickListener(this));
        findPreference("sign_out").setOnPreferenceClickListener(new SettingsSignOutClickListener(this));

        Preference version = findPreference("version");
        try {
            version.setSummary(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; leave the summary empty otherwise.
        }
        version.setOnPreferenceClickListener(new DeveloperUnlockClickListener(this));
        // The reference is kept before the group is removed, because findPreference searches only
        // the attached screen and would not find it afterwards.
        developerOptions = findPreference("developer");
        // Runs before the removal below, so device_id is still found even if it sits inside the
        // developer group.
        findPreference("device_id").setSummary(BellyApplication.from(this).getDeviceUdid());
        getPreferenceScreen().removePreference(developerOptions);

        findViewById(R.id.settings_close).setOnClickListener(new SettingsCloseClickListener(this));

        apiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API).build();
        apiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on each resume, so it also counts a return from the account page.
        getEventTracker().showSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiClient.disconnect();
    }

    EventTracker getEventTracker() {
        return BellyApplication.from(this).getEventTracker();
    }

    void openAccountPage() {
        Intent intent = new Intent(this, BellyWebViewActivity.class);
        intent.setData(Uri.parse("https://www.rewards.example/account"));
        intent.putExtra("actionbar_title", getString(R.string.my_account));
        startActivity(intent);
        // Called after startActivity, so the transition applies to the screen just launched.
        UiHelper.applyForwardTransition(this);
    }

    void showDeveloperOptions() {
        // Puts back the exact Preference object removed in onCreate, with its children and
        // summaries.
        getPreferenceScreen().addPreference(developerOptions);
    }

    /**
     * Signs out of Facebook and Google; SettingsResultCallback then logs out of the app.
     */
    void prepareSignOut() {
        LoginManager.getInstance().logOut();
        PreferenceStore.setGoogleEmail(this, "");
        Auth.GoogleSignInApi.signOut(apiClient).setResultCallback(new SettingsResultCallback(this));
    }

    void finishSignOut() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes this screen and the signed-in screens below it, so Back cannot
        // return to them from login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
