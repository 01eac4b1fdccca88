// Stand-in for Google Play services' com.google.android.gms.wearable.DataApi: the shared data items by path; a
// put replaces the item and reports the change to listeners of connected clients and to the listener services.
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private final Map<String, DataItem> items = new LinkedHashMap<>();
    private final Map<DataListener, GoogleApiClient> listeners = new LinkedHashMap<>();

    public synchronized void addListener(GoogleApiClient client, DataListener listener) {
        listeners.put(listener, client);
    }

    public synchronized PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        return new PendingResult<>(new DataItemBuffer(new ArrayList<>(items.values())));
    }

    /**
     * Returns nothing, where the real call gives a PendingResult, and reports every put as a
     * change even when its data is unchanged, which the real API does not report.
     */
    public synchronized void putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataItem item = new DataItem(request.getUri(), request.getDataMap());
        items.put(request.getUri().getPath(), item);
        final DataEventBuffer events = new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item)));
        final List<DataListener> targets = new ArrayList<>();
        for (Map.Entry<DataListener, GoogleApiClient> entry : listeners.entrySet()) {
            if (entry.getValue().isConnected()) {
                targets.add(entry.getKey());
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DataListener listener : targets) {
                listener.onDataChanged(events);
            }
        });
        Wearable.deliverToServices(client.getContext(), events, null);
    }
}
