/*
 * Fragment shown after a check-in failed; its retry button calls performCheckin on the hosting
 * activity.
 */
package com.selraro.android.ui.activity.scan.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selraro.android.R;

/**
 * Shown when the check-in failed; its button runs the check-in again.
 */
public class CheckinFailureFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        final View rootView = inflater.inflate(R.layout.fragment_checkin_failure, container, false);
        // The cast means this fragment only works inside a ResponsiveCheckinActivity; any other
        // host throws ClassCastException on the tap.
        rootView.findViewById(R.id.responsive_checkin_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((ResponsiveCheckinActivity) getActivity()).performCheckin();
            }
        });
        return rootView;
    }
}
