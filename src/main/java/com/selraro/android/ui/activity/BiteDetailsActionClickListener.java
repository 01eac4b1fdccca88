/*
 * Click handler that asks the details activity to animate its map toward the business, always
 * passing true.
 */
package com.selraro.android.ui.activity;

import android.view.View;

class BiteDetailsActionClickListener implements View.OnClickListener {

  final BiteDetailsActivity activity;

  BiteDetailsActionClickListener(BiteDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.animateMapToBusiness(true);
  }
}
