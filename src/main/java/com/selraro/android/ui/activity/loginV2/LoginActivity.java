/*
 * Hosts the login steps as fragments and keeps its own fragmentStack of them alongside the
 * fragment manager's back stack, with the welcome step at the bottom. The show* methods push a
 * step that carries an "email" argument. Back presses go through popLoginStep, which either
 * finishes the activity at the welcome step or pops one step and lets the framework pop the
 * matching transaction. After login, onLoggedIn either launches HomeActivity and finishes, or
 * keeps the launch arguments for onRequestPermissionsResult to use later.
 */
package com.selraro.android.ui.activity.loginV2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.BaseBellyActivity.LoginProvider;
import com.selraro.android.ui.activity.BaseBellyContentActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.AppWidgetHelper;
import com.selraro.android.util.FormatUtils;

import java.util.Stack;

public class LoginActivity extends BaseBellyContentActivity implements LoginFlowListener {
    private static final String TAG = FormatUtils.getSimpleClassName(LoginActivity.class);

    /**
     * Mirrors the fragment back stack so the activity can peek at the current step. Each push
     * pairs with one back-stack entry.
     */
    private Stack<LoginStepFragment> fragmentStack;

    private boolean keyboardPending;

    /**
     * Hold the arguments of a deferred onLoggedIn call until onRequestPermissionsResult handles
     * request code 9.
     */
    private boolean pendingAnimate;
    private Bundle pendingExtras;

    /**
     * The step is pushed before the commit so peek() in onPause and popLoginStep sees it. The
     * back stack entry is named after the class, and back uses the "_back" animations.
     */
    private void showFragment(LoginStepFragment fragment) {
        fragmentStack.push(fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in_back, R.anim.anim_out_back);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.add(R.id.login_activty_content_frame, fragment);
        transaction.commit();
    }

    @Override
    public void onSocialAccountUnlinked(LoginProvider loginProvider) {
    }

    @Override
    public void onStepCompleted(LoginProvider loginProvider) {
        // Ordinals 0 to 2 complete the login and any other provider is ignored, so this depends on
        // LoginProvider's declaration order.
        switch (loginProvider.ordinal()) {
            case 0:
            case 1:
            case 2:
                getEventTracker().onLoginCompleted(loginProvider);
                this.onLoggedIn(true, null);
                break;
        }
    }

    @Override
    public void onStepFailed(LoginProvider loginProvider) {
    }

    @Override
    public void onLoggedOut(LoginProvider loginProvider) {
    }

    @Override
    public void onLoginFailed(LoginProvider loginProvider) {
    }

    /**
     * The three show* methods differ only in the step class. Each one passes the email under the
     * "email" key that CreateAccountFragment reads in onCreate.
     */
    public void showCreateAccount(String email) {
        CreateAccountFragment fragment = new CreateAccountFragment();

        Bundle args = new Bundle();

        args.putString("email", email);

        fragment.setArguments(args);

        showFragment(fragment);
    }

    public void showPasswordReset(String email) {
        PasswordResetFragment fragment = new PasswordResetFragment();

        Bundle args = new Bundle();

        args.putString("email", email);

        fragment.setArguments(args);

        showFragment(fragment);
    }

    public void showSignIn(String email) {
        SignInFragment fragment = new SignInFragment();

        Bundle args = new Bundle();

        args.putString("email", email);

        fragment.setArguments(args);

        showFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // popLoginStep returns true only after finishing from the welcome step. Otherwise super
        // pops the fragment back stack, matching the pop of fragmentStack.
        if (!popLoginStep()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, which is why
        // they and the theme come first.
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setTheme(R.style.BellyApp_Style_Login);

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        fragmentStack = new Stack<LoginStepFragment>();

        addLoginListener(this);

        // A user who is already logged in goes straight to onLoggedIn without animation. No
        // content view is set and fragmentStack stays empty.
        if (UserUtils.isUserLoggedIn()) {
            onLoggedIn(false, null);
        }
        else {
            setContentView(R.layout.activity_login);

            LoginWelcomeFragment loginWelcomeFragment = new LoginWelcomeFragment();

            fragmentStack.push(loginWelcomeFragment);

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The welcome step sits at the bottom of both stacks. popLoginStep finishes the
            // activity instead of popping it.
            transaction.addToBackStack(LoginWelcomeFragment.class.getName());
            transaction.replace(R.id.login_activty_content_frame, loginWelcomeFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the top step hides its keyboard. The stack is empty when the user was already
        // logged in at creation.
        if (fragmentStack != null && !fragmentStack.isEmpty()) {
            LoginStepFragment fragment = fragmentStack.peek();

            if (fragment != null) {
                fragment.hideKeyboard();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 9:
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BellyApplication.from(this).getLocationTracker().onLocationPermissionGranted();
                }

                // HomeActivity is launched whether or not the permission was granted, using the
                // arguments that onLoggedIn saved.
                launchActivity(HomeActivity.class, pendingAnimate, pendingExtras);

                pendingExtras = null;

                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns true only when it has finished the activity. Otherwise it pops the top step and
     * returns false, so the caller's super.onBackPressed pops the matching transaction. An empty
     * stack also returns false.
     */
    public boolean popLoginStep() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            LoginStepFragment currentFragment = fragmentStack.peek();

            if (currentFragment != null && currentFragment instanceof LoginWelcomeFragment) {
                finish();

                return true;
            }

            fragmentStack.pop();

            // Each welcome step still in the stack is reset to the Email provider after a later
            // step is left.
            for (LoginStepFragment fragment : fragmentStack) {
                if (fragment instanceof LoginWelcomeFragment) {
                    ((LoginWelcomeFragment) fragment).resetLoginProvider(LoginProvider.Email);
                }
            }

            // The email field is focused before the keyboard is forced open, so typing lands
            // there.
            if (fragmentStack.peek() instanceof LoginWelcomeFragment && keyboardPending) {
                ((LoginWelcomeFragment) fragmentStack.peek()).focusEmailField();

                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                keyboardPending = false;
            }
        }

        return false;
    }

    public void onLoggedIn(boolean animate, Bundle notificationBundle) {
        AppWidgetHelper.updateAllWidgets();

        SharedPreferences notifPrefs = getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);

        // Goes straight to HomeActivity when the prompt flag is already set or
        // checkLocationPermission returns true. Otherwise the flag is written first, so later
        // logins never take this branch again, and the arguments are kept for the permission
        // result.
        if (notifPrefs.getBoolean("saw_login_location_prompt", false) || checkLocationPermission()) {
            launchActivity(HomeActivity.class, animate, notificationBundle);
        }
        else {
            // commit() writes the preference synchronously, so the flag is on disk before this
            // method returns.
            getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE).edit().putBoolean("saw_login_location_prompt", true).commit();

            pendingExtras = notificationBundle;
            pendingAnimate = animate;
        }
    }

    /**
     * This activity finishes right after starting the target, so back from HomeActivity does not
     * return to login. The transition override is applied after startActivity and finish.
     */
    protected void launchActivity(Class<?> activityClass, boolean animated, Bundle notificationBundle) {
        Intent intent = new Intent(LoginActivity.this, activityClass);

        // Extras from a notification are copied onto the intent so the target activity receives
        // them.
        if (notificationBundle != null) {
            intent.putExtras(notificationBundle);
        }

        startActivity(intent);

        finish();

        if (animated) {
            UiHelper.applyForwardTransition(this);
        }
        else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Read by popLoginStep when backing out to the welcome step, which then clears it.
     */
    public void setKeyboardPending(boolean pending) {
        keyboardPending = pending;
    }
}
