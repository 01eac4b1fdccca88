package app.nearby.map;

import android.content.Context;

import com.selraro.android.app.BellyApplication;
import com.selraro.android.ui.activity.BaseBellyActivity;

import analytics.events.EventTracker;
import checkin.overlay.ProfileTabFragment;

/**
 * Base of the fragments HomeActivity shows one at a time in its content frame.
 */
public abstract class BaseFeedFragment extends ProfileTabFragment {

    /**
     * Told of login steps and profile tab changes: the host, HomeActivity.
     */
    public interface Callback {
        void onLoginStepFailed(BaseBellyActivity.LoginProvider provider);

        void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider provider);

        void onProfileTabSelected();

        void onActivityTabSelected();
    }

    /** Set in onAttach, so it is there from onCreate on. */
    protected BellyApplication application;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        application = (BellyApplication) context.getApplicationContext();
    }

    public String getTitle(Context context) {
        return null;
    }

    public String getScreenName(Context context) {
        return null;
    }

    /**
     * Returns true when the fragment took the back press.
     */
    public boolean handleBackPressed() {
        return false;
    }

    protected EventTracker getAnalytics() {
        return getTracker();
    }

    protected Callback getCallback() {
        return (Callback) getActivity();
    }
}
