package com.selraro.android.ui.activity.loginV2;

import com.selraro.android.ui.activity.BaseBellyActivity.LoginProvider;

/**
 * Per-provider step callbacks. LoginActivity acts only on onStepCompleted.
 */
public interface LoginFlowListener {
    void onStepStarted(LoginProvider loginProvider);

    void onStepFailed(LoginProvider loginProvider);

    void onStepCompleted(LoginProvider loginProvider);

    void onStepCancelled(LoginProvider loginProvider);

    void onStepResumed(LoginProvider loginProvider);
}
