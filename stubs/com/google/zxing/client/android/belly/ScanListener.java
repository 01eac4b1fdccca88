// Stand-in for the camera scanner's result listener (com.google.zxing.client.android.belly, not
// served): told the text of each code that BarcoScanView reads.
package com.google.zxing.client.android.belly;

public interface ScanListener {
    void onScanResult(String data);
}
