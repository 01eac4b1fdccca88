/*
 * Facebook login callback that turns the SDK outcome into linking the account or logging in on the
 * activity. Success, and a cancel that still leaves a token with public_profile granted, follow
 * one path: if a link is pending the token is linked and the pending flag cleared, otherwise a
 * login runs only when the app has no session. Errors, a missing token, or a declined
 * public_profile notify logout for the Facebook provider.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.app.BellyApplication;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Set;

class FacebookLoginCallback implements FacebookCallback {
  final BaseBellyActivity activity;

  @Override
  public void onCancel() {
    AccessToken token = AccessToken.getCurrentAccessToken();
    // A cancel with no current token leaves no Facebook session to use.
    if (token == null) {
      activity.notifyLogout(BaseBellyActivity.LoginProvider.Facebook);
      return;
    }

    Set<String> permissions = token.getPermissions();

    if (AccessToken.getCurrentAccessToken().getDeclinedPermissions().contains("public_profile")) {
      activity.notifyLogout(BaseBellyActivity.LoginProvider.Facebook);
      return;
    }

    // When public_profile is neither granted nor declined, a cancel changes nothing.
    if (permissions.contains("public_profile")) {
      if (activity.facebookLoginPending) {
        activity.linkSocialAccount(token.getToken(), BaseBellyActivity.LoginProvider.Facebook);
        activity.facebookLoginPending = false;
      } else if (!BellyApplication.from(activity).isLoggedIn()) {
        activity.loginWithFacebookToken(token.getToken());
      }
    }
  }

  @Override
  public void onError(FacebookException exception) {
    activity.notifyLogout(BaseBellyActivity.LoginProvider.Facebook);
  }

  @Override
  public void onSuccess(Object loginResult) {
    AccessToken token = AccessToken.getCurrentAccessToken();

    if (activity.facebookLoginPending) {
      activity.linkSocialAccount(token.getToken(), BaseBellyActivity.LoginProvider.Facebook);
      activity.facebookLoginPending = false;
    } else if (!BellyApplication.from(activity).isLoggedIn()) {
      activity.loginWithFacebookToken(token.getToken());
    }
  }

  FacebookLoginCallback(BaseBellyActivity activity) {
    this.activity = activity;
  }
}
