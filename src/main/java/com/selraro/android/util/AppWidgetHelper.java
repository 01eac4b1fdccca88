/*
 * Builds the RemoteViews for the app's widgets. A stored user gets a scan widget with a QR code
 * and email that opens HomeActivity; with no user, a login widget is built instead.
 * updateAllWidgets rebuilds every widget ID recorded in PreferenceStore and pushes each one
 * through AppWidgetManager. A Realm instance is opened for each scan build and closed on both
 * return paths.
 */
package com.selraro.android.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.bellywear.QRCodeGenerator;
import com.selraro.android.model.core.RealmUtils;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.activity.loginV2.LoginActivity;

import java.util.Set;

import io.realm.Realm;

public class AppWidgetHelper {

  /**
   * The lockscreen layout gets no click handler; the home-screen variant opens LoginActivity when
   * its button is tapped.
   */
  public static RemoteViews buildLoginWidget(Context context, boolean lockscreen) {
    RemoteViews views;

    if (lockscreen) {
      views = new RemoteViews(context.getPackageName(), R.layout.widget_login_lockscreen);
    } else {

      Intent loginIntent = new Intent(context, LoginActivity.class);
      PendingIntent pendingLoginIntent = PendingIntent.getActivity(context, 0, loginIntent, 0);
      views = new RemoteViews(context.getPackageName(), R.layout.widget_login);
      views.setOnClickPendingIntent(R.id.widget_login_button, pendingLoginIntent);
    }
    return views;
  }

  /**
   * Falls back to the login widget when no user is stored. widgetCategory is passed to
   * HomeActivity as "launch_type".
   */
  public static RemoteViews buildScanWidget(Context context, int widgetCategory) {
    BellyApplication application = (BellyApplication) context.getApplicationContext();
    // This new Realm instance has to be closed before each return, which both the no-user path and
    // the normal path do.
    Realm realm = RealmUtils.getNewInstance();
    User user = UserUtils.getRealmUser(realm);

    if (user == null) {
      realm.close();
      return buildLoginWidget(context, false);
    }

    // The application's cached bitmap is used first. If there is none, the QR code is generated at
    // the screen density; if that also yields null, the image view keeps its layout default.
    Bitmap cachedQrCode = application.getCachedBitmap();
    if (cachedQrCode == null) {
      // Render the QR code for the user's access token
      cachedQrCode = QRCodeGenerator.encodeAccessTokenAsBitmap(application.getResources().getDisplayMetrics().density, user.getAccessToken(), false);
    }

    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_scan);
    if (cachedQrCode != null) {
      rv.setBitmap(R.id.widget_qr_code_view, "setImageBitmap", cachedQrCode);
    }
    rv.setTextViewText(R.id.widget_email, user.getEmail());

    Intent scanInviteIntent = new Intent(context, HomeActivity.class);
    // PendingIntent matching ignores extras but compares actions, so a time-based action keeps
    // request code 0 from returning an earlier intent with a stale launch_type.
    scanInviteIntent.setAction("OpenHomescreen" + System.currentTimeMillis());
    scanInviteIntent.putExtra("launch_type", widgetCategory);
    PendingIntent pendingHomescreenIntent = PendingIntent.getActivity(context,
        0, scanInviteIntent, 0);

    rv.setOnClickPendingIntent(R.id.widget_container, pendingHomescreenIntent);

    realm.close();

    return rv;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  @SuppressLint("InlinedApi")
  public static void updateAllWidgets() {
      BellyApplication context = BellyApplication.getInstance();
      BellyApplication application = BellyApplication.from(context);
      AppWidgetManager manager = AppWidgetManager.getInstance(context);

      Set<String> widgetIds = PreferenceStore.getActiveWidgetIds(context);
      for (String widgetId : widgetIds) {
        RemoteViews rv;
        // Widget IDs are stored as strings; a non-numeric entry would make Integer.valueOf throw
        // and stop the loop.
        Integer appWidgetId = Integer.valueOf(widgetId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          Bundle manageOptions = manager.getAppWidgetOptions(appWidgetId);
          // The host category tells home-screen and keyguard hosts apart, and getInt yields 0 when
          // the option is absent. On older versions 0 is passed as well.
          int widgetCategory = manageOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY);
          rv = AppWidgetHelper.buildScanWidget(application, widgetCategory);
        } else {
          rv = AppWidgetHelper.buildScanWidget(application, 0);
        }

        manager.updateAppWidget(appWidgetId, rv);
      }
  }
}
