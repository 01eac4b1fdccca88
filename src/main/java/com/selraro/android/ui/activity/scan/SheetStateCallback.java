/*
 * Reports to ScanOverlayActivity through onSheetHidden when the bottom sheet settles in the hidden
 * state.
 */
package com.selraro.android.ui.activity.scan;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet callback for overlay state changes
 */
class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    final ScanOverlayActivity activity;

    SheetStateCallback(final ScanOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(final View bottomSheet, final int newState) {
        // Only the hidden state is acted on; every other state change, and all slide progress, is
        // ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.activity.onSheetHidden();
        }
    }

    @Override
    public void onSlide(final View bottomSheet, final float slideOffset) {
        // Do nothing
    }
}
