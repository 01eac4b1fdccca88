/*
 * Collects a password and its confirmation for an email passed in as an argument, and checks them
 * locally. When they pass, it dims the form, shows the progress bar and sends a registration
 * request through ApigeeClient. The response comes back through CreateAccountCallback, which calls
 * onAccountCreated or onCreateAccountFailed. The first stores the user and hands off to the
 * activity's onLoggedIn; the second shows an error and restores the form. The email is read in
 * onCreate and the views are looked up in onCreateView, so submitForm relies on both having run.
 */
package com.selraro.android.ui.activity.loginV2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.BellyWebViewActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;

public class CreateAccountFragment extends LoginStepFragment {
    private static final String TAG = FormatUtils.getSimpleClassName(CreateAccountFragment.class);

    private EditText emailField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private RelativeLayout editTextContainer;
    private Button submitButton;
    /**
     * Taken from the "email" argument. It fills the email field and is passed to each tracking
     * call.
     */
    private String email;

    /**
     * Fades in when the form is submitted and fades out again on failure.
     */
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the fragment has to be created with an argument
        // bundle, as LoginActivity.showCreateAccount does. If the "email" key is missing, the
        // value here is null.
        email = getArguments().getString("email");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup containerView = (ViewGroup) inflater.inflate(R.layout.fragment_login_create_acct, container, false);

        setActionBarTitle(getString(R.string.create_new_account), containerView);

        emailField = (EditText) containerView.findViewById(R.id.create_acct_email_field);
        emailField.setText(email);

        passwordField = (EditText) containerView.findViewById(R.id.create_acct_password_field);
        // Password input types default to a monospace face, so the default typeface is set to
        // match the email field.
        passwordField.setTypeface(Typeface.DEFAULT);

