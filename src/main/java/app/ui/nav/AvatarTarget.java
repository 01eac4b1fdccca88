/*
 * Receives Picasso's load of the user's profile image for the navigation header and shows a
 * blurred copy in the fragment's backgroundView. While loading, on failure or for a null bitmap it
 * shows the placeholder drawable instead. A successful blur sets backgroundLoaded on the fragment,
 * which stops NavFragment.onResume from reloading the header.
 */
package app.ui.nav;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.selraro.android.R;
import com.selraro.android.ui.util.UiHelper;

class AvatarTarget implements Target {
    final NavFragment fragment;

    AvatarTarget(NavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        String tag = NavFragment.TAG;
        Bitmap blurred;
        if (bitmap == null) {
            this.fragment.backgroundView.setImageResource(R.drawable.nav_user_bg_placeholder);
        } else {
            try {
                // The blur uses a radius of 18. Any exception leaves blurred null, so the view
                // keeps its current image and backgroundLoaded stays false, letting the next
                // resume retry.
                blurred = UiHelper.blurBitmap(this.fragment.getActivity(), bitmap, 18.0F);
            } catch (Exception e) {
                String errorTag = NavFragment.TAG;
                blurred = null;
            }

            if (blurred != null) {
                this.fragment.backgroundLoaded = true;
                this.fragment.backgroundView.setImageBitmap(blurred);
            } else {
                tag = NavFragment.TAG;
            }
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        this.fragment.backgroundView.setImageResource(R.drawable.nav_user_bg_placeholder);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        String tag = NavFragment.TAG;
        this.fragment.backgroundView.setImageResource(R.drawable.nav_user_bg_placeholder);
    }
}
