/*
 * Retrofit callback for the user request that hands the user data from a successful response to
 * ScanOverlayActivity.onUserLoaded. Network failures and unsuccessful responses leave the activity
 * untouched.
 */
package com.selraro.android.ui.activity.scan;

import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserFetchCallback implements Callback<BellyResponse<User>> {

    final ScanOverlayActivity activity;

    UserFetchCallback(final ScanOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final Call<BellyResponse<User>> call, final Throwable throwable) {
        // Failures are ignored
    }

    @Override
    public void onResponse(final Call<BellyResponse<User>> call, final Response<BellyResponse<User>> response) {
        // isSuccessful is true for HTTP status codes from 200 to 299; any other status takes the
        // empty branch.
        if (response.isSuccessful()) {
            final BellyResponse<User> userResponse = response.body();
            this.activity.onUserLoaded(userResponse.data);
        } else {
            // Unsuccessful responses are ignored
        }
    }
}
