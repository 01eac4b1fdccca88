/*
 * Runs queued network work off the caller's thread. Each intent carries a NetworkCall under
 * "network_call_payload", and the call is then stored through OneWayCallDatabase.
 */
package com.selraro.android.networkutils.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.core.app.JobIntentService;

import metrics.db.OneWayCallDatabase;

public class MetricNetworkService extends JobIntentService {


    public static final String CANONICAL_NAME = MetricNetworkService.class.getCanonicalName();


    static void startNetworkCall(Context context, Intent intent) {
        // JobIntentService requires one fixed job id for a given service, so all work for this
        // component shares 2000.
        enqueueWork(context, new ComponentName(context, MetricNetworkService.class), 2000, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context-taking getInstance runs here, before any onHandleWork call reaches
        // sendOneWay, which uses the no-argument getInstance.
        OneWayCallDatabase.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Parcelable parcelable = intent.getParcelableExtra("network_call_payload");

        // The exact class is compared, so a subclass of NetworkCall in the extra is ignored; a
        // missing extra is skipped as well.
        if (parcelable != null && parcelable.getClass() == NetworkCall.class) {
            ((NetworkCall) parcelable).sendOneWay();
        }
    }



}
