/*
 * Hosts the user's profile as two swipeable tabs, an about page and an activity history, under a
 * carousel header whose first tab shows the profile photo. The Realm instance and the activity's
 * login-listener registration are both acquired in onCreate and released in onDestroy. Login flow
 * callbacks refresh the header photo, and some are also forwarded to getCallback(). The pager
 * adapter creates the tab fragments and keeps references to them, so login failures and wallet
 * results can reach the about tab.
 */
package app.nearby.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.tabcarousel.CarouselContainer;
import com.android.tabcarousel.CarouselPagerListener;
import com.selraro.android.R;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.selraro.android.ui.activity.loginV2.LoginFlowListener;
import com.selraro.android.util.FormatUtils;

import app.common.core.payment.PaymentType;
import app.mobile.client.util.TitleProvider;

import checkin.overlay.ProfileTabFragment;
import app.profile.history.HistoryFragment;
import app.profile.history.ProfileFragment;

import io.realm.Realm;

/**
 * Fragment container for the user's profile.
 */
public class UserProfileFragment extends BaseFeedFragment implements LoginFlowListener, TitleProvider {
    private static final String TAG = FormatUtils.getSimpleClassName(UserProfileFragment.class);
    /**
     * Opened in onCreate and closed in onDestroy; read by updateProfileImage to get the current
     * user.
     */
    private Realm realm;
    /**
     * Set only when the pager adapter's getItem creates this tab, so it stays null until then;
     * each later creation replaces the reference.
     */
    private HistoryFragment activityFragment;
    private ProfileFragment aboutFragment;
    private ProfileSectionAdapter pagerAdapter;
    /**
     * Assigned in onCreateView, but the login listener is registered earlier in onCreate. That is
     * why updateProfileImage checks it for null.
     */
    private CarouselContainer carouselHeader;

    private void updateProfileImage() {
        if (carouselHeader != null) {
            final User u = UserUtils.getRealmUser(realm);
            String url = FormatUtils.getProfileImageUrl(getActivity(), u.getFacebookId());
            // A non-empty URL is loaded with the placeholder passed alongside; otherwise the
            // placeholder drawable is set directly.
            if(FormatUtils.isNotEmptyString(url))
                carouselHeader.setImageURL(0, url, R.drawable.profile_nophoto);
            else
                carouselHeader.setImageResource(0, R.drawable.profile_nophoto);
        }
    }

    /* LoginFlowListener */
    @Override
    public void onStepFailed(BaseBellyActivity.LoginProvider provider) {
        // Forwards the failure to the host callback before refreshing the photo.
        getCallback().onLoginStepFailed(provider);
        updateProfileImage();
    }

    @Override
    public void onStepCompleted(BaseBellyActivity.LoginProvider provider) {
        updateProfileImage();
    }

    @Override
    public void onLoggedOut(BaseBellyActivity.LoginProvider provider) {
        updateProfileImage();
    }

    @Override
    public void onSocialAccountUnlinked(BaseBellyActivity.LoginProvider provider) {
        // Same order as onStepFailed: notify the callback, then refresh the photo.
        getCallback().onSocialAccountUnlinked(provider);
        updateProfileImage();
    }

    @Override
    public void onLoginFailed(BaseBellyActivity.LoginProvider provider) {
        // stop loading if in a loading state
        if (aboutFragment != null) aboutFragment.cancelLoading();
    }

    /* LifeCycle Methods */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        ((BaseBellyActivity) getActivity()).addLoginListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        Context context = ((BaseBellyActivity)getActivity()).getContextHolder().getContext();

        final View root = LayoutInflater.from(context)
                .inflate(R.layout.carousel_container, container, false);

        carouselHeader = (CarouselContainer) root.findViewById(R.id.carousel_header);
        // Tab 0 gets the profile photo and tab 1 a fixed history background; the labels use the
        // same order as the pager pages.
        carouselHeader.setUsesDualTabs(true);
        carouselHeader.setLabel(0, getString(R.string.user_profile_about));
        carouselHeader.setLabel(1, getString(R.string.user_profile_my_activity));
        updateProfileImage();
        carouselHeader.setImageResource(1, R.drawable.history_bg);

        carouselHeader.setCurrentTab(0);

        pagerAdapter = new ProfileSectionAdapter(getChildFragmentManager());

        final ViewPager pager = (ViewPager) root.findViewById(R.id.carousel_pager);
        // The anonymous listener is registered on the helper, and the helper on the pager below,
        // so page selections reach getCallback() through the helper.
        CarouselPagerListener carouselHelper = new CarouselPagerListener(pager, carouselHeader);
        carouselHelper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Do nothing.
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 are ignored.
                switch (position) {
                    case 0: // profile
                        getCallback().onProfileTabSelected();
                        break;
                    case 1: // my activity
                        getCallback().onActivityTabSelected();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Do nothing.
            }
        });

        pager.setOnPageChangeListener(carouselHelper);

        pager.setAdapter(pagerAdapter);

        return root;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate, so later login callbacks no longer reach
        // this fragment and its closed Realm.
        super.onDestroy();
        ((BaseBellyActivity) getActivity()).removeLoginListener(this);
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void handleWalletResult(int requestCode, PaymentType paymentType, Intent data) {
        // requestCode, paymentType and data are not read; any wallet result reloads the about tab
        // if it has been created.
        if (aboutFragment != null) aboutFragment.refresh();
    }

    @Override
    public String getTitle(Context context) {
        // Fixed title; the context argument is not used.
        return "My Profile";
    }

    /**
     * The page count follows the section-names string array, while getItem builds fragments only
     * for positions 0 and 1.
     */
    private class ProfileSectionAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private final String[] sectionNames;

        public ProfileSectionAdapter(FragmentManager fm) {
            super(fm);
            sectionNames = getResources().getStringArray(R.array.user_profile_section_names);
        }

        @Override
        public int getCount() {
            return sectionNames != null ? sectionNames.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            ProfileTabFragment ret = null;
            // Any position above 1 leaves ret null, so the array must hold no more than two names.
            switch (position) {
                case 0:
                    // A fresh fragment on each call; the field keeps the latest one for
                    // onLoginFailed and handleWalletResult.
                    aboutFragment = new ProfileFragment();
                    ret = aboutFragment;
                    break;
                case 1:
                    activityFragment = new HistoryFragment();
                    ret = activityFragment;
                    break;
            }
            return ret;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int i = getCount();
            // Returns null for positions outside the array, e.g. position 2 when there are two
            // names.
            if (i > 0 && position < i) {
                return sectionNames[position];
            } else {
                return null;
            }
        }
    }
}
