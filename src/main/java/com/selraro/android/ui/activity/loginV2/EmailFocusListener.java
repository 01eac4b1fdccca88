/*
 * When the email field loses focus, this hides the soft keyboard and clears any validation error
 * on the field; gaining focus does nothing.
 */
package com.selraro.android.ui.activity.loginV2;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EmailFocusListener implements View.OnFocusChangeListener {

  final LoginWelcomeFragment loginFragment;

  EmailFocusListener(LoginWelcomeFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {

    if (!hasFocus) {
      InputMethodManager imm = (InputMethodManager) loginFragment.loginActivity
          .getSystemService(Activity.INPUT_METHOD_SERVICE);

      imm.hideSoftInputFromWindow(loginFragment.emailField.getWindowToken(), 0);

      // As a result, an invalid-address message lasts only while the field keeps focus.
      loginFragment.emailField.setError(null);
    }

  }
}
