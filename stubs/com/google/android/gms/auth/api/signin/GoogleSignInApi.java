// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi: reads the
// sign-in screen's result (see GoogleSignInClient) and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new GoogleSignInResult(null);
        }
        String photo = data.getStringExtra("photo_url");
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("email"),
                data.getStringExtra("server_auth_code"), photo == null ? null : Uri.parse(photo)));
    }

    /**
     * Ignores the client and signs nothing out, unlike Play services; the returned result is
     * already a success.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
