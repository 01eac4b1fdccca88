/*
 * Handles the reply to the email lookup that the welcome fragment starts. If the call fails, or
 * the reply has no JSON array in its data, the fragment's controls are restored and an error
 * crouton is shown. A usable array becomes an AccountState, which sends the login activity to
 * create-account, password-reset or sign-in for the typed email. The fragment is held for the
 * whole call, and its fields are read only when the reply arrives.
 */
package com.selraro.android.ui.activity.loginV2;

import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.ui.util.UiHelper;
import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AccountLookupCallback implements Callback<BellyResponse<JsonArray>> {

  final LoginWelcomeFragment loginFragment;

  AccountLookupCallback(LoginWelcomeFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public void onFailure(Call<BellyResponse<JsonArray>> call, Throwable t) {
    // The lookup disabled the controls through showLoading, so they are given back before the
    // error appears.
    loginFragment.hideLoading();
    // getActivity returns null once the fragment is detached. The crouton is then skipped, but the
    // controls were still restored.
    if (loginFragment.getActivity() != null) {
      String error = loginFragment.getActivity().getResources().getString(R.string.something_wrong);
      UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, loginFragment.loginActivity, error, loginFragment.getString(R.string.try_again));
    }
  }

  @Override
  public void onResponse(Call<BellyResponse<JsonArray>> call, Response<BellyResponse<JsonArray>> response) {

    LoginWelcomeFragment.AccountState state = LoginWelcomeFragment.AccountState.NoUserDiscovered;

    if (!response.isSuccessful() || response.body().data == null || !response.body().data.isJsonArray()) {
      loginFragment.hideLoading();
      if (loginFragment.getActivity() != null) {
        String error = loginFragment.getActivity().getResources().getString(R.string.something_wrong);
        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, loginFragment.loginActivity, error, loginFragment.getString(R.string.try_again));
      }
    } else {
      // On success the controls are left in their loading state. Only a later failure, logout or
      // back-out in the fragment restores them.
      state = loginFragment.getAccountState(response.body().data);

      // If the view was never built, emailField is null and no step opens. The email is read now,
      // when the reply arrives, not when the lookup began.
      if (loginFragment.emailField != null) {
        String email = loginFragment.emailField.getText().toString();
        // An empty array gives NoUserDiscovered, so an unknown address leads to account creation.
        switch (state) {
          case NoUserDiscovered:
            loginFragment.loginActivity.showCreateAccount(email);
            break;
          case PasswordNotSet:
            loginFragment.loginActivity.showPasswordReset(email);
            break;
          case PasswordSet:
            loginFragment.loginActivity.showSignIn(email);
            break;
        }
      }
    }
  }
}
