/*
 * Callbacks for the outcome of login steps and provider events, keyed by LoginProvider.
 * LoginActivity implements it and acts only on onStepCompleted.
 */
package com.selraro.android.ui.activity.loginV2;

import com.selraro.android.ui.activity.BaseBellyActivity.LoginProvider;

public interface LoginFlowListener {
    void onSocialAccountUnlinked(LoginProvider loginProvider);

    void onStepFailed(LoginProvider loginProvider);

    void onStepCompleted(LoginProvider loginProvider);

    void onLoggedOut(LoginProvider loginProvider);

    void onLoginFailed(LoginProvider loginProvider);
}
