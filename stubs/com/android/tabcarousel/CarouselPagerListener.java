// Stand-in for the TabCarousel library's pager helper (com.android.tabcarousel, not served): set as
// the ViewPager's page change listener, it marks the header's current tab, hands each page change on
// to the listener given through setOnPageChangeListener, and pages the pager when a header tab is
// tapped.
package com.android.tabcarousel;

import androidx.viewpager.widget.ViewPager;

public class CarouselPagerListener implements ViewPager.OnPageChangeListener {
    private final CarouselContainer carousel;
    private ViewPager.OnPageChangeListener listener;

    public CarouselPagerListener(final ViewPager pager, CarouselContainer carousel) {
        this.carousel = carousel;
        for (int i = 0; i < 2; i++) {
            final int page = i;
            carousel.getTab(i).setOnClickListener(v -> pager.setCurrentItem(page));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        carousel.setCurrentTab(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
