/*
 * Full-screen overlay for checking in. It shows the user's QR code and email over a list of nearby
 * businesses in a bottom sheet. In onCreate the root fades in over 300 ms, and
 * OverlayAnimationListener's start leads to onOverlayAnimationStart, which marks the overlay
 * visible in the application and slides the sheet up. Back and taps on the root only hide the
 * sheet; the overlay then closes through onSheetHidden. The QR bitmap is cached in the application
 * and rebuilt only when it is missing or a refreshed user arrives in onUserLoaded. onResume may
 * ask the server for a fresh user, at most once a day unless the user is unverified.
 */
package com.selraro.android.ui.activity.scan;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.bellywear.QRCodeGenerator;
import com.selraro.android.model.business.SearchBusiness;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.ui.util.morph.MorphFabToDialog;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Overlay with the user's QR code and e-mail, and a bottom sheet listing the nearby businesses
 * passed under "bussinesses" for check-in. Hiding the sheet closes the overlay.
 */
public class ScanOverlayActivity extends AppCompatActivity {

    private BellyApplication application;
    private ImageView qrCodeView;
    private TextView emailView;
    private View sheet;
    private BottomSheetBehavior<View> sheetBehavior;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.application = (BellyApplication) getApplicationContext();
        setContentView(R.layout.activity_scan_overlay);

        final View container = findViewById(R.id.scan_container);
        // The container morphs from the launching button, starting in that button's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int startColor = getIntent().getIntExtra("EXTRA_SHARED_ELEMENT_START_COLOR", Color.TRANSPARENT);
            final MorphFabToDialog morph = new MorphFabToDialog(startColor, 0, -1);
            morph.addTarget(container);
            getWindow().setSharedElementEnterTransition(morph);
        }

        this.qrCodeView = (ImageView) findViewById(R.id.scan_qr_code_view);
        this.emailView = (TextView) findViewById(R.id.scan_email);
        // The email is copied into the view while the Realm is open, so the close right after it
        // is fine.
        final Realm realm = Realm.getDefaultInstance();
        final User user = UserUtils.getRealmUser(realm);
        if (user != null) {
            this.emailView.setText(user.getEmail());
        }
        realm.close();

        // The list comes only from the launching intent; the adapter gets this activity as well.
        final ArrayList<SearchBusiness> businesses = getIntent().getParcelableArrayListExtra("bussinesses");
        final RecyclerView list = (RecyclerView) findViewById(R.id.scan_business_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BusinessListAdapter(businesses, this));

        this.sheet = findViewById(R.id.scan_business_sheet);
        this.sheetBehavior = BottomSheetBehavior.from(this.sheet);
        this.sheetBehavior.addBottomSheetCallback(new SheetStateCallback(this));

        // A tap outside the sheet closes the overlay the same way as Back.
        final View root = findViewById(R.id.scan_overlay_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        // 300 ms from fully transparent to opaque; the sheet slide is started from this
        // animation's listener, so the two run in sequence.
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(root, "alpha", 0f, 1f).setDuration(300);
        fadeIn.addListener(new OverlayAnimationListener(this));
        fadeIn.start();
    }

    /**
     * Marks the overlay visible and slides the business sheet up.
     */
    void onOverlayAnimationStart() {
        this.application.setScanOverlayVisible(true);
        // Starting the sheet one screen height down keeps it off screen whatever its own height;
        // on a 1920-pixel-tall display it moves from 1920 to 0 over 300 ms.
        final float height = getResources().getDisplayMetrics().heightPixels;
        final ObjectAnimator slideUp = ObjectAnimator.ofFloat(this.sheet, "translationY", height, 0f).setDuration(300);
        slideUp.addListener(new ViewShowListener(this, this.sheet));
        slideUp.start();
    }

    void onSheetHidden() {
        finish();
        // Called after finish, it sets the exit animation to scan_overlay_out and gives the screen
        // underneath no enter animation.
        overridePendingTransition(0, R.anim.scan_overlay_out);
    }

    /**
     * Called with the refreshed user; the QR code is rebuilt because the token may have changed.
     */
    void onUserLoaded(final User user) {
        UserUtils.updateUserModel(user);
        this.emailView.setText(user.getEmail());
        // true forces a new bitmap, even when a cached one exists.
        loadQrCode(true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity; the sheet is hidden first.
        this.sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UiHelper.setScreenBrightness(this, 0.8F);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // false lets a cached bitmap from an earlier opening be shown at once.
        loadQrCode(false);
        final Realm realm = Realm.getDefaultInstance();
        final User user = UserUtils.getRealmUser(realm);
        final long now = System.currentTimeMillis();
        // Refresh the user at most once a day, unless the user is not verified yet
        if (PreferenceStore.getLastUserModelUpdate(this) < now - 86400000L || (user != null && !user.isVerified())) {
            if (user != null) {
                ApigeeClient.getInstance().refreshUser(user.getAccessToken(), new UserFetchCallback(this));
            }
            // The time is stored even when there is no user, so the next check waits a day unless
            // the user turns out to be unverified.
            PreferenceStore.setLastUserModelUpdate(now, this);
        }
        realm.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the visible flag set when the fade-in started, before the application is told the
        // overlay closed.
        this.application.setScanOverlayVisible(false);
        this.application.onScanOverlayClosed();
    }

    private void loadQrCode(final boolean refresh) {
        final String token = UserUtils.getUserAccessToken();
        // With no access token the image view is left untouched.
        if (!FormatUtils.isNotEmptyString(token)) return;
        Bitmap bitmap = this.application.getCachedBitmap();
        if (bitmap == null || refresh) {
            // The display density is passed so the code is sized for the screen; the result
            // replaces the application-wide cache.
            bitmap = QRCodeGenerator.encodeAccessTokenAsBitmap(getResources().getDisplayMetrics().density, token, false);
            this.application.setCachedBitmap(bitmap);
        }
        this.qrCodeView.setImageBitmap(bitmap);
    }
}
