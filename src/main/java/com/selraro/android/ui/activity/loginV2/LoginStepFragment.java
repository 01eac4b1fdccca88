/*
 * Base class for each login step fragment. In onCreate it caches the hosting LoginActivity and
 * builds six 200 ms alpha animations with an accelerate-decelerate curve for subclasses to apply.
 * Subclasses must implement hideKeyboard, which LoginActivity calls on the top step in onPause,
 * and can use setActionBarTitle to fill the layout's fake action bar title.
 */
package com.selraro.android.ui.activity.loginV2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.util.FormatUtils;

import checkin.overlay.ProfileTabFragment;

public abstract class LoginStepFragment extends ProfileTabFragment {
    private static final String TAG = FormatUtils.getSimpleClassName(LoginStepFragment.class);

    /**
     * Null until onCreate. The cast there throws ClassCastException if the fragment is hosted by
     * any other activity.
     */
    protected LoginActivity loginActivity;

    /**
     * Each animation keeps its end value through fillAfter, so a faded view stays faded until
     * another animation runs. Dim and restore move between full and 30% alpha.
     */
    protected Animation dimAlpha;
    protected Animation restoreAlpha;
    protected Animation fadeOut;
    protected Animation fadeIn;
    protected Animation fadeInSecondary;
    protected Animation fadeOutSecondary;

    /**
     * One instance is shared by all six animations.
     */
    protected AccelerateDecelerateInterpolator interpolator;

    abstract protected void hideKeyboard();

    protected void setActionBarTitle(String title, View view) {
        TextView actionBarTitleTextView = (TextView) view.findViewById(R.id.fake_actionbar_title);

        // A layout without the fake title view is skipped silently.
        if (actionBarTitleTextView != null) {
            actionBarTitleTextView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginActivity = (LoginActivity) getActivity();

        interpolator = new AccelerateDecelerateInterpolator();

        dimAlpha = new AlphaAnimation(1.0f, 0.3f);
        dimAlpha.setInterpolator(interpolator);
        dimAlpha.setDuration(200);
        dimAlpha.setFillAfter(true);

        restoreAlpha = new AlphaAnimation(0.3f, 1.0f);
        restoreAlpha.setInterpolator(interpolator);
        restoreAlpha.setDuration(200);
        restoreAlpha.setFillAfter(true);

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(interpolator);
        fadeOut.setDuration(200);
        fadeOut.setFillAfter(true);

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(interpolator);
        fadeIn.setDuration(200);
        fadeIn.setFillAfter(true);

        fadeInSecondary = new AlphaAnimation(0.0f, 1.0f);
        fadeInSecondary.setInterpolator(interpolator);
        fadeInSecondary.setFillAfter(true);
        fadeInSecondary.setDuration(200);

        fadeOutSecondary = new AlphaAnimation(1.0f, 0.0f);
        fadeOutSecondary.setInterpolator(interpolator);
        fadeOutSecondary.setFillAfter(true);
        fadeOutSecondary.setDuration(200);
    }
}
