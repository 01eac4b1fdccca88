/*
 * Follows the create-account screen's privacy and terms links from LoginActivity into
 * BellyWebViewActivity. For each page it checks the title, that the page loads a packaged asset,
 * and that the asset's heading matches the title.
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selraro.android.R;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class BellyWebViewActivityTest extends AppTestCase {

    @Test
    public void createAccountLinksOpenThePrivacyAndTermsPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.editEmail)).setText("pages@example.org");
        // Submitting the email brings up the create-account screen, and its links are present only
        // after the wait below.
        login.findViewById(R.id.login_submit_email).performClick();
        waitFor(() -> login.findViewById(R.id.create_acct_privacy_link) != null);
        int[] links = {R.id.create_acct_privacy_link, R.id.create_acct_terms_link};
        String[] pages = {"Privacy Policy", "Terms of Service"};
        // links and pages are paired by index, so the two arrays must keep the same length and
        // order.
        for (int i = 0; i < 2; i++) {
            login.findViewById(links[i]).performClick();
            Intent intent = shadowOf(login).getNextStartedActivity();
            BellyWebViewActivity page = Robolectric.buildActivity(BellyWebViewActivity.class, intent).setup().get();
            assertEquals(pages[i], page.getSupportActionBar().getTitle());
            String url = shadowOf((WebView) page.findViewById(R.id.belly_webview_activity_webview)).getLastLoadedUrl();
            assertTrue(url.startsWith("file:///android_asset/"));
            // Removing the android_asset URL prefix gives the path that AssetManager.open expects.
            try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + pages[i] + "</h1>"));
            }
        }
    }
}
