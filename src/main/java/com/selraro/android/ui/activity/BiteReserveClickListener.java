/*
 * Click handler that logs a reservation event for the shown bite, then starts the claim through
 * the activity.
 */
package com.selraro.android.ui.activity;

import android.view.View;

class BiteReserveClickListener implements View.OnClickListener {
  final BiteDetailsActivity activity;

  BiteReserveClickListener(BiteDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Waitlisting or WaitlistingNext, ignoring case, gives join_waitlist; any other state gives
    // reserve_bite, e.g. "waitlisting" gives join_waitlist.
    String event = !activity.bite.getUserState().equalsIgnoreCase("WaitlistingNext")
      && !activity.bite.getUserState().equalsIgnoreCase("Waitlisting")
      ? "reserve_bite" : "join_waitlist";
    activity.getEventTracker().trackReservation(activity.bite.getId(), event);
    activity.claimBite();
  }
}
