/*
 * Shows a rate-the-app prompt with yes and no buttons and records show, tap and dismiss events
 * through the application's event tracker. Every exit closes the activity with the same animation
 * pair. Tapping yes tries the store app link first and falls back to the store's web page.
 */
package com.selraro.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.util.FormatUtils;

public class RateActivity extends AppCompatActivity {

    private static final String LOG_TAG = FormatUtils.getSimpleClassName(RateActivity.class);

    @Override
    public void onBackPressed() {
        // Back closes the prompt without recording a dismiss event, unlike the no button.
        finish();
        overridePendingTransition(R.anim.rate_activity_in, R.anim.rate_activity_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        Button yesButton = (Button) findViewById(R.id.rate_confirm_button);
        Button noButton = (Button) findViewById(R.id.rate_decline_button);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A market link needs a store app; without one, ActivityNotFoundException sends
                // the user to the web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selraro.android")).setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
                } catch (ActivityNotFoundException e1) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.selraro.android")).setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
                    } catch (ActivityNotFoundException e2) {
                        // neither a store app nor a browser could open the page
                    }
                }
                // The rate tap is recorded even when neither link could be opened.
                BellyApplication app = (BellyApplication) getApplication();
                app.getEventTracker().tapRateTheApp();
                finish();
                overridePendingTransition(R.anim.rate_activity_in, R.anim.rate_activity_out);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BellyApplication app = (BellyApplication) getApplication();
                app.getEventTracker().dismissRateTheApp();
                finish();
                overridePendingTransition(R.anim.rate_activity_in, R.anim.rate_activity_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // showRateTheApp fires on every resume, not only after creation, so coming back from the
        // background records another show.
        super.onResume();
        BellyApplication app = (BellyApplication) getApplication();
        app.getEventTracker().showRateTheApp();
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
