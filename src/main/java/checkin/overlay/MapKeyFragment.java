/*
 * Shows a frameless, cancelable dialog with the nearby-places map key layout. A view of the map is
 * logged every time the dialog resumes, and a tap anywhere on the key view logs the tap and
 * dismisses the dialog. Both calls reach the event tracker through the activity's application,
 * which must be a BellyApplication.
 */
package checkin.overlay;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;

public class MapKeyFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BellyApp_Style_MapKeyFragment);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LayoutInflater myInflater = LayoutInflater.from(activity);
        View view = myInflater.inflate(R.layout.fragment_map_key, container, false);
        view.findViewById(R.id.map_key_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BellyApplication) getActivity().getApplication()).getEventTracker().tapNearbyPlacesMap();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Runs on each resume, so returning to the dialog logs another view.
        super.onResume();
        ((BellyApplication) getActivity().getApplication()).getEventTracker().viewNearbyPlacesMap();
    }
}
