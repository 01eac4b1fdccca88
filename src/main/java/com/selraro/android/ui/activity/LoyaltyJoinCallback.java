/*
 * Retrofit callback for joining a loyalty program: a 2xx response shows a toast and saves the
 * returned loyalty on the activity, any failure calls onLoyaltyJoinFailed, and every outcome hides
 * the loading button.
 */
package com.selraro.android.ui.activity;

import android.widget.Toast;

import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.core.Loyalty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoyaltyJoinCallback implements Callback<BellyResponse<Loyalty>> {
  final BusinessInfoActivity activity;

  LoyaltyJoinCallback(BusinessInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<BellyResponse<Loyalty>> call, Throwable t) {
    activity.onLoyaltyJoinFailed();
    activity.hideLoadingButton();
  }

  @Override
  public void onResponse(Call<BellyResponse<Loyalty>> call, Response<BellyResponse<Loyalty>> response) {
    if (response.isSuccessful()) {
      Toast.makeText(activity, "Joined Loyalty Program", Toast.LENGTH_SHORT).show();
      activity.saveLoyalty(response.body().data);
    } else {
      activity.onLoyaltyJoinFailed();
    }

    // Placed after the branch, so the loading button is hidden for 2xx and error statuses alike.
    activity.hideLoadingButton();
  }
}
