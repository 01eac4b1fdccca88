package com.selraro.android.util.chrometabs;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

public class CustomTabsHelper {

    /**
     * The package of a browser that supports Custom Tabs, the default browser first,
     * or null when there is none.
     */
    public static String findCustomTabsPackage(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
