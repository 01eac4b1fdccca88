// Stand-in for Google Play services' com.google.android.gms.wearable.MessageApi: a message to a connected node
// reaches the listener services of this process.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public class MessageApi {

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        if (NodeApi.LOCAL_NODE.getId().equals(nodeId)) {
            Wearable.deliverToServices(client.getContext(), null, new MessageEvent(path));
        }
    }
}
