/*
 * Opens the phone's login screen when a paired wearable sends a message on the path /open_login;
 * messages on any other path are ignored.
 */
package com.selraro.android.wear;

import android.content.Intent;

import com.selraro.android.ui.activity.loginV2.LoginActivity;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class BellyWearListenerService extends WearableListenerService {

    private static final String LOGIN_ACTIVITY_PATH      = "/open_login";


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        if (messageEvent.getPath().equals(LOGIN_ACTIVITY_PATH)) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
