/*
 * Page indicator drawn as a row of dots, 8 dp across with 12 dp gaps, that listens to a ViewPager.
 * setViewPager reads the page count and current page once and asks for a new layout. onSizeChanged
 * places the selected dot when no slide is running. onPageSelected starts a 300 ms animation from
 * the selected dot's current x to the new page's centre, anchoring the trail at the start. onDraw
 * paints the dots, then the trail between dotAnimator's two x values, then the selected dot on
 * top. The animator's listeners and dotAnimator share the package-visible fields selectedDotX,
 * animating and dotAnimator.
 */
package com.selraro.android.ui.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per pager page; the selected dot slides to the new page, leaving an ink trail from where
 * it started until the slide ends.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotDiameter;
    private final float gap;

    private int pageCount;
    private int currentPage;

    /**
     * Package-visible with the next three fields so the animation listeners built in
     * onPageSelected can reach them.
     */
    float selectedDotX;
    boolean animating;
    boolean animationDone = true;
    final DotAnimator dotAnimator = new DotAnimator();

    /**
     * The trail between the dot the slide started from and the selected dot's position.
     */
    class DotAnimator {
        float startX;
        float endX;

        /**
         * Moves only the trail's moving end; startX stays where the slide began.
         */
        void onValueUpdate(float x) {
            endX = x;
        }
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotDiameter = 8 * density;
        gap = 12 * density;
        // Unselected dots and the trail use half-transparent white; the selected dot is opaque
        // white.
        unselectedPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // The count is taken once here; later changes to the adapter's count don't reach the
        // indicator.
        pageCount = viewPager.getAdapter().getCount();
        currentPage = viewPager.getCurrentItem();
        requestLayout();
    }

    private float dotCenterX(int page) {
        // At density 2 a dot is 16 px and the step is 40 px, so page 2 is centred at left padding
        // + 8 + 80 = 88 px.
        return getPaddingLeft() + dotDiameter / 2 + page * (dotDiameter + gap);
    }

    void resetState() {
        // Collapses the trail to zero width at the selected dot, so no trail is drawn.
        dotAnimator.startX = dotAnimator.endX = selectedDotX;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with 3 pages: 3 × 16 + 2 × 24 = 96 px plus padding. With 0 pages, max keeps
        // the gap term at 0, so the width is padding only.
        int width = (int) (getPaddingLeft() + getPaddingRight() + pageCount * dotDiameter + Math.max(0, pageCount - 1) * gap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + dotDiameter);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped during a slide so the dot is not snapped to its target halfway through.
        if (!animating) {
            selectedDotX = dotCenterX(currentPage);
            resetState();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotDiameter / 2;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(dotCenterX(i), cy, radius, unselectedPaint);
        }
        // min and max let the trail be drawn for a slide in either direction.
        canvas.drawRect(Math.min(dotAnimator.startX, dotAnimator.endX), cy - radius,
                Math.max(dotAnimator.startX, dotAnimator.endX), cy + radius, unselectedPaint);
        canvas.drawCircle(selectedDotX, cy, radius, selectedPaint);
    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the same page, or an empty pager, starts no animation.
        if (position == currentPage || pageCount == 0) {
            return;
        }
        currentPage = position;
        ValueAnimator moveAnimation = ValueAnimator.ofFloat(selectedDotX, dotCenterX(position));
        moveAnimation.setDuration(300);
        moveAnimation.addUpdateListener(new IndicatorUpdateListener(this));
        moveAnimation.addListener(new IndicatorVisibilityListener(this));
        moveAnimation.addListener(new HideAnimationListener(this));
        // The trail is anchored at the old position before the animation starts, so its first
        // update draws from there.
        dotAnimator.startX = selectedDotX;
        // Set before start so onSizeChanged leaves the dot alone during the slide.
        animating = true;
        moveAnimation.start();
    }

    /**
     * Only selection changes move the dot; drag offsets are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
