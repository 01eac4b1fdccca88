/*
 * Preference click handler that opens the account page through the settings activity and returns
 * true to mark the click handled.
 */
package com.selraro.android.ui.activity;

import android.preference.Preference;

class SettingsAccountClickListener implements Preference.OnPreferenceClickListener {
  final SettingsActivity activity;

  SettingsAccountClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    activity.openAccountPage();
    return true;
  }
}
