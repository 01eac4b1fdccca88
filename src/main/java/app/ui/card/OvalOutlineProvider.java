/*
 * Gives a view an oval outline that is a fixed-size circle. Its diameter comes from the featured
 * reward dimension resource, anchored at the view's top-left corner whatever the view's size.
 */
package app.ui.card;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.selraro.android.R;

class OvalOutlineProvider extends ViewOutlineProvider {
    @Override
    @TargetApi(value=21)
    public void getOutline(View view, Outline outline) {
        int diam = view.getResources().getDimensionPixelSize(R.dimen.featured_reward_diameter);
        outline.setOval(0, 0, diam, diam);
    }
};
