// Stand-in for Google Play services' com.google.android.gms.wearable.WearableListenerService: Wearable creates
// one for each delivery, hands it the data events or the message, then destroys it.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void deliver(Context context, DataEventBuffer dataEvents, MessageEvent message) {
        attachBaseContext(context);
        onCreate();
        if (dataEvents != null) {
            onDataChanged(dataEvents);
        }
        if (message != null) {
            onMessageReceived(message);
        }
        onDestroy();
    }
}
