/*
 * Fades the HomeActivity toolbar in as the feed list scrolls, and raises the app bar only once the
 * header is fully scrolled away. Both values come from the vertical scroll offset clamped to the
 * fragment's headerHeight.
 */
package app.home.feed;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.selraro.android.ui.activity.HomeActivity;

// this creates the scroll behavior for the fragment recyclerview and toolbar
class ScrollHeaderListener extends RecyclerView.OnScrollListener {
    boolean skipFirst;
    final HomeFeedFragment fragment;

        ScrollHeaderListener(HomeFeedFragment fragmentIn) {
            fragment = fragmentIn;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!skipFirst) {
                skipFirst = true; // skip the first scroll event
                return;
            }
            int offset = recyclerView.computeVerticalScrollOffset();
            int finalOffset = Math.min(offset, fragment.headerHeight);
            // Alpha is offset / headerHeight * 255 in hex: with headerHeight 200, offset 100 gives
            // 127, "7f", while offset 10 gives 12, "c", which is padded below to "0c" so the
            // colour string keeps eight hex digits.
            String alpha = Integer.toHexString((int) ((float) finalOffset / (float) fragment.headerHeight * 255f));
            if (alpha.length() == 1) {
                alpha = "0" + alpha;
            }
            HomeActivity activity = (HomeActivity) fragment.getActivity();
            if (activity != null) {
                int color = Color.parseColor("#" + alpha + "03A9F4");
                activity.getToolbar().setBackgroundColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    float z = (float) finalOffset / (float) fragment.headerHeight * 10f;
                    float z2;
                    // z reaches 10 only at full scroll, so the elevation is either 10 dp converted
                    // to pixels or 0 for any partial offset.
                    if (finalOffset == fragment.headerHeight) {
                        z2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, z, recyclerView.getResources().getDisplayMetrics());
                    } else {
                        z2 = 0f;
                    }
                    activity.getAppBarLayout().setElevation(z2);
                }
            }
        }
    }
