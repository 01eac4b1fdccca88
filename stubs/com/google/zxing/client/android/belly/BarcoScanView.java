// Stand-in for the camera scanner view (com.google.zxing.client.android.belly, not served). It opens
// no camera: the text a scan reads is handed in by the run or the test through scan(String), and goes
// to the listener of the view that is scanning, as a camera read would.
package com.google.zxing.client.android.belly;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BarcoScanView extends FrameLayout {
    private static BarcoScanView scanning;
    private ScanListener scanListener;

    public BarcoScanView(Context context, ViewGroup.LayoutParams params, Object options) {
        super(context);
        setLayoutParams(params);
        scanning = this;
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public void stopScanning() {
        if (scanning == this) scanning = null;
    }

    /** Hands in the text of a scanned code; false when no view is scanning or none listens. */
    public static boolean scan(String text) {
        BarcoScanView view = scanning;
        if (view == null || view.scanListener == null) return false;
        view.scanListener.onScanResult(text);
        return true;
    }
}
