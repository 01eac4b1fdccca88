/*
 * Hosts the bites tabs in a ViewPager linked to a TabLayout, with tab titles read from a string
 * array resource. BitesPagerAdapter makes an AvailableBitesFragment for the first tab and a
 * SecondaryBitesFragment for the second and records both in this fragment. That record lets tab
 * selection call their onTabShown and lets onDestroy remove them. The adapter is built in
 * onCreate, before any view, and detached in onDestroy so that it stops writing into this
 * fragment.
 */
package app.ui.bites;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.nearby.map.BaseFeedFragment;

import com.selraro.android.R;
import com.selraro.android.ui.activity.BaseBellyActivity;
import com.google.android.material.tabs.TabLayout;

public class BellyBitesFragment extends BaseFeedFragment {

    private BitesPagerAdapter pagerAdapter ;
    private AvailableBitesFragment availableBites;
    private SecondaryBitesFragment secondaryFragment;
    /**
     * Index of the selected tab, updated on each page selection; it stays 0 until a page is
     * selected.
     */
    private int currentPage;

    public int getCurrentPage () {
        return currentPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a child manager, so the tab fragments are restored and removed along with this
        // fragment.
        pagerAdapter = new BitesPagerAdapter(getChildFragmentManager(), this);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the themed context of the host, which must be a BaseBellyActivity.
        LayoutInflater tmpInflater = LayoutInflater.from(((BaseBellyActivity) getActivity()).getThemeHelper().getThemedContext());
        View view = tmpInflater.inflate(R.layout.fragment_belly_bites, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        ViewPager pager = (ViewPager) view.findViewById(R.id.belly_bites_fragment_view_pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tabs 0 and 1 are told they are shown if their fragment exists; any other
                // position only updates currentPage.
                currentPage = position;
                switch (position) {
                    case 0:
                        if (availableBites != null) {
                            availableBites.onTabShown();
                        }
                        break;
                    case 1:
                        if (secondaryFragment != null) {
                            secondaryFragment.onTabShown();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TabLayout tabs = (TabLayout) view.findViewById(R.id.sliding_tabs);
        tabs.setupWithViewPager(pager);

        return view;
    }

    /**
     * Removal runs only while the activity is alive; Activity.isDestroyed exists only from API 17,
     * so older devices always attempt it. Both tab fragments must exist, and they are removed in
     * one transaction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed()) {
            if (availableBites != null && secondaryFragment != null) {

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(availableBites);
                transaction.remove(secondaryFragment);
                transaction.commit();
            }
        }

        // After detaching, getItem returns empty fragments and instantiateItem stops writing
        // fields here. The fields are cleared so this fragment no longer holds the tabs.
        pagerAdapter.detachFragment();
        availableBites = null;
        secondaryFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAnalytics().trackBellyBitesViewed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.home_menu_item_belly_bites);
    }

    /**
     * FragmentStatePagerAdapter keeps the saved state of tabs that leave the pager and restores
     * them through instantiateItem.
     */
    private static class BitesPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] tabNames;
        private BellyBitesFragment owner;

        /**
         * Reads the tab names through the owner's activity, so it must be built while the owner is
         * attached, as in onCreate.
         */
        public BitesPagerAdapter(FragmentManager fragmentManager, BellyBitesFragment owner) {
            super(fragmentManager);
            this.owner = owner;
            tabNames = this.owner.getActivity().getResources().getStringArray(R.array.belly_bites_fragment_tab_names);
        }

        @Override
        public int getCount() {
            // One tab per entry in the tab-names array.
            return tabNames != null ? tabNames.length : 0;
        }

        public void detachFragment() {
            owner = null;
        }

        /**
         * After detachFragment, a plain empty Fragment is returned, so the pager still gets a
         * fragment without the owner being touched.
         */
        @Override
        public Fragment getItem(int position) {
            if (owner == null) {
                return new Fragment();
            }
            Fragment result = null;
            switch (position){
                case 0:
                    // Fields are set here for new instances and in instantiateItem for restored ones.
                    owner.availableBites = new AvailableBitesFragment();
                    result = owner.availableBites;
                    break;
                case 1:
                    owner.secondaryFragment = new SecondaryBitesFragment();
                    result = owner.secondaryFragment;
                    break;
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super gives either a fragment restored from saved state or a new one from getItem,
            // and both kinds are recorded in the owner here.
            Object item = super.instantiateItem(container, position);
            if (owner != null) {
                if (item instanceof AvailableBitesFragment) {
                    owner.availableBites = (AvailableBitesFragment) item;
                } else if (item instanceof SecondaryBitesFragment) {
                    owner.secondaryFragment = (SecondaryBitesFragment) item;
                }
            }
            return item;
        }

        /**
         * Titles follow the array order; a position out of range gets no title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            int count = getCount();
            if (count > 0 && position < count) {
                return tabNames[position];
            }
            return null;
        }
    }
}
