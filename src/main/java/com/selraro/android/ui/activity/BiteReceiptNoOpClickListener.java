/*
 * Click handler that does nothing; its constructor takes the receipt activity but keeps no
 * reference.
 */
package com.selraro.android.ui.activity;

import android.view.View;

class BiteReceiptNoOpClickListener implements View.OnClickListener {

  BiteReceiptNoOpClickListener(BiteReceiptActivity activity) {
  }

  @Override
  public void onClick(View view) {
    // Clicks are intentionally ignored.
  }
}
