package com.selraro.android.util.chrometabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper {

    /**
     * The package of a browser that supports Custom Tabs, the default browser first,
     * or null when there is none.
     */
    public static String findCustomTabsPackage(Context context) {
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)) {
            packages.add(info.serviceInfo.packageName);
        }
        return CustomTabsClient.getPackageName(context, packages);
    }
}
