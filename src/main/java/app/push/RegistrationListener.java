/*
 * Receives the result of the Firebase instance-ID request that registerDevice starts. On success
 * it stores the token together with the current app version code, which registerDevice later
 * compares to decide whether to register again. It then passes the token to the application object
 * and records the registration in analytics. On failure it only logs, and the stored token stays
 * empty or stale, so the next registerDevice call tries again.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selraro.android.app.BellyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

final class RegistrationListener implements OnCompleteListener<InstanceIdResult> {

    final Context context;

    RegistrationListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(PushNotifications.TAG, "getInstanceId failed", task.getException());
            return;
        }

        InstanceIdResult result = task.getResult();

        String regid = result.getToken();
        final SharedPreferences prefs = context.getSharedPreferences(
                "belly_gcm_settings", Context.MODE_PRIVATE);
        int appVersion = PushNotifications.getAppVersionCode(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regid);
        editor.putInt("appVersion", appVersion);
        editor.commit();

        ((BellyApplication) context.getApplicationContext()).registerDevice(regid);
        ((BellyApplication) context.getApplicationContext()).getEventTracker().onGcmRegistered();
    }

}
