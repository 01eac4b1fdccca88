// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient. The
// sign-in screen is the host's: getSignInIntent names it (action
// com.google.android.gms.auth.GOOGLE_SIGN_IN); the run or the test hands the signed-in account in as
// that activity's result, RESULT_OK with the extras "email", "server_auth_code" and "photo_url"
// (Auth.GoogleSignInApi.getSignInResultFromIntent reads them).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra("server_client_id", options.serverClientId);
        intent.putExtra("request_email", options.email);
        intent.putExtra("request_profile", options.profile);
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
