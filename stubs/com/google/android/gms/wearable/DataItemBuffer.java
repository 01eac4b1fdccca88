// Stand-in for Google Play services' com.google.android.gms.wearable.DataItemBuffer: the stored data items.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

public class DataItemBuffer implements Result, Iterable<DataItem> {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = items;
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    @Override
    public Iterator<DataItem> iterator() {
        return items.iterator();
    }

    /** Frees the buffer; its items can't be read afterwards. */
    public void release() {
        items.clear();
    }
}
