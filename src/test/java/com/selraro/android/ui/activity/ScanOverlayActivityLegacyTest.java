/*
 * Tests the legacy scan overlay: the QR code it draws and the email beneath it, HomeActivity
 * opening it at most once a day, and opening it refreshing the locally stored user at most once a
 * day. decode turns the shown bitmap back into text with ZXing, so the checks compare the code's
 * content rather than its pixels. shownByHome and openOverlay both drive the main looper by hand.
 * The day limits are exercised by winding stored timestamps back by one day plus a millisecond
 * rather than by waiting.
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selraro.android.R;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.network.apigee.ApigeeClient;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.PreferenceStore;

import io.realm.Realm;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestCase;

public class ScanOverlayActivityLegacyTest extends AppTestCase {

    /** The text of the QR code that the view shows. */
    public static String decode(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable. The pixels are copied row by row, with the
        // width as the stride, into the int array the luminance source takes.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only an unskewed code, so it can skip
        // searching for one. If no code is found, decode throws and the test fails.
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Starts HomeActivity and returns what it started by itself a second later, or null. */
    private Intent shownByHome() {
        // Clears earlier intents, so a null result means HomeActivity started nothing on this
        // launch.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Advances the main looper's clock by one second, so posts HomeActivity delayed by up to
        // that much run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheCodeOfTheUserOnceADay() throws Exception {
        User user = signIn("code@example.com");
        Intent intent = shownByHome();
        ActivityController<ScanOverlayActivityLegacy> controller = Robolectric.buildActivity(ScanOverlayActivityLegacy.class, intent).setup();
        ScanOverlayActivityLegacy overlay = controller.get();
        // The code must encode the user's access token itself.
        assertEquals(user.getAccessToken(), decode(overlay.findViewById(R.id.scan_qr_code_view)));
        assertEquals("code@example.com", ((TextView) overlay.findViewById(R.id.scan_email)).getText().toString());
        // bright enough for the register's scanner
        assertEquals(0.8f, overlay.getWindow().getAttributes().screenBrightness, 0);

        // The first overlay is torn down before Home launches again. The second launch must start
        // nothing, since the code was already shown that day.
        controller.pause().stop().destroy();
        assertNull(shownByHome());
        // a day later it shows again
        app.getSharedPreferences("belly_notification_prefs", 0).edit()
                .putLong("last_seen_qr_code", System.currentTimeMillis() - 86400001L).commit();
        // 86400001 ms is one day (86,400,000 ms) plus one millisecond. The last-seen time written
        // above therefore lies just past the limit, and Home opens the overlay again.
        assertEquals(ScanOverlayActivityLegacy.class.getName(), shownByHome().getComponent().getClassName());
    }

    private void checkIn(User user, String businessId) {
        AtomicReference<Object> done = new AtomicReference<>();
        // The check-in is created on the server. subscribe stores the first emitted value, and any
        // value ends the wait.
        ApigeeClient.getInstance().createCheckinWithBusiness(user.getAccessToken(), "0", businessId).subscribe(done::set);
        waitFor(() -> done.get() != null);
    }

    private static int storedCheckins() {
        // Counts check-ins in the local Realm store rather than on the server, so the count shows
        // whether the overlay refreshed the stored user. The instance is closed to balance
        // getDefaultInstance.
        Realm realm = Realm.getDefaultInstance();
        int count = UserUtils.getRealmUser(realm).getCheckinsCount();
        realm.close();
        return count;
    }

    /** Opens the overlay as the scan button does and idles half a second for the refresh. */
    private void openOverlay() {
        UiHelper.launchScanOverlayLegacy(app, true);
        // Builds the overlay from the intent the launch helper just started.
        Robolectric.buildActivity(ScanOverlayActivityLegacy.class, shadowOf(app).getNextStartedActivity()).setup();
        // Idles the main looper over half a second of wall-clock time, not looper time, so results
        // posted back from other threads during that span are handled too.
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void overlayRefreshesTheUserAtMostOnceADay() {
        User user = signIn("fresh@example.com", "100001");
        checkIn(user, "301");
        openOverlay();
        // One check-in exists when the overlay first opens, so the refresh stores a count of 1.
        assertEquals(1, storedCheckins());

        checkIn(user, "311");
        openOverlay();
        // The second check-in is not picked up because the last refresh ran under a day ago, so
        // the stored count stays 1.
        assertEquals(1, storedCheckins());

        PreferenceStore.setLastUserModelUpdate(System.currentTimeMillis() - 86400001L, app);
        openOverlay();
        // The last update was moved back a day and a millisecond, so this opening refreshes and
        // the stored count reaches 2.
        assertEquals(2, storedCheckins());
    }
}
