package checkin.overlay;

import androidx.fragment.app.Fragment;

import com.selraro.android.app.BellyApplication;

import analytics.events.EventTracker;

/**
 * Base of the login steps and of the fragments HomeActivity shows in its content frame.
 */
public abstract class ProfileTabFragment extends Fragment {

    /**
     * Needs the fragment to be attached, since the tracker is reached through the activity.
     */
    public EventTracker getTracker() {
        return BellyApplication.from(getActivity()).getEventTracker();
    }
}
