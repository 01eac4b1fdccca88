/*
 * Shows the page at the intent's data URI in a WebView under a toolbar, and finishes at once when
 * no URI is given. The "actionbar_title" extra sets and shows a title. The "hide_web_action" extra
 * hides the menu item that opens the page in an external browser. Menu choices and each resume
 * send analytics events through getEventTracker, and onDestroy detaches the web view's clients.
 */
package com.selraro.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.selraro.android.R;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;

public class BellyWebViewActivity extends BaseBellyContentActivity {
    private static final String logTag3 = FormatUtils.getSimpleClassName(BellyWebViewActivity.class);
    private Toolbar toolbar;

    private WebView webView;

    private Uri pageUri;
    /**
     * Read once in onCreate and applied in onCreateOptionsMenu, which runs after it.
     */
    private boolean hideWebAction;

    /**
     * Both callbacks only defer to WebViewClient. Installing any client keeps link navigation
     * inside this web view instead of handing it to a browser.
     */
    private class PageWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        UiHelper.applyBackTransition(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageUri = getIntent().getData();

        // Returning before setContentView keeps the rest of onCreate from using a null URI or
        // building views for a screen that is closing.
        if (pageUri == null) {
            finish();
            return;
        }

        // Determine if we hide the shortcut to the web
        Intent intent = getIntent();

        // An absent extra defaults to false, so the website item stays visible.
        if (intent.getBooleanExtra("hide_web_action", false)) {
            hideWebAction = true;
        }

        if (pageUri == null) {
            finish();
            UiHelper.applyBackTransition(this);
        }

        setContentView(R.layout.activity_belly_webview);

        this.toolbar = (Toolbar) findViewById(R.id.webview_toolbar);

        setSupportActionBar(toolbar);

        // Adjust the toolbar on KitKat
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            this.toolbar.setFitsSystemWindows(true);
        }

        // The title is shown only when the extra is supplied; otherwise the toolbar shows no title
        // text.
        boolean setActionBarTitle = false;

        if (getIntent().getStringExtra("actionbar_title") != null) {
            String title = getIntent().getStringExtra("actionbar_title");

            getSupportActionBar().setTitle(title);

            setActionBarTitle = true;
        }

        getSupportActionBar().setDisplayShowTitleEnabled(setActionBarTitle);

        getWindow().setBackgroundDrawable(null);

        // Load the requested page
        this.webView = (WebView) findViewById(R.id.belly_webview_activity_webview);
        this.webView.setWebViewClient(new PageWebClient());

        this.webView.loadUrl(pageUri.toString());

        WebSettings settings = webView.getSettings();

        // JavaScript and DOM storage are enabled for pages that rely on scripts and local storage.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(true);
        // Built-in zoom keeps pinch zooming, and the call that follows hides the on-screen zoom
        // buttons.
        settings.setBuiltInZoomControls(true);

        // Hide the on-screen zoom controls
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Add back button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Use the menu as our action bar menu
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_menu_webview_activity, menu);

        if (hideWebAction) {
            // Runs after inflation, so the item exists when it is hidden.
            menu.findItem(R.id.webview_website).setVisible(false);
        }

        return true;
    }

    /**
     * Detaches the clients from the web view
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The guard covers the early finish in onCreate, when the web view was never looked up.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean callHandled = true;

        switch (item.getItemId()) {
            case R.id.webview_website:
                // Send analytics event
                getEventTracker().openWebPage();

                // Launch an external web browser
                Intent intent = new Intent(Intent.ACTION_VIEW, pageUri);

                // With no app to handle the URI, the exception is swallowed and the screen stays
                // open.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // Cannot open the web page, leave...
                }
                break;
            case android.R.id.home:
                // Send analytics event
                getEventTracker().trackHomeTappedFromWebView();

                // Launch back animation
                finish();
                UiHelper.applyBackTransition(this);
                break;
            default:
                // Returning false lets other handlers process items this switch does not know.
                callHandled = false;
                break;
        }

        return callHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The screen-view event fires on every resume, including the return from the external
        // browser.
        super.onResume();

        // Send analytics event
        getEventTracker().showWebViewScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
