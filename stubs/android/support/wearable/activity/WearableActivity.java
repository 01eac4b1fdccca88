// Stand-in for the wearable support library's android.support.wearable.activity.WearableActivity: an activity
// that may enter the watch's ambient mode. The watch's mode is handed in by the run or the test (setAmbient).
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;
    private boolean ambient;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public final boolean isAmbient() {
        return ambient;
    }

    /** Set by the run or the test: the watch enters (true) or leaves ambient mode. */
    public final void setAmbient(boolean enter) {
        if (!ambientEnabled || enter == ambient) {
            return;
        }
        ambient = enter;
        if (enter) {
            onEnterAmbient(new Bundle());
        } else {
            onExitAmbient();
        }
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }
}
