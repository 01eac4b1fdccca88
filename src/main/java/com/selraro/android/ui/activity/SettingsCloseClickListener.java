/*
 * Close button handler that finishes the settings activity, then applies UiHelper's back
 * transition to the exit.
 */
package com.selraro.android.ui.activity;

import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class SettingsCloseClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  SettingsCloseClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
    UiHelper.applyBackTransition(activity);
  }
}
