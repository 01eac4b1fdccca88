/*
 * Retrofit callback for a bite claim that reports back to the details activity: a 2xx response
 * passes the unwrapped NewBite to onBiteClaimed, and a transport failure or non-2xx status both
 * call onClaimFailed.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.BellyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BiteClaimCallback implements Callback<BellyResponse<NewBite>> {
  final BiteDetailsActivity activity;

  BiteClaimCallback(BiteDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<BellyResponse<NewBite>> call, Throwable t) {
    activity.onClaimFailed();
  }

  @Override
  public void onResponse(Call<BellyResponse<NewBite>> call, Response<BellyResponse<NewBite>> response) {
    if (response.isSuccessful()) {
      activity.onBiteClaimed(response.body().data);
    } else {
      activity.onClaimFailed();
    }
  }
}
