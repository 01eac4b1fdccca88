/*
 * Signs in with the email from the arguments and a typed password. A tap on submit locks the form,
 * shows progress, hides the keyboard and calls loginWithEmail. On a success status, the user from
 * the response is stored and the activity is told the user is logged in. A network error or any
 * other status goes to onSignInFailed. "Forgot password" and back both route through
 * loginActivity, and each hides the keyboard as it goes.
 */
package com.selraro.android.ui.activity.loginV2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.core.BellyResponse;
import com.selraro.android.model.user.User;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.util.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in a known email with its password (oauth/login); "forgot password" goes on to the reset
 * step.
 */
public class SignInFragment extends LoginStepFragment {
    private String email;
    private EditText passwordField;
    private Button submitButton;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an "email" string in the arguments; it is shown, tracked and sent with the
        // password.
        email = getArguments().getString("email");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_sign_in, container, false);
        setActionBarTitle(getString(R.string.sign_in), view);

        ((TextView) view.findViewById(R.id.sign_in_email)).setText(email);
        passwordField = (EditText) view.findViewById(R.id.sign_in_password_field);
        // Password input types otherwise draw in a monospace face; this matches the rest of the
        // form.
        passwordField.setTypeface(Typeface.DEFAULT);
        progressBar = (ProgressBar) view.findViewById(R.id.sign_in_progress);

        submitButton = (Button) view.findViewById(R.id.sign_in_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        view.findViewById(R.id.sign_in_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().tapForgotPassword(email);
                // The reset step's hideKeyboard does nothing, so the keyboard is dismissed here,
                // before the switch.
                hideKeyboard();
                loginActivity.showPasswordReset(email);
            }
        });

        view.findViewById(R.id.actionbar_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginActivity.onBackPressed();
                hideKeyboard();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the reset step counts again.
        getTracker().showEmailSignIn(email);
    }

    @Override
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the password field's window token, so this needs the view created in onCreateView.
        imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    }

    private void submitForm() {
        getTracker().tapEmailSignIn(email);
        String password = passwordField.getText().toString();
        // The form stays locked until the request answers; only onSignInFailed unlocks it, since a
        // success leaves this step.
        submitButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        hideKeyboard();

        ApigeeClient.getInstance().loginWithEmail(email, password, new Callback<BellyResponse<User>>() {
            @Override
            public void onResponse(Call<BellyResponse<User>> call, Response<BellyResponse<User>> response) {
                if (response.isSuccessful()) {
                    // The stored user is updated before onLoggedIn, so the code that runs next
                    // sees the new user.
                    BellyApplication.from(loginActivity).updateUser(response.body().data);
                    loginActivity.onLoggedIn(true, null);
                } else {
                    onSignInFailed();
                }
            }

            @Override
            public void onFailure(Call<BellyResponse<User>> call, Throwable t) {
                onSignInFailed();
            }
        });
    }

    private void onSignInFailed() {
        getTracker().trackSignInError(getString(R.string.sign_in_failed), getString(R.string.try_again));
        UiHelper.showCroutonFromResources(UiHelper.CroutonType.CroutonError, loginActivity, R.string.sign_in_failed, R.string.try_again);
        // The rejected password is cleared, so the next attempt starts from an empty field.
        passwordField.setText("");
        submitButton.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
