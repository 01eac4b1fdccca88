// Stand-in for Google Play services' com.google.android.gms.wearable.Wearable. The phone app and the watch app
// run in this one process, so data items and messages are delivered in-process: to the DataApi listeners of
// connected clients and to every WearableListenerService the manifest registers, on the main thread.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();

    static void deliverToServices(Context context, final DataEventBuffer dataEvents, final MessageEvent message) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceInfo[] services;
            try {
                services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                try {
                    Class<?> type = Class.forName(info.name);
                    if (WearableListenerService.class.isAssignableFrom(type)) {
                        ((WearableListenerService) type.getDeclaredConstructor().newInstance()).deliver(app, dataEvents, message);
                    }
                } catch (ReflectiveOperationException e) {
                    // not a class of this app
                }
            }
        });
    }
}
