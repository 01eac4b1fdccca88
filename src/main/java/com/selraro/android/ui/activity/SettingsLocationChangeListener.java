/*
 * Location switch handler: it disables the preference, then for a Boolean value tracks the toggle,
 * stores it as the notifications setting, and starts geofencing or reapplies the location setting.
 */
package com.selraro.android.ui.activity;

import android.preference.Preference;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.util.PreferenceStore;

class SettingsLocationChangeListener implements Preference.OnPreferenceChangeListener {
  final SettingsActivity activity;

  SettingsLocationChangeListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object o) {
    // This runs before the type check, so the switch is disabled whatever the value's type.
    activity.locationPreference.setEnabled(false);

    if (o instanceof Boolean) {
      boolean value = (boolean) o;
      activity.getEventTracker().trackNotificationsToggled(value);
      PreferenceStore.setNotificationsEnabled(activity, value);
      BellyApplication app = ((BellyApplication) activity.getApplication());

      // Turning location on starts geofencing; turning it off applies the setting, which stops it.
      if (value) app.startGeofencing();
      else app.applyLocationSetting();
    }

    // Returning true lets the preference keep the new value.
    return true;
  }
}
