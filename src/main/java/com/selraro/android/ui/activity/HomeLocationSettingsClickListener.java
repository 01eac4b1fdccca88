/*
 * Dialog button handler that records acceptance of the location prompt, opens the system location
 * settings screen, then finishes the home activity.
 */
package com.selraro.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class HomeLocationSettingsClickListener implements DialogInterface.OnClickListener {
  final HomeActivity activity;

  HomeLocationSettingsClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.updateLocationPromptState(true);

    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    // NEW_TASK starts the settings screen in a task of its own.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    activity.finish();
  }
}
