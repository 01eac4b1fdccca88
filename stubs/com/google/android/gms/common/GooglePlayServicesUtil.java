// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil: the host's
// availability of Play services is handed in by the run or the test (setAvailability), SUCCESS unless told.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private static int availability = ConnectionResult.SUCCESS;

    private GooglePlayServicesUtil() {
    }

    /** Set by the run or the test: the ConnectionResult code the device's Play services report. */
    public static void setAvailability(int code) {
        availability = code;
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
