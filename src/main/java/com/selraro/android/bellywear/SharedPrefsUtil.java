/*
 * Stores the user access token in a private preferences file that the activity and listener
 * service share. commit() writes synchronously, and storing null removes the key, so
 * getUserAccessToken then returns null.
 */
package com.selraro.android.bellywear;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPrefsUtil {

    private static final String PREFS_FILE = "belly_wear_prefs";
    private static final String USER_TOKEN_KEY = "belly_user_token";

    public static void setUserAccessToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString(USER_TOKEN_KEY, token).commit();
    }

    public static String getUserAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return prefs.getString(USER_TOKEN_KEY, null);
    }
}
