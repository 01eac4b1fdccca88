// Stand-in for Google Play services' com.google.android.gms.wearable.DataMap: string values by key.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    /**
     * Holds strings only; the real DataMap also stores numbers, arrays and assets.
     */
    private final Map<String, String> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    DataMap copy() {
        DataMap copy = new DataMap();
        copy.values.putAll(values);
        return copy;
    }
}
