/*
 * Retrofit callback that routes a user request's result back to the camera activity: a 2xx
 * response hands the unwrapped user to onCardVerified, and a network failure or error status calls
 * onCardVerificationFailed.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BellyCameraUserCallback implements Callback<BellyResponse<User>> {
  final BellyCameraActivity activity;

  BellyCameraUserCallback(BellyCameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
    activity.onCardVerificationFailed();
  }

  @Override
  public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
    if (response.isSuccessful()) {
      // The user is read from the data field of the response wrapper.
      activity.onCardVerified(response.body().data);
    }

    else activity.onCardVerificationFailed();
  }
}
