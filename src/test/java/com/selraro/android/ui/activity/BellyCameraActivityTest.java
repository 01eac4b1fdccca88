/*
 * Tests card verification by camera from the home screen's verification tab. tapScan signs in an
 * unverified user and clicks through to the camera. scan runs BellyCameraActivity on a scanned
 * text, waits for it to finish and passes its result code back to home; the tests then check
 * home's fragment and the user's verified flag. crouton waits for a snackbar and reads its text.
 * The last test skips the permission grant and drives the permission result by hand.
 */
package com.selraro.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.nearby.map.CardVerificationFragment;
import app.nearby.map.ScanFragment;

import com.google.zxing.client.android.belly.BarcoScanView;
import com.nispok.snackbar.SnackbarManager;
import com.selraro.android.R;
import com.selraro.android.model.user.UserUtils;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestCase;

public class BellyCameraActivityTest extends AppTestCase {

    /**
     * Set by tapScan and by the permission test, and read by scan when it returns the result.
     */
    private HomeActivity home;

    /** An unverified user taps "scan the card" on the verification tab; returns the camera request. */
    private Intent tapScan(String email) {
        signIn(email);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.unconfirmed_state_submit_button) != null);
        home.findViewById(R.id.unconfirmed_state_submit_button).performClick();
        home.findViewById(R.id.scan_card_with_camera_button).performClick();
        // The camera permission must already be granted; otherwise the first activity started for
        // result is the permission request.
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /** Runs the camera screen on a scanned text and hands its result back to home. */
    private int scan(Intent camera, String text) {
        BellyCameraActivity activity = Robolectric.buildActivity(BellyCameraActivity.class, camera).setup().get();
        assertTrue(BarcoScanView.scan(text));
        waitFor(activity::isFinishing);
        int result = shadowOf(activity).getResultCode();
        // The result is delivered with no data, so home decides from the result code alone.
        shadowOf(home).receiveResult(camera, result, null);
        waitFor(() -> true);
        return result;
    }

    private String crouton() {
        waitFor(() -> SnackbarManager.getCurrentSnackbar() != null);
        return SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    @Test
    public void scanningTheCardVerifiesTheUserAndOpensTab1() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = tapScan("scan@example.com");
        assertEquals(BellyCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The pipe-separated text for card 100002 ends with result code 1055, verifies the user
        // and shows the scan tab.
        assertEquals(1055, scan(camera, "BELLY|100002|front"));
        assertTrue(UserUtils.getRealmUser(Realm.getDefaultInstance()).isVerified());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScanFragment);
        assertEquals("Successfully Verified Your Account\nThank You!", crouton());
    }

    @Test
    public void anUnknownCardFailsAndATextWithoutACardFieldIsRejectedOnTheSpot() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent camera = tapScan("bad@example.com");
        BellyCameraActivity activity = Robolectric.buildActivity(BellyCameraActivity.class, camera).setup().get();
        // A bare number is turned down with a snackbar while the camera stays open, so the test
        // finishes the activity itself before the next scan.
        assertTrue(BarcoScanView.scan("100002"));
        assertEquals("We could not verify your card with the information provided\nPlease try again.", crouton());
        assertFalse(activity.isFinishing());
        activity.finish();
        // The same form with card 999999 ends with result code 1056 and leaves the user unverified
        // on the verification fragment.
        assertEquals(1056, scan(camera, "BELLY|999999|front"));
        assertFalse(UserUtils.getRealmUser(Realm.getDefaultInstance()).isVerified());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CardVerificationFragment);
    }

    @Test
    public void theScannerOpensOnlyOnceTheCameraPermissionIsGranted() {
        signIn("perm@example.com");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.unconfirmed_state_submit_button) != null);
        home.findViewById(R.id.unconfirmed_state_submit_button).performClick();
        home.findViewById(R.id.scan_card_with_camera_button).performClick();
        // no camera yet: the permission is asked for first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // Denying brings only a toast; granting afterwards starts the camera.
        home.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("The Camera Permission is Required for Verification by Scanning", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BellyCameraActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
