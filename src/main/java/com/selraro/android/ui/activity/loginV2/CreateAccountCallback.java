/*
 * Relays the result of the account-creation request to its CreateAccountFragment. A successful
 * HTTP response hands the body's data to onAccountCreated, while a transport failure or a
 * non-successful status both go to onCreateAccountFailed.
 */
package com.selraro.android.ui.activity.loginV2;

import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CreateAccountCallback implements Callback<BellyResponse<User>> {
    final CreateAccountFragment fragment;

    CreateAccountCallback(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
        fragment.onCreateAccountFailed();
    }

    @Override
    public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
        // isSuccessful means a 2xx status; any other status is treated the same as a network
        // failure.
        if (response.isSuccessful()) {
            BellyResponse<User> result = response.body();
            fragment.onAccountCreated((result.data));
        }
        else {
            fragment.onCreateAccountFailed();
        }
    }
}
