/*
 * Preference click handler that counts taps in the activity's shared counter and shows developer
 * options on the tenth.
 */
package com.selraro.android.ui.activity;

import android.preference.Preference;

class DeveloperUnlockClickListener implements Preference.OnPreferenceClickListener {
  final SettingsActivity activity;

  DeveloperUnlockClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    int taps = activity.developerTapCount.incrementAndGet();
    // Only exactly 10 triggers; the reset to 0 means tap 20 triggers again, not tap 11.
    if (taps == 10) {
      activity.developerTapCount.set(0);
      activity.showDeveloperOptions();
    }
    return true;
  }
}
