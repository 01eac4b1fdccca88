// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. The push service issues the token; here
// the run or the test hands it in (setToken). With no token, getInstanceId fails as it does when the service
// can't be reached.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Set by the run or the test: the token the push service gives this device. */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
