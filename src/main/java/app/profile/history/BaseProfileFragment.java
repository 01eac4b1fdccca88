package app.profile.history;

import android.content.Context;

import checkin.overlay.ProfileTabFragment;

/**
 * Base of the pages of the profile tab that aren't feed pages.
 */
public abstract class BaseProfileFragment extends ProfileTabFragment {

    /**
     * Told when a profile page has read the user and built its cards; the host activity when it
     * implements this.
     */
    public interface ParentActivity {
        void onProfileCreated();
    }

    private static final ParentActivity NO_PARENT = new ParentActivity() {
        @Override
        public void onProfileCreated() {
        }
    };

    protected ParentActivity getParentActivity() {
        return getActivity() instanceof ParentActivity ? (ParentActivity) getActivity() : NO_PARENT;
    }

    public String getTitle(Context context) {
        return null;
    }
}
