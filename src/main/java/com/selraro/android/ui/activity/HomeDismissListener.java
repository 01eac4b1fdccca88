/*
 * Dialog dismiss listener that finishes the home activity whenever the dialog goes away, by any
 * route.
 */
package com.selraro.android.ui.activity;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnDismissListener {
  final HomeActivity activity;

  HomeDismissListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    activity.finish();
  }
}
