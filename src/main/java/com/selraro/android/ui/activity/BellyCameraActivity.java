/*
 * Scans a card with a camera view and asks the server to verify it for the current user. The
 * activity finishes with result code 1055 on success or 1056 on failure. onResume builds a fresh
 * scan view inside the container and onPause stops and removes it, so scanning restarts with each
 * resume. onScanResult detaches the listener so that one code is handled at a time, shows a
 * blocking progress dialog and sends the second '|'-separated field with the user's access token.
 * Malformed data re-arms scanning. The Realm instance opened in onCreate supplies the user and is
 * closed in onDestroy.
 */
package com.selraro.android.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.google.zxing.client.android.belly.BarcoScanView;
import com.google.zxing.client.android.belly.ScanListener;

import io.realm.Realm;

public class BellyCameraActivity extends BaseBellyContentActivity implements ScanListener {

    private static final String logTag2 = FormatUtils.getSimpleClassName(BellyCameraActivity.class);

    private Realm realm;

    private BarcoScanView scanView;

    /**
     * Bound to the main looper so that resumeScanning can be called from any thread.
     */
    private Handler mainHandler;

    private RelativeLayout scanContainer;

    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        finish();
        UiHelper.applyBackTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize database
        this.realm = Realm.getDefaultInstance();

        // Draw behind a translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Handler used to post work back to the main thread
        mainHandler = new Handler(Looper.getMainLooper());

        setContentView(R.layout.activity_camera);

        scanContainer = (RelativeLayout) findViewById(R.id.sticker_scan_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release resources
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            UiHelper.applyBackTransition(this);
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        if ( (progressDialog != null) && progressDialog.isShowing( ) ) {
            progressDialog.dismiss( );
        }

        // The view is discarded here and a new one is built in onResume, so scanView always refers
        // to the view from the latest resume.
        scanContainer.removeAllViews();
        scanView.stopScanning();
    }

    @Override
    public void onResume() {
        super.onResume();

        scanView = new BarcoScanView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT), null);
        scanView.setScanListener( this );
        scanContainer.addView(scanView);
    }

    @Override
    public void onScanResult(String data) {
        // Stop scanning or we may get two results
        scanView.setScanListener(null);

        // Show waiting window, this operation may take a sec...
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating Your Card");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss the dialog while the request runs.
        progressDialog.setCancelable(false);

        progressDialog.setIndeterminateDrawable( getResources().getDrawable( R.drawable.custom_belly_spinner ) );

        progressDialog.show();

        if (data != null) {
            // split takes a regex, hence the escaped pipe. For example, "A|123|x" gives three
            // parts and "123" is sent. "ABC" or "A|" gives one part, because trailing empty
            // strings are dropped, and is rejected below.
            String[] dataParts = data.split("\\|");

            if (dataParts.length >= 2) {
                String cabanaIdString = dataParts[1];

                // Send the cabana ID to the server in order to validate the association with the user
                User realmUser = UserUtils.getRealmUser(realm);

                ApigeeClient.getInstance().verifyWithCard(cabanaIdString, realmUser.getAccessToken(), new BellyCameraUserCallback(this));
            }
            else {
                UiHelper.showCrouton(UiHelper.CroutonType.CroutonError, this, "We could not verify your card with the information provided", "Please try again.");
                // Re-attaching the listener lets the next scan be handled.
                resumeScanning();

                progressDialog.dismiss();
            }
        }
    }

    public void resumeScanning() {
        // When called off the main thread, the method posts itself to the main thread, since the
        // scan view is only touched there.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resumeScanning();
                }
            });

            return;
        }

        if (scanView != null) {
            scanView.setScanListener(this);
        }
    }

    // Finishes with the failure result code
    void onCardVerificationFailed() {
        // Unlike onCardVerified, this does not dismiss the progress dialog; onPause dismisses it
        // when the activity finishes.
        setResult(1056);
        finish();
        UiHelper.applyBackTransition(this);
    }

    void onCardVerified(User user) {
        BellyApplication.from(this).updateUser(user);

        // Setting the result before finish lets it reach the calling activity.
        setResult(1055);

        finish();
        UiHelper.applyBackTransition(this);

        progressDialog.dismiss();
    }
}
