/*
 * A ViewPager whose touch handling is gated by pagingEnabled, with a gesture detector that sorts
 * flings into horizontal swipes. Both constructors call initGestures, which creates the detector
 * and sets pagingEnabled to true. While pagingEnabled is true, both touch overrides defer to
 * ViewPager.
 */
package com.selraro.android.ui.activity.loginV2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LoginViewPager extends ViewPager {
    public interface OnSwipeListener {
    }

    class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            try {
                // A fling that travels more than 250 px vertically is not treated as a horizontal
                // swipe.
                if (Math.abs(motionEvent.getY() - motionEvent1.getY()) > 250) {
                    return false;
                }

                // A swipe needs more than 120 px of horizontal travel and a horizontal speed above
                // 200 px/s. For example, a fling from x 400 to x 250 at velocity -900 passes as a
                // leftward swipe; the next branch checks the mirror case to the right.
                if (motionEvent.getX() - motionEvent1.getX() > 120 && Math.abs(velocityX) > 200) {
                    if (swipeListener != null) {
                        // swipes are not forwarded to the listener
                    }
                }
                else if (motionEvent1.getX() - motionEvent.getX() > 120 && Math.abs(velocityX) > 200) {
                    if (swipeListener != null) {
                        // swipes are not forwarded to the listener
                    }
                }
            }
            catch (Exception e) {
            }

            // Every fling that is not rejected reports as handled, and so does every scroll.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            return true;
        }

    }

    /**
     * Set to true in initGestures. When false, both touch overrides return false without calling
     * ViewPager, so the pager neither intercepts touches nor scrolls.
     */
    private boolean pagingEnabled;

    private GestureDetector gestureDetector;

    private OnSwipeListener swipeListener;

    public LoginViewPager(Context context) {
        super(context);
        initGestures();
    }

    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());


        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };

        pagingEnabled = true;
    }

    /**
     * Short-circuits, so ViewPager never sees the event while paging is off.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return pagingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        // the listener is not stored
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        // the paging state is not changed here
    }

    public LoginViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initGestures();
    }
}
