package com.selraro.android.util.dynamic;

import android.content.Intent;
import android.net.Uri;

/**
 * A basic extension of {@link Intent} that adds a boolean value to track whether or
 * not we are launching into a fallback link.
 *
 */
public class DynamicIntent extends Intent {

    /** If true, indicates a fallback link. */
    private boolean fallbackLaunch;

    /**
     * Custom construct to pass into super and allow default intent creation flow.
     *
     * @param action The Intent action, such as ACTION_VIEW.
     * @param uri The Intent data URI.
     */
    public DynamicIntent(String action, Uri uri) {
        super(action, uri);
    }

    /**
     * Getter for {@link #fallbackLaunch}.
     *
     * @return  true if fallback link, otherwise false
     */
    public boolean getFallbackLaunch() {
        // Defaults to false. createFallbackIntent is what sets it to true.
        return fallbackLaunch;
    }

    /**
     * Setter for {@link #fallbackLaunch}.
     *
     * @param   fallbackLaunch  true if we are building a fallback intent
     */
    public void setFallbackLaunch(boolean fallbackLaunch) {
        // This is a plain field, not an intent extra, so callers must read it from this object.
        this.fallbackLaunch = fallbackLaunch;
    }
}
