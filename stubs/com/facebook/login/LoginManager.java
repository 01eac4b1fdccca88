// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. logInWithReadPermissions starts
// the Facebook login screen for result (request code 64206, action com.facebook.LOGIN); the run or
// the test hands the login in as that activity's result: RESULT_OK with the extras "access_token"
// (String), "granted_permissions" and "declined_permissions" (String arrays; granted defaults to
// the requested ones) makes it the current AccessToken and reports onSuccess; RESULT_CANCELED
// reports onCancel; RESULT_OK without a token reports onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static LoginManager instance;

    private List<String> requestedPermissions = new ArrayList<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = new ArrayList<>(permissions);
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("permissions", requestedPermissions.toArray(new String[0]));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return true;
                }
                String token = data == null ? null : data.getStringExtra("access_token");
                if (resultCode != Activity.RESULT_OK || token == null) {
                    callback.onError(new FacebookException("Facebook login failed"));
                    return true;
                }
                String[] granted = data.getStringArrayExtra("granted_permissions");
                String[] declined = data.getStringArrayExtra("declined_permissions");
                AccessToken accessToken = new AccessToken(token,
                        granted != null ? Arrays.asList(granted) : requestedPermissions,
                        declined != null ? Arrays.asList(declined) : Collections.<String>emptyList());
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
                return true;
            }
        });
    }
}
