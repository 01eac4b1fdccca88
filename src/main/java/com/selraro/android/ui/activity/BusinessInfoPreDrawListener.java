/*
 * Pre-draw hook that starts the activity's entry animation once, just before the view first draws.
 */
package com.selraro.android.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class BusinessInfoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final BusinessInfoActivity activity;
  final View view;

  BusinessInfoPreDrawListener(BusinessInfoActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public boolean onPreDraw() {
    // Removing itself first stops the animation restarting on later frames; returning true lets
    // this frame draw.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    activity.startEntryAnimation(view);
    return true;
  }
}
