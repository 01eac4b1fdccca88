/*
 * Sign-out preference handler that calls prepareSignOut before tracking the event, then marks the
 * click handled.
 */
package com.selraro.android.ui.activity;

import android.preference.Preference;

class SettingsSignOutClickListener implements Preference.OnPreferenceClickListener {
  final SettingsActivity activity;

  SettingsSignOutClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    activity.prepareSignOut();
    activity.getEventTracker().trackSignedOut();
    return true;
  }
}
