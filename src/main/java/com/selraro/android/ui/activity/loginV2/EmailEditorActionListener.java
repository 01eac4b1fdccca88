/*
 * Handles the Go key on the email keyboard exactly as the submit button does. An invalid address
 * is selected and marked with an error. A valid one disables the controls, starts the email lookup
 * with an AccountLookupCallback and hides the soft keyboard.
 */
package com.selraro.android.ui.activity.loginV2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.util.FormatUtils;

class EmailEditorActionListener implements TextView.OnEditorActionListener {

  final LoginWelcomeFragment loginFragment;

  EmailEditorActionListener(LoginWelcomeFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {

    // Other editor actions, such as Next or Done, fall through untouched.
    if (actionID == EditorInfo.IME_ACTION_GO) {
      if (!FormatUtils.isValidEmail(loginFragment.emailField.getText().toString())) {

        loginFragment.emailField.selectAll();
        loginFragment.emailField.setError("Please enter a valid email address");

      } else {
        loginFragment.showLoading();
        ApigeeClient.getInstance().checkEmailExists(loginFragment.emailField.getText().toString(),
            new AccountLookupCallback(loginFragment));
        InputMethodManager imm = (InputMethodManager) loginFragment.loginActivity
            .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginFragment.emailField.getWindowToken(), 0);

      }
    }

    // Returning false leaves the action unconsumed, so the widget's default handling still runs
    // afterwards.
    return false;
  }
}
