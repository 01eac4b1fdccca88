/*
 * Overlay showing the signed-in user's e-mail and a QR code built from their access token.
 * onCreate fills in the e-mail from the Realm user; onResume draws the QR code from the
 * application's cached bitmap and may refresh the user from the server. ScanOverlayUserCallback
 * passes the fresh user to saveUserAndRefresh, which stores it and rebuilds the code. The
 * application holds the shared bitmap and the overlay-visible flag, which onDestroy clears.
 */
package com.selraro.android.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.bellywear.QRCodeGenerator;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.activity.scan.ScanOverlayActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.AutoResizeTextView;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;

import io.realm.Realm;

/*
  Overlay that shows the user's QR code and e-mail for scanning.
*/
public class ScanOverlayActivityLegacy extends AppCompatActivity {
  /**
   * The tag comes from the ScanOverlayActivity class, not this one.
   */
  static final String logTag = FormatUtils.getSimpleClassName(ScanOverlayActivity.class);
  private ImageView qrCodeView;
  private BellyApplication application;

  @Override
  public void onBackPressed() {
    finish();
    // No enter animation and scan_overlay_out on exit; a tap on the container below closes the
    // same way.
    overridePendingTransition(0, R.anim.scan_overlay_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    application = (BellyApplication) getApplicationContext();
    setContentView(R.layout.activity_scan_overlay_legacy);
    setTitle("");
    findViewById(R.id.scan_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
        overridePendingTransition(0, R.anim.scan_overlay_out);
      }
    });
    // Realm is closed at the end of the method, so the user is only read while it is open.
    Realm realm = Realm.getDefaultInstance();
    User user = UserUtils.getRealmUser(realm);
    qrCodeView = (ImageView) findViewById(R.id.scan_qr_code_view);
    TextView emailView = (AutoResizeTextView) findViewById(R.id.scan_email);
    if (emailView != null && user != null) {
      emailView.setText(user.getEmail());
    }
    realm.close();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    application.setScanOverlayVisible(false);
    application.onScanOverlayClosed();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    Realm realm = Realm.getDefaultInstance();
    User user = UserUtils.getRealmUser(realm);
    loadQrCode(false);
    long lastRefresh = PreferenceStore.getLastUserModelUpdate(this);
    long now = System.currentTimeMillis();
    // Refresh the user at most once a day, unless the user is not verified yet
    if (lastRefresh < now - 86400000L || (user != null && !user.isVerified())) {
      if (user != null) {
        ApigeeClient.getInstance().refreshUser(user.getAccessToken(), new ScanOverlayUserCallback(this));
      }
      PreferenceStore.setLastUserModelUpdate(now, this);
    }
    realm.close();
  }

  @Override
  public void onStart() {
    super.onStart();
    UiHelper.setScreenBrightness(this, 0.8F);
  }

  void saveUserAndRefresh(User user) {
    UserUtils.updateUserModel(user);
    loadQrCode(true);
  }

  private void loadQrCode(boolean refresh) {
    String token = UserUtils.getUserAccessToken();
    // Without a token no code is drawn and the view keeps its current image.
    if (!FormatUtils.isNotEmptyString(token)) return;

    float dimension;
    Bitmap bitmap;

    dimension = getResources().getDisplayMetrics().density;
    bitmap = application.getCachedBitmap();

    // The cached bitmap is reused across openings unless refresh forces a rebuild after a user
    // update.
    if (bitmap == null || refresh) {
      bitmap = QRCodeGenerator.encodeAccessTokenAsBitmap(dimension, token, false);
      application.setCachedBitmap(bitmap);
    }

    if (qrCodeView != null) qrCodeView.setImageBitmap(bitmap);
  }
}
