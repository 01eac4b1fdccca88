/*
 * Click handler that closes the receipt screen by finishing its activity, with no transition
 * applied.
 */
package com.selraro.android.ui.activity;

import android.view.View;

class BiteReceiptCloseClickListener implements View.OnClickListener {
  final BiteReceiptActivity activity;

  BiteReceiptCloseClickListener(BiteReceiptActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
