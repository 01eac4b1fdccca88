// Stand-in for the TabCarousel library's list scroll helper (com.android.tabcarousel, not served):
// the list of page pageIndex starts with a row as tall as the header, and as that row scrolls away
// the header slides up with it.
package com.android.tabcarousel;

import android.view.View;
import android.widget.AbsListView;

public class CarouselScrollListener implements AbsListView.OnScrollListener {
    private final CarouselContainer carousel;
    private final int pageIndex;

    public CarouselScrollListener(CarouselContainer carousel, int pageIndex) {
        this.carousel = carousel;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View top = view.getChildAt(0);
        if (top != null) {
            carousel.moveTo(pageIndex, firstVisibleItem == 0 ? -top.getTop() : Integer.MAX_VALUE);
        }
    }
}
