/*
 * Sign-out result callback: whatever the result, it logs the application out, then has the
 * settings activity finish signing out.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.app.BellyApplication;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class SettingsResultCallback implements ResultCallback {
  final SettingsActivity activity;

  SettingsResultCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Result result) {
    BellyApplication.from(activity).logout();
    activity.finishSignOut();
  }
}
