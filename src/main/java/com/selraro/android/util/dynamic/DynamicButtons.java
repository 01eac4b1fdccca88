package com.selraro.android.util.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import com.selraro.android.R;
import com.selraro.android.util.FormatUtils;

/**
 * This class will hold some dynamic helper functions, mostly
 * static, to help us with constructing buttons and intents for dynamic links.
 *
 */
public final class DynamicButtons {

    /** Cached class name. */
    private static final String className = FormatUtils.getSimpleClassName(DynamicButtons.class);

    /** Icon targets kept reachable until their loads finish, as the loader holds them weakly. */
    private static final Set<Target> pendingTargets = new HashSet<Target>();

    /**
     * A private constructor for this class preventing it from being instantiated
     * as an object unnecessarily as it should only be statically utilized at the
     * global level. This is the same pattern followed as in the {@link java.util.Collections} class.
     */
    private DynamicButtons() {

    }

    /**
     * This is the primary helper method used to build up the dynamic link intent object
     * we want to launch from this point.
     *
     * NOTE: if the primary url is invalid or the package is not installed, an intent
     * for the fallback url is built and returned instead.
     *
     * @param   context     the basic context of the calling object
     * @param   primaryUrl  the url string that we will try to launch into, if the app is installed and valid
     * @param   fbFallback  the fallback string in case the primary fails
     * @param   action      the optional action string to perform against this intent, otherwise view is chosen
     * @param   className   the possible classname to launch through as well
     * @param   packageName the possible packagename to launch through as well
     *
     * @return  the custom {@link DynamicIntent} object built from this
     */
    public static DynamicIntent buildPrimaryIntent(
            Context context, String primaryUrl, String fbFallback,
            String action, String className, String packageName
    ) {
        // A null context returns null rather than a fallback intent, so callers must handle null.
        if (context == null) {
            return null;
        }

        DynamicIntent postClickIntent = null;

        try {
            if (action == null) {
                // for our needs here, this is the primary most likely
                action = Intent.ACTION_VIEW;
            }

            // A null, empty or literal "null" URL reaches the fallback through the catch below.
            if (!FormatUtils.isNotEmptyString(primaryUrl)) {
                // will be caught below and the fallback intent returned
                throw new RuntimeException("invalid primary URL sent in");
            }

            // this will error out if the package is not on this phone, thus, will catch and use fallback
            context.getPackageManager().getPackageInfo(packageName, 0);

            // The package check above is made only for its exception; its result is unused. It
            // must stay before this line so that a missing package never yields a primary intent.
            postClickIntent = new DynamicIntent(action, Uri.parse(primaryUrl));

            // A component is set only when both names are non-empty. Otherwise the intent resolves
            // by action and data alone.
            if (FormatUtils.isNotEmptyString(className) && FormatUtils.isNotEmptyString(packageName)) {
                postClickIntent.setComponent(new ComponentName(packageName, className));
            }
        } catch (Exception anyException) {
            // Any exception, including the one thrown above for an empty URL, returns the fallback
            // intent with fallbackLaunch set.
            return createFallbackIntent(context, fbFallback);
        }

        return postClickIntent;
    }

    /**
     * This is meant to take in the available page path or key for a button to the icon that
     * should be applied with it. Keys without a mapped static drawable return -1, so the
     * icon can be fetched from a url instead.
     */
    public static int getButtonDrawableId(String pagePathKey) {
        // all known keys used here for draw ables
        switch (pagePathKey) {
            // pagePathKey must be non-null, because switching on a null String throws
            // NullPointerException. "generic_button_v1" maps to -1 like unknown keys, so its icon
            // comes from a URL.
            case "generic_button_v1":
                return -1;
            case "yelp_button_v1":
                return R.drawable.yelp_icon;
            case "fb_button_v1":
                return R.drawable.fb_button_like;
            default:
                return -1;
        }
    }

    /**
     * Simple method to take care of fallbacks if things were to not work, building a view
     * intent for the given url that is marked as a fallback launch.
     */
    public static DynamicIntent createFallbackIntent(Context context, String fallbackUrl) {
        if (context == null) {
            return null;
        }

        // The fallback always uses ACTION_VIEW, whatever action the primary attempt used.
        DynamicIntent dynamicIntent = new DynamicIntent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
        dynamicIntent.setFallbackLaunch(true);
        return dynamicIntent;
    }

    /**
     * This method will essentially return an int of a resource drawable id
     * based on the value passed in, which should be a module key, or -1 if unknown.
     */
    public static int getModuleDrawableId(String moduleKey) {
        // this is ALL known values for module ids associated
        // with a particular images
        switch (moduleKey) {
            // moduleKey must be non-null for the same switch reason. Both yelp keys share one
            // drawable.
            case "facebook_like_v1":
                return R.drawable.fb_like_module;
            case "facebook_like_after_click_v1":
                return R.drawable.fb_module_confirm;
            case "yelp_like_v1":
            case "yelp_like_after_click_v1":
                return R.drawable.responsive_checkin_modal_yelp;
            case "stored_reward_v1":
                return R.drawable.responsive_checkin_reward_placeholder;
            default:
                return -1;
        }
    }

    /**
     * Method taking in the button and key to manipulate the compound drawables on it for
     * setting the icon itself, which can either be url, or non url.
     */
    public static void loadButtonIcon(final Context context, final Button button, int iconResId, String imageUrl) {
        // -1 means no local drawable, matching what the lookups above return. With -1 and no
        // usable URL, the button's drawables are left unchanged.
        if (iconResId != -1) { // native path
            button.setCompoundDrawablesWithIntrinsicBounds(
                context.getResources().getDrawable(iconResId), null, null, null
            );
        } else if (FormatUtils.isNotEmptyString(imageUrl)) {
            // no local drawable, load the icon from the url
            RequestCreator req = Picasso.with(context).load(imageUrl);
            req.error(R.drawable.addon_fallback_image);
            req.placeholder(R.drawable.addon_fallback_image);
            Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Using the button's resources makes the bitmap scale to the screen density.
                    // Every outcome below sets the left compound drawable, the same slot the local
                    // path uses.
                    pendingTargets.remove(this);
                    Drawable creation = new BitmapDrawable(button.getContext().getResources(), bitmap);
                    button.setCompoundDrawablesWithIntrinsicBounds(creation, null, null, null);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    pendingTargets.remove(this);
                    button.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    button.setCompoundDrawablesWithIntrinsicBounds(placeHolderDrawable, null, null, null);
                }
            };
            pendingTargets.add(target);
            req.into(target);
        }
    }
}
