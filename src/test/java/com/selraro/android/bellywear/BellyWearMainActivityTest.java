/*
 * Tests the watch screen BellyWearMainActivity. Once a signed-in user's token is in
 * SharedPrefsUtil, the screen shows a QR bitmap and hides its login container, and ambient mode
 * shows the clock and a different bitmap. With no token the login container shows, its button
 * hides in ambient mode, and a tap on it makes the app start LoginActivity.
 */
package com.selraro.android.bellywear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selraro.android.R;
import com.selraro.android.model.user.User;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

public class BellyWearMainActivityTest extends AppTestCase {

    @Test
    public void aUserUpdateSendsTheTokenAndTheWatchShowsItsQrCode() {
        User user = signIn("wear@example.com");
        // The watch activity is built only after the token has been stored, so it starts with that
        // token.
        waitFor(() -> user.getAccessToken().equals(SharedPrefsUtil.getUserAccessToken(app)));
        BellyWearMainActivity watch = Robolectric.buildActivity(BellyWearMainActivity.class).setup().get();
        ImageView qr = watch.findViewById(R.id.qr_code_imageview);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, watch.findViewById(R.id.wear_login_container).getVisibility());
        // ambient mode swaps in the inverted code and shows the clock
        Object normal = qr.getDrawable();
        watch.setAmbient(true);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.clock).getVisibility());
        assertTrue(qr.getDrawable() instanceof BitmapDrawable && qr.getDrawable() != normal);
    }

    @Test
    public void withNoTokenTheWatchButtonAsksThePhoneToOpenLogin() {
        // No user is signed in, so this update leaves no token for the watch and the login
        // container must appear.
        app.getWearManager().update();
        BellyWearMainActivity watch = Robolectric.buildActivity(BellyWearMainActivity.class).setup().get();
        waitFor(() -> watch.findViewById(R.id.wear_login_container).getVisibility() == View.VISIBLE);
        // in ambient mode the screen isn't for tapping: no login button
        watch.setAmbient(true);
        assertEquals(View.GONE, watch.findViewById(R.id.wear_login_button).getVisibility());
        watch.setAmbient(false);
        watch.findViewById(R.id.wear_login_button).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
