/*
 * Reports the result of a bite-details request to the activity that made it. A response with a
 * success status hands its body's data to onBiteFetched. A network failure, or a response with any
 * other status, ends in showLoadError, so the activity gets exactly one of these two calls per
 * request.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.model.bite.NewBite;
import com.selraro.android.model.core.BellyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads bite details; a network failure and a non-success response both show the load error.
 */
class BiteFetchCallback implements Callback<BellyResponse<NewBite>> {
  final BiteDetailsActivity activity;

  BiteFetchCallback(BiteDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<BellyResponse<NewBite>> call, Throwable t) {
    activity.showLoadError();
  }

  @Override
  public void onResponse(Call<BellyResponse<NewBite>> call, Response<BellyResponse<NewBite>> response) {
    if (response.isSuccessful()) activity.onBiteFetched(response.body().data);
    else activity.showLoadError();
  }
}
