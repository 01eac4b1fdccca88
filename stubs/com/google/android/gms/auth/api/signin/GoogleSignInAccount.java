// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount: the
// signed-in Google account as the sign-in result handed in by the run or the test describes it.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String serverAuthCode;
    private final Uri photoUrl;

    GoogleSignInAccount(String email, String serverAuthCode, Uri photoUrl) {
        this.email = email;
        this.serverAuthCode = serverAuthCode;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
