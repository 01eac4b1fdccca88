/*
 * Checks RateActivity's two buttons. Confirm starts a VIEW intent for the app's store listing, or
 * for the store web page when only a browser can handle the request. Decline starts nothing, and
 * every path finishes the activity.
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.selraro.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class RateActivityTest extends AppTestCase {

    @Test
    public void yesOpensTheStoreListing() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.rate_confirm_button).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // By default Robolectric lets any intent start, so the market-scheme intent is the one
        // seen first.
        assertEquals("market://details?id=com.selraro.android", store.getDataString());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void noDismissesTheScreen() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.rate_decline_button).performClick();
        // Null means decline started no activity at all.
        assertNull(shadowOf(rate).getNextStartedActivity());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void withNoStoreAppYesOpensTheStoreWebPage() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.selraro.android"));
        // A fake browser is registered for exactly the web URL, so that is the only one of the two
        // intents that resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The market intent therefore fails, and the activity must fall back to
        // the web intent.
        shadowOf(app).checkActivities(true);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.rate_confirm_button).performClick();
        assertEquals(web.getData(), shadowOf(rate).getNextStartedActivity().getData());
        assertTrue(rate.isFinishing());
    }
}
