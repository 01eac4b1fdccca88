/*
 * Dialog cancel listener that finishes the home activity, so backing out of the dialog also closes
 * the screen.
 */
package com.selraro.android.ui.activity;

import android.content.DialogInterface;

class HomeCancelListener implements DialogInterface.OnCancelListener {
  final HomeActivity activity;

  HomeCancelListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    activity.finish();
  }
}
