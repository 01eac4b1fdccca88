/*
 * Drives the app's home screen and lock screen widgets: on each update or size change it picks a
 * layout per widget id and pushes it to the AppWidgetManager. It keeps the set of active widget
 * ids in shared preferences so a widget is tracked as an analytics add event when its id is first
 * seen. Lock screen widgets shorter than 200 dp get the small layout, which shows the login widget
 * when logged out and otherwise a too-small message; every other widget gets the scan widget.
 * Deleting widgets removes their ids from the stored set and records one deletion event.
 */
package com.selraro.android.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import analytics.events.EventTracker;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.util.AppWidgetHelper;
import com.selraro.android.util.PreferenceStore;
import com.selraro.android.util.FormatUtils;

import java.util.Iterator;
import java.util.Set;

public class BellyAppWidgetProvider extends AppWidgetProvider {
    private static final String LOG_TAG = FormatUtils.getSimpleClassName(BellyAppWidgetProvider.class);

    // Shows the login widget when logged out, otherwise the "too small" layout
    private void updateSmallWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;
        // The login widget takes priority here; only logged-in users see the too-small layout.
        if (!UserUtils.isUserLoggedIn()) {
            remoteViews = AppWidgetHelper.buildLoginWidget(context, true);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_too_small);
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    // This gets called after the initial widget creation,
    // and every time something happens with the size of the widget
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        int apiLevel = android.os.Build.VERSION.SDK_INT;

        // The category is read from the currently stored options rather than newOptions; the lock
        // screen versus home screen split and the 200 dp threshold match onUpdate, so a resize can
        // switch a lock screen widget between the small and full layouts.
        int category = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY);
        if (category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD) {// Lockscreen widget
            // For example a minimum height of 180 dp gives the small layout, while 200 dp or more
            // gives the scan widget.
            if (appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 200) {
                updateSmallWidget(context, appWidgetManager, appWidgetId);
            } else {
                updateWidget(context, appWidgetManager, appWidgetId, category);
            }
        } else { // Homescreen widget
            updateWidget(context, appWidgetManager, appWidgetId, category);
        }
    }


    // This is called when someone takes a widget off of their home screen or lockscreen
    // Remove its id from the stored active widget ids
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        // loop through the id's
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            String appWidgetIdStr = String.valueOf(appWidgetId);

            // Load the array from the global prefs
            Set<String> activeWidgets = PreferenceStore.getActiveWidgetIds(context);
            // A set holds each id once, so the search stops at the first match; an id that was
            // never stored leaves the set unchanged, but it is still written back.
            String widgetToRemove = null;
            Iterator<String> iterator = activeWidgets.iterator();
            while (iterator.hasNext()) {
                String widget = iterator.next();
                if (widget.equals(appWidgetIdStr)) {
                    widgetToRemove = widget;
                    break;
                }
            }
            if (widgetToRemove != null) {
                activeWidgets.remove(widgetToRemove);
            }

            // Save the array back to the global prefs
            StringBuffer newWidgetStringBuffer = new StringBuffer();
            Iterator<String> newActiveWidgetsIterator = activeWidgets.iterator();
            while (newActiveWidgetsIterator.hasNext()) {
                String newActiveWidget = newActiveWidgetsIterator.next();
                newWidgetStringBuffer.append(newActiveWidget);
                newWidgetStringBuffer.append(",");
            }

            SharedPreferences globalPreferences = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the next id's reload sees this result.
            globalPreferences.edit().putString("active_widget_ids", newWidgetStringBuffer.toString()).commit();
        }

        // One deletion event is recorded per call, however many ids were removed.
        EventTracker eventTracker = ((BellyApplication) context.getApplicationContext()).getEventTracker();
        eventTracker.onWidgetDeleted();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        int numWidgets = appWidgetIds.length;

        EventTracker eventTracker = ((BellyApplication) context.getApplicationContext()).getEventTracker();

        // The stored ids are loaded once for the whole batch.
        Set<String> activeWidgets = PreferenceStore.getActiveWidgetIds(context);
        for (int i = 0; i < numWidgets; i++) {
            int appWidgetId = appWidgetIds[i];
            int apiLevel = android.os.Build.VERSION.SDK_INT;

            int category = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY);

            Iterator<String> iterator = activeWidgets.iterator();
            boolean foundWidget = false;
            while (iterator.hasNext()) {
                String widgetId = iterator.next();
                if (String.valueOf(appWidgetId).equals(widgetId)) {
                    foundWidget = true;
                    break;
                }
            }

            // Track a newly added widget and store it as active
            if (foundWidget == false) {
                // Category 1 is the home screen; any other value, the lock screen included, is
                // counted as a lock screen add.
                if (category == 1) {
                    eventTracker.trackHomescreenWidgetAdded();
                } else {
                    eventTracker.trackLockscreenWidgetAdded();
                }
                // Storing the id keeps later updates for the same widget from tracking it again.
                PreferenceStore.addActiveWidgetId(context, String.valueOf(appWidgetId));
            }

            if (category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD) {// Lockscreen widget
                // In this path lockscreen widgets under 200 dp get the small layout.
                if (appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 200) {
                    updateSmallWidget(context, appWidgetManager, appWidgetId);
                } else {
                    updateWidget(context, appWidgetManager, appWidgetId, category);
                }
            } else { // Homescreen widget
                updateWidget(context, appWidgetManager, appWidgetId, category);
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Unlike the small layout, this path does not check login state; the host category is passed
     * on to the helper that builds the scan widget.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int category) {

        RemoteViews remoteViews;
        remoteViews = AppWidgetHelper.buildScanWidget(context, category);


        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
