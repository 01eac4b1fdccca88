/*
 * Click handler that opens the details screen for the business's bite: it logs the opening, starts
 * BiteDetailsActivity for a result with the bite id as payload, then applies the forward
 * transition.
 */
package com.selraro.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selraro.android.ui.util.UiHelper;

class BusinessInfoBiteClickListener implements View.OnClickListener {
  final BusinessInfoActivity activity;

  BusinessInfoBiteClickListener(BusinessInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // With no business loaded there is no bite id, so the click is dropped.
    if (activity.business == null) return;

    activity.getEventTracker().trackBiteOpened(activity.business.getBite().getId(), activity.business.getId());
    Intent intent = new Intent(activity, BiteDetailsActivity.class);
    intent.putExtra("payload", activity.business.getBite().getId());
    activity.startActivityForResult(intent, 204);
    UiHelper.applyForwardTransition(activity);
  }
}
