/*
 * Base activity that runs Facebook and Google sign-in, links and unlinks those accounts with the
 * server through ApigeeClient, and reports each outcome to LoginFlowListeners held by weak
 * references. A Google flow starts in launchGoogleSignIn and comes back through onActivityResult.
 * That method stores the account's email and photo, then either links the account or logs in with
 * its server auth code. Facebook results go to the SDK's CallbackManager first. Each server
 * callback notifies the listeners and then calls endSocialLoginFlow, which clears the application
 * foreground flag that launchGoogleSignIn and prepareFacebookLogin raise before leaving for the
 * provider's UI. onCreate must run before any other method, since it creates the listener list and
 * both sign-in clients.
 */
package com.selraro.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.loginV2.LoginActivity;
import com.selraro.android.ui.activity.loginV2.LoginFlowListener;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseBellyActivity extends AppCompatActivity {

    /**
     * The types of login providers available
     */
    public static enum LoginProvider {
        /**
         * Only Facebook and Google make showLoginError notify listeners of a failure; Email and
         * Unknown show the error message and nothing more.
         */
        Email,
        Facebook,
        Google,
        Unknown;

        /**
         * Returns the provider name to be used when calling the apiGEE API
         */
        public String getProviderName() {
            // unlinkSocialAccount sends this string as the provider name; Unknown reaches the
            // default branch and gives "unknown".
            switch (this) {
                case Email:
                    return "email";
                case Facebook:
                    return "facebook";
                case Google:
                    return "google_plus";
                default:
                    return "unknown";
            }
        }
    }


    static final String logTag = FormatUtils.getSimpleClassName(BaseBellyActivity.class);

    /**
     * Built in onCreate asking for a server auth code, email and profile; launchGoogleSignIn and
     * logoutGoogle both use it, so neither may run before onCreate.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * onActivityResult hands every result to this manager first, so the Facebook SDK consumes its
     * own results before the Google request code is checked.
     */
    private CallbackManager callbackManager;

    // List of login listeners to update in case login is successful or not
    private ArrayList<WeakReference<LoginFlowListener>> loginListeners;

    // Flags to check whether they user wants to login or just link an account
    private boolean googleSignInPending;
    /**
     * The Google flag above decides in onActivityResult whether a returned account is linked
     * (true) or used to log in (false). startGoogleLogin and reselectGoogleAccount set it true,
     * and only onCreate resets it to false. This Facebook flag is set by startFacebookLogin and is
     * package-visible.
     */
    boolean facebookLoginPending;


    // =================================================================
    //
    //    Private methods
    //
    // =================================================================

    private void notifyLoginFailed(LoginProvider loginProvider) {
        // Cleared references are skipped but stay in the list until removeLoginListener prunes
        // them. Failure also ends the flow, which drops the foreground flag.
        for (WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
            LoginFlowListener loginListener = listenerCandidate.get();
            if (loginListener != null) {
                loginListener.onLoginFailed(loginProvider);
            }
        }

        endSocialLoginFlow();
    }

    /**
     * Same fan-out as notifyLoginFailed but calls onLoggedOut. logoutFacebook reaches it directly,
     * and logoutGoogle reaches it once sign-out completes.
     */
    void notifyLogout(LoginProvider loginProvider) {
        for (WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
            LoginFlowListener loginListener = listenerCandidate.get();

            if (loginListener != null) {
                loginListener.onLoggedOut(loginProvider);
            }
        }

        endSocialLoginFlow();
    }

    /**
     * commit() writes synchronously, so the rejection flag is false by the time this returns.
     */
    protected void clearFacebookSession() {
        // First logout Facebook
        LoginManager.getInstance().logOut();

        // Reset the "user_rejected_fb_post" flag as well
        getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE).edit().putBoolean("user_rejected_fb_post", false).commit();
    }

    /**
     * Undoes the setForeground(true) made when a sign-in UI was launched. Every server success
     * path, failure notification and logout notification ends here.
     */
    private void endSocialLoginFlow() {
        BellyApplication.from(this).setForeground(false);
    }

    // =================================================================
    //
    //    Public methods
    //
    // =================================================================

    /**
     * The context fragments inflate their views with: this activity and its theme.
     */
    public class ContextHolder {
        /**
         * All three getters return this activity itself, so a caller gets the same context
         * whichever one it asks for.
         */
        public Context getContext() {
            return BaseBellyActivity.this;
        }

        public Context getInflationContext() {
            return BaseBellyActivity.this;
        }

        public Context getThemedContext() {
            return BaseBellyActivity.this;
        }
    }

    /**
     * getContextHolder and getThemeHelper each allocate a new holder per call. The holders carry
     * no state beyond the outer activity, so any holder serves as well as another.
     */
    public ContextHolder getContextHolder() {
        return new ContextHolder();
    }

    public ContextHolder getThemeHelper() {
        return new ContextHolder();
    }

    /**
     * Initiates a login using Facebook
     */
    public void startFacebookLogin() {
        // The flag is set before the SDK call so it is already in place when the result comes
        // back.
        facebookLoginPending = true;
        prepareFacebookLogin();
    }

    /**
     * Initiates a login using Google Plus
     */
    public void startGoogleLogin() {
        // With the flag set, onActivityResult links the returned account to the current user
        // instead of logging in with it.
        googleSignInPending = true;
        launchGoogleSignIn();
    }

    /**
     * Redirects the user to the login screen and finishes the current activity.
     */
    protected void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UiHelper.applyForwardTransition(this);
        // Finishing after starting the login screen removes this screen from the back stack.
        finish();
    }

    /**
     * Logs the user out of the app and the social networks, then returns to the login screen.
     */
    protected void logout() {
        // The application-level logout runs first, then the social sessions. logoutGoogle is
        // asynchronous and returns at once when no Google email is stored, so the redirect below
        // does not wait for it.
        BellyApplication.from(this).logout();

        logoutFacebook();
        logoutGoogle();

        redirectToLogin();
    }

    /**
     * Returns true if a Google account email is stored.
     */
    public boolean isGoogleConnected() {
        // Reads the email written in onActivityResult and cleared when logoutGoogle completes.
        // Because the email is stored before the server call, this reads true even if linking
        // later fails.
        return FormatUtils.isNotEmptyString(PreferenceStore.getGoogleEmail(this));
    }

    /**
     * Clears the Facebook session and removes the Facebook link from the account.
     */
    public void disconnectFacebook() {
        // The session is cleared locally before the server unlink, so the device is logged out of
        // Facebook even if unlinkSocialAccount fails.
        clearFacebookSession();
        unlinkSocialAccount(LoginProvider.Facebook);
    }

    /**
     * Signs out of Google so that another account can be selected for linking.
     */
    public void reselectGoogleAccount() {
        // The flag is set first so the next Google result is linked. logoutGoogle then signs out,
        // so the account chooser appears again, and it also unlinks the old account on the server.
        googleSignInPending = true;
        logoutGoogle();
    }

    // =================================================================
    //
    //    Camera methods
    //
    // =================================================================
    public boolean checkCameraPermission() {
        // Check if we have camera permission
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

        // Returns false right after asking. The user's answer arrives later in
        // onRequestPermissionsResult with request code 10, so the caller has to check again after
        // that.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
            return false;
        }

        return true;
    }

    // =================================================================
    //
    //    Facebook methods
    //
    // =================================================================

    public void logInWithFacebookPermissions() {

        // Opens the Facebook login UI for the basic profile and email; the result returns through
        // onActivityResult to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(
                "public_profile",
                "email"
        ));
    }

    /**
     * Check location permission and request it if missing.
     *
     * @return True if we already have ACCESS_FINE_LOCATION permission
     */
    protected boolean checkLocationPermission() {
        // Check if we have fine location permission
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        // Same pattern as checkCameraPermission, but with request code 9.
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 9);
            return false;
        }

        return true;
    }

    // =================================================================
    //
    //    Google login methods
    //
    // =================================================================

    /**
     * Launched Google's sign in activity
     */
    public void launchGoogleSignIn() {
        // The foreground flag is raised before leaving for Google's UI and lowered by
        // endSocialLoginFlow. onActivityResult matches request code 12445.
        BellyApplication.from(this).setForeground(true);
        startActivityForResult(googleSignInClient.getSignInIntent(), 12445);
    }

    // =================================================================
    //
    //    Facebook login methods
    //
    // =================================================================

    /**
     * Starts the Facebook login with the read permissions.
     */
    public void prepareFacebookLogin() {
        // Like launchGoogleSignIn, this raises the foreground flag before the SDK leaves this
        // activity.
        BellyApplication.from(this).setForeground(true);
        logInWithFacebookPermissions();
    }

    /**
     * Disconnects the Facebook user associated with
     * this application so that account selection is prompted every time the
     * user wants to authorize the application.
     */
    public void logoutFacebook() {
        // Unlike disconnectFacebook, this does not unlink the account on the server; it only
        // clears the session and tells the listeners.
        clearFacebookSession();
        notifyLogout(LoginProvider.Facebook);
    }

    // =================================================================
    //
    //    Google login methods
    //
    // =================================================================

    /**
     * Disconnects the Google plus user associated with
     * this application so that account selection is prompted every time the
     * user wants to authorize the application.
     */
    public void logoutGoogle() {
        // Stop if we are not really logged in
        if (!FormatUtils.isNotEmptyString(PreferenceStore.getGoogleEmail(this)))
            return;

        // The listener is scoped to this activity. onComplete runs whether or not sign-out
        // succeeded. It clears the stored email and photo, unlinks Google on the server, then
        // notifies the listeners.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                PreferenceStore.setGoogleEmail(BaseBellyActivity.this, "");
                PreferenceStore.setGooglePlusProfileImage(BaseBellyActivity.this, "");

                BaseBellyActivity.this.unlinkSocialAccount(LoginProvider.Google);
                BaseBellyActivity.this.notifyLogout(LoginProvider.Google);
            }
        });

    }

    // =================================================================
    //
    //    Login flow methods
    //
    // =================================================================

    public void removeLoginListener(LoginFlowListener loginFlowListener) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        ArrayList<WeakReference<LoginFlowListener>> toRemove = new ArrayList<WeakReference<LoginFlowListener>>();

        for (WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
            LoginFlowListener loginListener = listenerCandidate.get();

            // Cleared references are pruned as well. Every entry equal to the argument is removed,
            // so a listener that was added twice is removed fully.
            if ((loginListener == null) || loginListener.equals(loginFlowListener)) {
                toRemove.add(listenerCandidate);
            }
        }

        loginListeners.removeAll(toRemove);
    }

    // =================================================================
    //
    //    apiGEE login/unlink methods
    //
    // =================================================================

    protected void loginWithFacebookToken(String token) {
        //@formatter:off
        ApigeeClient.getInstance().loginWithFacebook( token, new retrofit2.Callback<BellyResponse<User>>() {
            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                showLoginError(LoginProvider.Facebook, null);
            }

            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                // A non-success reply and a transport failure both end in showLoginError, which
                // reports onLoginFailed for Facebook.
                if (response.isSuccessful()) {
                    // body() is read only on success. The returned user is stored before the
                    // listeners hear onStepCompleted.
                    BellyApplication.from(BaseBellyActivity.this).updateUser(response.body().data);

                    for (WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
                        LoginFlowListener loginListener = listenerCandidate.get();

                        if (loginListener != null) {
                            loginListener.onStepCompleted(LoginProvider.Facebook);
                        }
                    }

                    BaseBellyActivity.this.endSocialLoginFlow();
                }
                else {
                    showLoginError(LoginProvider.Facebook, null);
                }
            }
        });
        //@formatter:on
    }

    private void unlinkSocialAccount(final LoginProvider loginProvider) {
        Realm realm = Realm.getDefaultInstance();
        User realmUser = UserUtils.getRealmUser(realm);
        // The id and token are copied out and the Realm instance is closed before the asynchronous
        // call, so no Realm stays open across the network round trip.
        final String userID = realmUser.getId();
        final String accessToken = realmUser.getAccessToken();
        realm.close();

        // On success the returned user replaces the stored model, and the listeners get
        // onSocialAccountUnlinked instead of onStepCompleted.
        ApigeeClient.getInstance().removeExternalAuth(userID, accessToken, loginProvider.getProviderName(), new Callback<BellyResponse<User>>() {
            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                showLoginError(loginProvider, null);
            }

            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                if (response.isSuccessful()) {
                    // Update the model
                    UserUtils.updateUserModel(response.body().data);

                    for (WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
                        LoginFlowListener loginListener = listenerCandidate.get();

                        if (loginListener != null) {
                            loginListener.onSocialAccountUnlinked(loginProvider);
                        }
                    }

                    BaseBellyActivity.this.endSocialLoginFlow();
                }
                else {
                    showLoginError(loginProvider, null);
                }
            }
        });
    }

    protected void linkSocialAccount(final String token, final BaseBellyActivity.LoginProvider loginProvider) {
        // Add the external authorization token to apiGEE
        Realm realm = Realm.getDefaultInstance();
        User realmUser = UserUtils.getRealmUser(realm);
        final String userID = realmUser.getId();
        final String accessToken = realmUser.getAccessToken();
        realm.close();

        // Reads the user from Realm the same way as unlinkSocialAccount. For Google, the token is
        // the server auth code from onActivityResult. Success stores the user and reports
        // onStepCompleted.
        ApigeeClient.getInstance().addExternalAuth(accessToken, userID, loginProvider, token, new Callback<BellyResponse<User>>() {
            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                showLoginError(loginProvider, null);
            }

            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                if (response.isSuccessful()) {
                    BellyApplication.from(BaseBellyActivity.this).updateUser(response.body().data);

                    for (WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
                        LoginFlowListener loginListener = listenerCandidate.get();

                        if (loginListener != null) {
                            loginListener.onStepCompleted( loginProvider );
                        }
                    }

                    BaseBellyActivity.this.endSocialLoginFlow();
                }
                else {
                    showLoginError(loginProvider, null);
                }
            }
        });
    }

    /**
     * Mirrors loginWithFacebookToken, using the Google server auth code and LoginProvider.Google.
     */
    protected void loginWithGoogleToken(String token) {
        //@formatter:off
        ApigeeClient.getInstance().loginWithGoogle( token, new retrofit2.Callback<BellyResponse<User>>() {
            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                showLoginError( LoginProvider.Google, null );
            }

            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                if( response.isSuccessful() ) {
                    BellyApplication.from(BaseBellyActivity.this).updateUser(response.body().data);

                    for(WeakReference<LoginFlowListener> listenerCandidate : loginListeners) {
                        LoginFlowListener loginListener = listenerCandidate.get();

                        if( loginListener != null ) {
                            loginListener.onStepCompleted( LoginProvider.Google );
                        }
                    }

                    BaseBellyActivity.this.endSocialLoginFlow();
                }
                else {
                    showLoginError( LoginProvider.Google, null );
                }
            }
        } );
        //@formatter:on
    }

    // =================================================================
    //
    //    Helper methods
    //
    // =================================================================

    private void showLoginError(LoginProvider loginProvider, String errorMessage) {
        // A null message falls back to the generic string; every caller in this class passes null.
        if (errorMessage == null) {
            errorMessage = getString(R.string.something_wrong);
        }

        UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, this, errorMessage, getString(R.string.please_try_again_later));

        // Only social providers notify the listeners and end the flow. For Email or Unknown the
        // error message is the only effect, and the foreground flag stays as it was.
        if (loginProvider == LoginProvider.Facebook || loginProvider == LoginProvider.Google) {
            notifyLoginFailed(loginProvider);
        }
    }

    public void addLoginListener(LoginFlowListener loginFlowListener) {
        // There is no duplicate check, so adding the same listener twice delivers each event
        // twice. The weak reference drops a listener that is otherwise unreachable without a call
        // to removeLoginListener.
        loginListeners.add(new WeakReference<LoginFlowListener>(loginFlowListener));
    }

    // =================================================================
    //
    //    Activity lifecycle callbacks
    //
    // =================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is created before super.onCreate so that any listener registered while
        // fragments are restored during that call finds it.
        loginListeners = new ArrayList<WeakReference<LoginFlowListener>>();

        super.onCreate(savedInstanceState);

        googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .requestEmail()
                .requestProfile()
                .build());

        googleSignInPending = false;


        callbackManager = CallbackManager.Factory.create();
        // Facebook results reach this callback only because onActivityResult forwards them to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops all listener references when the activity is destroyed.
        loginListeners.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Handles the results of the Facebook and Google sign-in flows.
     *
     * @param requestCode Request code
     * @param resultCode  Result code of the finished activity
     * @param data        Returned data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // callbackManager returns true when the result belongs to the Facebook SDK, which has then
        // handled it through the registered callback.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            // Already consumed by FB SDK
            return;
        }

        if (requestCode == 12445) {
            if (resultCode == RESULT_OK) {
                GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                GoogleSignInAccount googleSignInAccount = googleSignInResult.getSignInAccount();
                // The server receives the server auth code, which exists because the client was
                // built with requestServerAuthCode.
                String googleAuthCode = googleSignInAccount.getServerAuthCode();

                Uri photoUri = googleSignInAccount.getPhotoUrl();

                // A missing photo leaves any previously stored image in place.
                if (photoUri != null) {
                    PreferenceStore.setGooglePlusProfileImage(this, photoUri.toString());
                }

                PreferenceStore.setGoogleEmail(this, googleSignInAccount.getEmail());

                // For example, after startGoogleLogin the flag is true, so the code goes to
                // linkSocialAccount. A direct launchGoogleSignIn with the flag still false logs in
                // with the code instead.
                if (googleSignInPending) {
                    this.linkSocialAccount(googleAuthCode, LoginProvider.Google);
                }
                else {
                    this.loginWithGoogleToken(googleAuthCode);
                }
            }
            else {
                // Any result other than RESULT_OK, including a cancel, reports failure and ends
                // the flow.
                notifyLoginFailed(LoginProvider.Google);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to super, so code that calls checkCameraPermission (code 10) or
        // checkLocationPermission (code 9) must handle the answer in an override.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
