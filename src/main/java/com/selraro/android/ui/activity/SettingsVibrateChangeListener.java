/*
 * A non-Boolean value is skipped, yet true is still returned, so the preference accepts every
 * change; commit writes the flag synchronously.
 */
package com.selraro.android.ui.activity;

import android.content.Context;
import android.preference.Preference;

/**
 * Writes the vibrate flag to preferences and reports it to the event tracker.
 */
class SettingsVibrateChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsActivity activity;

  SettingsVibrateChangeListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object o) {
    if (o instanceof Boolean) {
      boolean value = (boolean) o;
      // The key lives in the same belly_notification_prefs file as the sound and never-again
      // settings.
      activity.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
        .edit().putBoolean("notificationVibrateEnabled", value).commit();
      activity.getEventTracker().toggleVibrate(value);
    }

    return true;
  }
}
