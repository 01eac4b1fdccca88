/*
 * Retrofit callback for leaving a loyalty program; with a Void body only the status counts: 2xx
 * shows a toast and calls saveLoyaltyLeft, otherwise onLoyaltyLeaveFailed runs, and the loading
 * button is hidden in every case.
 */
package com.selraro.android.ui.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoyaltyLeaveCallback implements Callback<Void> {
  final BusinessInfoActivity activity;

  LoyaltyLeaveCallback(BusinessInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    activity.onLoyaltyLeaveFailed();
    activity.hideLoadingButton();
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    if (response.isSuccessful()) {
      Toast.makeText(activity, "Left Loyalty Program", Toast.LENGTH_SHORT).show();
      activity.saveLoyaltyLeft();
    } else {
      activity.onLoyaltyLeaveFailed();
    }

    activity.hideLoadingButton();
  }
}
