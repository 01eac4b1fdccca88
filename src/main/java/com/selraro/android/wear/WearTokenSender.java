/*
 * Keeps the wearable's copy of the signed-in user's access token in step with the phone by writing
 * it as a data item at /user_token through a Wearable Data API client. syncUserToken only writes
 * while the client is connected and otherwise starts a connection; onConnected then calls
 * syncUserToken again, so a call made while disconnected completes once the connection succeeds.
 */
package com.selraro.android.wear;

import android.content.Context;
import android.os.Bundle;

import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.util.FormatUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import io.realm.Realm;

public class WearTokenSender implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    private final static String LOG_TAG = FormatUtils.getSimpleClassName(WearTokenSender.class);
    private final GoogleApiClient apiClient;

    public WearTokenSender(Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
    }

    public void connectClient() {
        apiClient.connect();
    }

    // Pushes the current user's access token to the wearable, or clears it when no user is stored
    public void syncUserToken() {
        Realm realm = RealmUtils.getNewInstance();
        User user = realm.where(User.class).findFirst();
        if (apiClient.isConnected()) {
            PutDataMapRequest req = PutDataMapRequest.create("/user_token");
            if (user != null) {
                req.getDataMap().putString("user_access_token", user.getAccessToken());
            } else {
                // The map was just created, so the key is already absent and an item without a
                // token is written at /user_token, which is how the watch learns no user is
                // stored.
                req.getDataMap().remove("user_access_token");
            }

            PutDataRequest putDataRequest = req.asPutDataRequest();
            Wearable.DataApi.putDataItem(apiClient, putDataRequest);
        } else if (!apiClient.isConnecting()) {
            apiClient.connect();
        }
        // The Realm is closed on both branches, and the user is only read while it is open.
        realm.close();
    }

    @Override
    public void onConnected(Bundle bundle) {
        syncUserToken();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
