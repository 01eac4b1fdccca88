/*
 * Handles the result of a password-reset request for a PasswordResetFragment. A successful
 * response shows a success crouton that asks the user to check their email and tracks the success
 * for the fragment's email. A transport failure or an error status goes to the fragment's
 * onPasswordResetFailed.
 */
package com.selraro.android.ui.activity.loginV2;

import com.selraro.android.R;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.ui.util.UiHelper;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PasswordResetCallback implements Callback<BellyResponse<JsonObject>> {
    final PasswordResetFragment fragment;

    PasswordResetCallback(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<BellyResponse<JsonObject>> call, Throwable t) {
        fragment.onPasswordResetFailed();
    }

    @Override
    public void onResponse(Call<BellyResponse<JsonObject>> call, Response<BellyResponse<JsonObject>> response) {
        // The response body is never read; only the status decides the outcome.
        if (response.isSuccessful()) {
            UiHelper.showCrouton(UiHelper.CroutonType.CroutonSuccess,
                    fragment.loginActivity,
                    fragment.loginActivity.getString(R.string.password_reset_success),
                    fragment.loginActivity.getString(R.string.check_email_for_instructions));

            fragment.getTracker().trackPasswordResetSuccess(fragment.email);
        }
        else {
            fragment.onPasswordResetFailed();
        }
    }
}
