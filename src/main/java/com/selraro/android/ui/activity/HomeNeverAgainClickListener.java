/*
 * Dialog button handler that stores set_never_again_location_prompt as true in the notification
 * preferences.
 */
package com.selraro.android.ui.activity;

import android.content.Context;
import android.content.DialogInterface;

class HomeNeverAgainClickListener implements DialogInterface.OnClickListener {
  final HomeActivity activity;

  HomeNeverAgainClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // commit writes synchronously, so the flag is saved before the handler returns.
    activity.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
      .edit().putBoolean("set_never_again_location_prompt", true).commit();
  }
}
