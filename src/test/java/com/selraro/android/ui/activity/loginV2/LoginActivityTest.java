/*
 * Drives LoginActivity through its email-first flow. Submitting an email leads to a create-account
 * step for a new address or a sign-in step for the seeded one, and each path is followed to
 * HomeActivity, to an error message or back to the welcome controls. Facebook and Google sign-in
 * are simulated by answering the intent the activity starts for a result with a token. The
 * location prompt is answered by calling onRequestPermissionsResult by hand. A second start in the
 * same test shows whether the session and the permission answer persisted.
 */
package com.selraro.android.ui.activity.loginV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.selraro.android.R;
import com.selraro.android.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class LoginActivityTest extends AppTestCase {

    /**
     * Each call builds a new activity, while app state such as the session carries over within a
     * test. The second-start checks rely on that.
     */
    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submitEmail(LoginActivity activity, String email) {
        ((TextView) activity.findViewById(R.id.editEmail)).setText(email);
        // The next step's views appear only after the email is processed, so callers wait for a
        // field of that step.
        activity.findViewById(R.id.login_submit_email).performClick();
    }

    /** The seeded account's email, which has a password: the sign-in step. */
    private LoginActivity atSignIn() {
        LoginActivity activity = start();
        // This address has a password, so submitting it leads to the sign-in step. The presence of
        // the password field marks that step.
        submitEmail(activity, "owner@loopcoffee.example");
        waitFor(() -> activity.findViewById(R.id.sign_in_password_field) != null);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * peekNextStartedActivity leaves the intent in place, so the condition can be checked
     * repeatedly. Only the next started intent is examined, so it must be the Home intent itself.
     */
    private void waitForHome(Activity activity) {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // An intent without a component does not count as reaching Home.
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
    }

    @Test
    public void newEmailCreatesAccountAndReachesHome() {
        LoginActivity activity = start();
        submitEmail(activity, "new@example.org");
        waitFor(() -> activity.findViewById(R.id.create_acct_password_field) != null);
        type(activity, R.id.create_acct_password_field, "secret1");
        type(activity, R.id.create_acct_confirm_password_field, "secret1");
        activity.findViewById(R.id.create_acct_submit_button).performClick();
        // After account creation the activity asks for location. Robolectric does not answer the
        // request itself, so the code asserted as 9 is echoed back by hand below.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The grant is also recorded on the application, so a later permission check agrees with
        // the result delivered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForHome(activity);
        assertTrue(app.isLoggedIn());
    }

    @Test
    public void knownEmailSignsInAndTheNextStartSkipsLogin() {
        // Location is granted up front, so no prompt needs answering and sign-in goes straight on
        // to Home.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity activity = atSignIn();
        type(activity, R.id.sign_in_password_field, "beans1234");
        activity.findViewById(R.id.sign_in_submit_button).performClick();
        waitForHome(activity);

        LoginActivity again = start();
        // A second start with the saved session goes to Home without showing the email field.
        waitForHome(again);
        assertNull(again.findViewById(R.id.editEmail));
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity activity = atSignIn();
        type(activity, R.id.sign_in_password_field, "wrong");
        activity.findViewById(R.id.sign_in_submit_button).performClick();
        waitFor(() -> screenText(activity).contains("Wrong email or password"));
        // A wrong password must show the error and start no activity.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void emptyEmailIsRefused() {
        LoginActivity activity = start();
        submitEmail(activity, "");
        waitFor(() -> true);
        // An empty email is refused on the field itself, and no create-account step appears.
        assertEquals("Please enter a valid email address", ((TextView) activity.findViewById(R.id.editEmail)).getError().toString());
        assertNull(activity.findViewById(R.id.create_acct_password_field));
    }

    @Test
    public void forgotPasswordSendsTheResetEmail() {
        LoginActivity activity = atSignIn();
        activity.findViewById(R.id.sign_in_forgot_password).performClick();
        waitFor(() -> activity.findViewById(R.id.password_reset_submit_button) != null);
        activity.findViewById(R.id.password_reset_submit_button).performClick();
        waitFor(() -> screenText(activity).contains("Check your email for instructions."));
        // The server records the reset email as reset_password: followed by the address.
        assertTrue(server.emailsSent().contains("reset_password:owner@loopcoffee.example"));
    }

    @Test
    public void facebookTokenReachesHome() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity activity = start();
        activity.findViewById(R.id.login_facebook_sign_in).performClick();
        // The Facebook login is answered with an access_token extra as its result.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token-1"));
        waitForHome(activity);
    }

    @Test
    public void googleTokenReachesHome() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity activity = start();
        activity.findViewById(R.id.google_plus_sign_in_button).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Google sign-in is answered with an email and a server_auth_code extra.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "g@example.org").putExtra("server_auth_code", "g-code-1"));
        waitForHome(activity);
    }

    @Test
    public void cancelledFacebookLoginGivesTheControlsBack() {
        // Clears any existing Facebook session before the login flow is started.
        LoginManager.getInstance().logOut();
        LoginActivity activity = start();
        activity.findViewById(R.id.login_facebook_sign_in).performClick();
        // The button is disabled while the login is under way. A cancelled result must re-enable
        // it and the email field.
        assertFalse(activity.findViewById(R.id.login_facebook_sign_in).isEnabled());
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertTrue(activity.findViewById(R.id.login_facebook_sign_in).isEnabled());
        assertTrue(activity.findViewById(R.id.editEmail).isEnabled());
    }

    @Test
    public void mismatchedOrEmptyPasswordsAreRefused() {
        LoginActivity activity = start();
        submitEmail(activity, "mismatch@example.org");
        waitFor(() -> activity.findViewById(R.id.create_acct_password_field) != null);
        // With both password fields empty, the required-fields message shows. Different values
        // then show the mismatch message, clear the password field and create no session.
        activity.findViewById(R.id.create_acct_submit_button).performClick();
        waitFor(() -> screenText(activity).contains("All fields are required"));
        type(activity, R.id.create_acct_password_field, "secret1");
        type(activity, R.id.create_acct_confirm_password_field, "secret2");
        activity.findViewById(R.id.create_acct_submit_button).performClick();
        waitFor(() -> screenText(activity).contains("Passwords don't match"));
        assertEquals("", ((TextView) activity.findViewById(R.id.create_acct_password_field)).getText().toString());
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void backFromAStepReturnsToTheWelcomeAndBackThereLeaves() {
        LoginActivity activity = atSignIn();
        // The first back press leaves the sign-in step for the welcome controls. A second press
        // there finishes the activity.
        activity.onBackPressed();
        waitFor(() -> activity.findViewById(R.id.sign_in_password_field) == null);
        assertTrue(activity.findViewById(R.id.editEmail).isEnabled());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedLocationStillReachesHomeAndIsAskedOnce() {
        LoginActivity activity = atSignIn();
        type(activity, R.id.sign_in_password_field, "beans1234");
        activity.findViewById(R.id.sign_in_submit_button).performClick();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Denying location still lets sign-in continue to Home.
        activity.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        waitForHome(activity);

        LoginActivity again = start();
        waitForHome(again);
        // The next start reaches Home without another permission request, so a denied answer is
        // not asked again.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