        confirmPasswordField = (EditText) containerView.findViewById(R.id.create_acct_confirm_password_field);
        confirmPasswordField.setTypeface(Typeface.DEFAULT);
        // Lets the keyboard's Go action on the last field submit the same way as the button.
        confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        submitForm();
                        break;
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after submitForm.
                return false;
            }
        });

        submitButton = (Button) containerView.findViewById(R.id.create_acct_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        progressBar = (ProgressBar) containerView.findViewById(R.id.create_acct_progress);

        editTextContainer = (RelativeLayout) containerView.findViewById(R.id.create_acct_edit_text_container);

        TextView privacyLink = (TextView) containerView.findViewById(R.id.create_acct_privacy_link);
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both legal links open a bundled asset page in BellyWebViewActivity with a custom
                // title and the web action hidden. They differ only in the asset path and the
                // title.
                Uri uri = Uri.parse("file:///android_asset/web/privacy.html");
                Intent intent = new Intent(loginActivity, BellyWebViewActivity.class);
                intent.setData(uri);
                intent.putExtra("actionbar_title", getString(R.string.privacy_policy));
                intent.putExtra("hide_web_action", true);
                startActivity(intent);
                UiHelper.applyForwardTransition(loginActivity);
            }
        });

        TextView termsLink = (TextView) containerView.findViewById(R.id.create_acct_terms_link);
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("file:///android_asset/web/terms.html");
                Intent intent = new Intent(loginActivity, BellyWebViewActivity.class);
                intent.setData(uri);
                intent.putExtra("actionbar_title", getString(R.string.terms_of_service));
                intent.putExtra("hide_web_action", true);
                startActivity(intent);
                UiHelper.applyForwardTransition(loginActivity);
            }
        });

        RelativeLayout backButton = (RelativeLayout) containerView.findViewById(R.id.actionbar_back_container);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the activity's onBackPressed so that popLoginStep keeps
                // fragmentStack in step with the fragment back stack.
                loginActivity.onBackPressed();
                hideKeyboard();
            }
        });

        InputMethodManager inputMethodManager = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as soon as the form is built.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the privacy or terms page, not only on
        // first display.
        getTracker().trackCreateAccountView(email);
    }

    /**
     * LoginActivity calls this on the top step in onPause, and the back button calls it too. The
     * null check skips the work before onCreate has set loginActivity. The keyboard is hidden
     * through both password fields' window tokens.
     */
    @Override
    protected void hideKeyboard() {
        if (loginActivity != null) {
            InputMethodManager immr = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            immr.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), 0);
            immr.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        }
    }

    private void submitForm() {
        // The attempt is tracked before validation, so submissions that fail validation are
        // counted too.
        getTracker().trackCreateAccountSubmit(email);

        String password = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        // Validate
        boolean validPassword = FormatUtils.isNotEmptyString(password);
        boolean validConfirmPassword = FormatUtils.isNotEmptyString(confirmPassword);

        // Zero means no error; a non-zero value selects the message pair. For example, an empty
        // confirmation selects the "fields are required" pair, while "abc" against "abd" selects
        // the mismatch pair.
        int cropTitle = 0;
        int cropSubtitle = 0;

        if (!validPassword || !validConfirmPassword) {
            cropTitle = R.string.login_fields_are_required;
            cropSubtitle = R.string.try_again;
        }
        else if (!password.equals(confirmPassword)) {
            cropTitle = R.string.login_passwords_dont_match;
            cropSubtitle = R.string.login_passwords_dont_match_sub;
        }

        if (cropTitle != 0) {
            UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, loginActivity, loginActivity.getString(cropTitle), loginActivity.getString(cropSubtitle));

            // On any validation error both fields are cleared and focus returns to the first
            // password field, so the user re-enters both.
            confirmPasswordField.setText("");
            passwordField.setText("");
            passwordField.requestFocus();

            return;
        }

        // Over 250 ms the form fades to 15% and the button to 30% while the progress bar fades in.
        // onCreateAccountFailed runs the same values in reverse.
        ObjectAnimator.ofFloat(editTextContainer, "alpha", 1.0f, 0.15f).setDuration(250).start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 0.0f, 1.0f).setDuration(250);
        animator.addListener(new SubmitAnimationListener(this));

        ObjectAnimator.ofFloat(submitButton, "alpha", 1.0f, 0.3f).setDuration(250).start();

        animator.start();

        // The button and both password fields stay disabled while the request is in flight, which
        // blocks a second submit. onCreateAccountFailed re-enables them.
        submitButton.setEnabled(false);
        confirmPasswordField.setEnabled(false);
        passwordField.setEnabled(false);

        // Send request to the server to create account
        ApigeeClient.getInstance().registerWithEmail(emailField.getText().toString(),
                null,
                passwordField.getText().toString(),
                new CreateAccountCallback(this));

        // Hide soft keyboard
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), 0);

        confirmPasswordField.clearFocus();
        passwordField.clearFocus();
    }

    /**
     * CreateAccountCallback calls this on a successful response. The user is stored on the
     * application before onLoggedIn, which may start HomeActivity and finish the activity.
     */
    final void onAccountCreated(User user) {
        BellyApplication.from(loginActivity).updateUser(user);

        loginActivity.onLoggedIn(true, null);
    }

    /**
     * Handles both network failures and error statuses, so one generic message serves as title and
     * subtitle alike. The steps below undo the dimming and disabling done in submitForm.
     */
    final void onCreateAccountFailed() {
        UiHelper.showCroutonFromResources(UiHelper.CroutonType.CroutonError, loginActivity, R.string.something_wrong, R.string.something_wrong);

        ObjectAnimator.ofFloat(editTextContainer, "alpha", 0.15f, 1.0f).setDuration(250).start();

        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f).setDuration(250);
        animator.addListener(new ErrorAnimationListener(this));
        animator.start();

        ObjectAnimator.ofFloat(submitButton, "alpha", 0.3f, 1.0f).setDuration(250).start();

        submitButton.setEnabled(true);
        confirmPasswordField.setEnabled(true);
        passwordField.setEnabled(true);
    }
}
