/*
 * Click handler that records a share event with the current bite's id, then lets NewBite send a
 * share intent built from that bite.
 */
package com.selraro.android.ui.activity;

import android.view.View;

import com.selraro.android.model.bite.NewBite;

class BiteShareClickListener implements View.OnClickListener {
  final BiteDetailsActivity activity;

  BiteShareClickListener(BiteDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.getEventTracker().trackShare(activity.bite.getId());
    NewBite.sendShareIntent(activity.bite, activity);
  }
}
