/*
 * Asks the server to send a password email to the address passed in the arguments. The submit
 * button locks the form, shows progress and hands the request to PasswordResetCallback.
 * onPasswordResetFailed is the way back to an editable form, and the back control returns to the
 * previous login step.
 */
package com.selraro.android.ui.activity.loginV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.util.UiHelper;

/**
 * Sends the email that lets the user set a new password (users/forgot_password); used for an
 * account with no password yet and for a forgotten one.
 */
public class PasswordResetFragment extends LoginStepFragment {
    String email;
    private Button submitButton;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creator must put an "email" string in the arguments; the submit handler sends
        // whatever is read here.
        email = getArguments().getString("email");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_password_reset, container, false);
        setActionBarTitle(getString(R.string.reset_password), view);

        ((TextView) view.findViewById(R.id.password_reset_email)).setText(email);
        progressBar = (ProgressBar) view.findViewById(R.id.password_reset_progress);

        submitButton = (Button) view.findViewById(R.id.password_reset_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().tapSetPassword(email);
                // Disabling the button stops repeat taps from sending duplicate emails while the
                // request runs; only onPasswordResetFailed turns it back on.
                submitButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                ApigeeClient.getInstance().sendForgotPasswordEmail(email, new PasswordResetCallback(PasswordResetFragment.this));
            }
        });

        view.findViewById(R.id.actionbar_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginActivity.onBackPressed();
            }
        });
        return view;
    }

    /**
     * Left empty: the view built here has no editable field to raise a keyboard.
     */
    @Override
    protected void hideKeyboard() {
    }

    /**
     * Shows an error banner and puts the form back as it was before the tap, so the user can
     * retry.
     */
    void onPasswordResetFailed() {
        UiHelper.showCroutonFromResources(UiHelper.CroutonType.CroutonError, loginActivity, R.string.something_wrong, R.string.try_again);
        submitButton.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
