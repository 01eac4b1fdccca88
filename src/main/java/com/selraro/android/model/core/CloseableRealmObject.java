/*
 * Pairs a managed Realm object with the Realm it came from so both are released together: get
 * hands out the object only while that Realm is open, and close shuts the Realm and drops both
 * references, so repeat calls do nothing.
 */
package com.selraro.android.model.core;

import io.realm.Realm;
import io.realm.RealmObject;

public class CloseableRealmObject<T> {

    private T data;
    private Realm realm;

    public CloseableRealmObject(T data, Realm realm) {

        // A null data also fails instanceof, so this one check rejects both null and non-Realm
        // values.
        if (!(data instanceof RealmObject)) {
            throw new IllegalArgumentException("Data argument cannot be null and must be a subclass of RealmObject");
        }

        if (realm.isClosed()) {
            throw new IllegalArgumentException("Realm argument cannot be closed");
        }

        this.data = data;
        this.realm = realm;
    }

    public void close() {
        if (realm != null) {
            realm.close();

            realm = null;
            data = null;
        }
    }

    public T get() {
        if (realm == null || realm.isClosed()) {
            throw new IllegalStateException("Cannot get inner data if realm has been closed or is null");
        }

        return data;
    }
}
