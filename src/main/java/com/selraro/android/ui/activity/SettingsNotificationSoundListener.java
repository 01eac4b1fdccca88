/*
 * Notification sound handler: a String value is taken as a ringtone URI, its title is tracked and
 * shown as the summary, and the URI is stored under notificationSound.
 */
package com.selraro.android.ui.activity;

import android.content.Context;
import android.preference.Preference;

import com.selraro.android.util.FormatUtils;

class SettingsNotificationSoundListener implements Preference.OnPreferenceChangeListener {
  final SettingsActivity activity;

  SettingsNotificationSoundListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object o) {
    if (o instanceof String) {
      String uri = (String) o;
      String title = FormatUtils.getRingtoneTitle(uri, activity);
      activity.getEventTracker().tapNotificationSound(title);
      activity.soundPreference.setSummary(title);
      activity.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
        .edit().putString("notificationSound", uri).commit();
    }

    // Returning true lets the preference keep the value as well as the copy written above.
    return true;
  }
}
