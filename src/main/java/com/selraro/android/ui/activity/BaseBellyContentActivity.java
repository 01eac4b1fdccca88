/*
 * Base for content screens that adds getEventTracker, which returns the tracker held by the
 * BellyApplication instance.
 */
package com.selraro.android.ui.activity;

import com.selraro.android.app.BellyApplication;

import analytics.events.EventTracker;

public class BaseBellyContentActivity extends BaseBellyActivity {

    @Override
    protected void onResume() {
        super.onResume();


    }

    protected EventTracker getEventTracker() {
        return ((BellyApplication) getApplication()).getEventTracker();
    }
}
