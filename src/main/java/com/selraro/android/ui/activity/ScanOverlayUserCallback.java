/*
 * Retrofit callback for the scan overlay's user refresh: a 2xx response passes the new user to
 * saveUserAndRefresh, which stores it and rebuilds the QR code.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ScanOverlayUserCallback implements Callback<BellyResponse<User>> {
  final ScanOverlayActivityLegacy legacy;

  ScanOverlayUserCallback(ScanOverlayActivityLegacy legacy) {
    this.legacy = legacy;
  }

  @Override
  public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
    // Failures are ignored; the cached QR code stays shown.
  }

  @Override
  public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
    if (response.isSuccessful()) {
      // Non-2xx responses fall through with nothing changed.
      legacy.saveUserAndRefresh(response.body().data);
    }
  }
}
