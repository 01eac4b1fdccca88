/*
 * Keeps the locally stored access token in step with the data item at the token path, even when no
 * activity is open. Each changed item at that path has its token written through SharedPrefsUtil,
 * and a deleted item clears it; other paths are ignored.
 */
package com.selraro.android.bellywear;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

public class BellyWearListenerService extends WearableListenerService {

    private static final String TOKEN_PATH = "/user_token";
    private static final String TOKEN_KEY = "user_access_token";

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // Events are read directly from the buffer passed in, and each one is handled in turn.
        super.onDataChanged(dataEventBuffer);
        for (DataEvent dataEvent : dataEventBuffer) {
            DataItem item = dataEvent.getDataItem();
            if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                // Handle store updated
                if (item.getUri().getPath().compareTo(TOKEN_PATH) == 0) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    // getString gives null when the key is absent, and storing null removes the
                    // saved token, so a changed item without the key logs the user out.
                    String userToken = dataMap.getString(TOKEN_KEY);
                    SharedPrefsUtil.setUserAccessToken(this, userToken);
                }
            } else if (dataEvent.getType() == DataEvent.TYPE_DELETED) {
                // Handle store removed
                if (item.getUri().getPath().compareTo(TOKEN_PATH) == 0) {
                    SharedPrefsUtil.setUserAccessToken(this, null);
                }
            }
        }
    }
}
