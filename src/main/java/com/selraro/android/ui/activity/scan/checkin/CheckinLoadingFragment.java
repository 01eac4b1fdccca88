/*
 * Fragment whose whole job is to show the check-in loading layout while the request is pending.
 */
package com.selraro.android.ui.activity.scan.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selraro.android.R;

/**
 * Shown while the check-in call runs.
 */
public class CheckinLoadingFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_checkin_loading, container, false);
    }
}
