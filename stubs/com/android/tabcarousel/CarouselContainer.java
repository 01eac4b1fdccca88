// Stand-in for the TabCarousel library's header (com.android.tabcarousel), which isn't served: a row
// of tabs, each an image over a label, laid over a ViewPager. CarouselPagerListener keeps its
// current tab in step with the pager; CarouselScrollListener slides it up as a page's list
// scrolls, so that only the labels stay in view.
package com.android.tabcarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class CarouselContainer extends LinearLayout {
    private final LinearLayout[] tabs = new LinearLayout[2];
    private final ImageView[] images = new ImageView[2];
    private final TextView[] labels = new TextView[2];
    /** How far each page's list has scrolled the header, in pixels. */
    private final int[] scrolled = new int[2];
    private int currentTab;

    public CarouselContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new LinearLayout(context);
            tabs[i].setOrientation(VERTICAL);
            images[i] = new ImageView(context);
            images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            tabs[i].addView(images[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            labels[i] = new TextView(context);
            labels[i].setGravity(Gravity.CENTER);
            labels[i].setPadding(0, 24, 0, 24);
            tabs[i].addView(labels[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(0);
    }

    public void setUsesDualTabs(boolean dualTabs) {
        tabs[1].setVisibility(dualTabs ? VISIBLE : GONE);
    }

    public void setLabel(int tab, String label) {
        labels[tab].setText(label);
    }

    public void setImageResource(int tab, int resId) {
        images[tab].setImageResource(resId);
    }

    public void setImageURL(int tab, String url, int placeholderResId) {
        Picasso.with(getContext()).load(url).placeholder(placeholderResId).error(placeholderResId).into(images[tab]);
    }

    /** Marks the tab's label and moves the header to where that tab's list last left it. */
    public void setCurrentTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < labels.length; i++) {
            labels[i].setAlpha(i == tab ? 1f : 0.5f);
        }
        moveTo(tab, scrolled[tab]);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    View getTab(int tab) {
        return tabs[tab];
    }

    /** Records that the tab's list has scrolled by y pixels; the showing tab slides the header up by as much, at most the image height. */
    void moveTo(int tab, int y) {
        scrolled[tab] = Math.max(0, Math.min(y, images[tab].getHeight()));
        if (tab == currentTab) {
            setTranslationY(-scrolled[tab]);
        }
    }
}
