/*
 * Reads and writes single integer values in a named private SharedPreferences file. Null arguments
 * turn the calls into no-ops: getInteger returns the given default when the context, file name or
 * key is null. putInteger writes synchronously with commit, and a null value removes the key so a
 * later read gets the default.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static Integer getInteger(Context context, String prefKey, String key, Integer defValue) {

        SharedPreferences prefs = null;

        if (context != null && prefKey != null) {
            prefs = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        }

        if (prefs != null && key != null) {
            return prefs.getInt(key, defValue);
        }

        return defValue;
    }

    public static void putInteger(Context context, String prefKey, String key, Integer val) {

        SharedPreferences prefs = null;

        if (context != null && prefKey != null) {
            prefs = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        }

        if (prefs != null && key != null) {
            if (val != null) {
                prefs.edit()
                        .putInt(key, val)
                        .commit();
            } else {
                prefs.edit()
                        .remove(key)
                        .commit();
            }
        }
    }
}
