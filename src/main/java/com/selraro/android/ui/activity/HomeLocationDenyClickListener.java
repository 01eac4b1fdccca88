/*
 * Dialog button handler for refusing the location prompt; it records the refusal by calling
 * updateLocationPromptState with false.
 */
package com.selraro.android.ui.activity;

import android.content.DialogInterface;

class HomeLocationDenyClickListener implements DialogInterface.OnClickListener {
  final HomeActivity activity;

  HomeLocationDenyClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.updateLocationPromptState(false);
  }
}
