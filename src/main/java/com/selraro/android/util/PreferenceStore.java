/*
 * Static accessors over two private SharedPreferences files: a global file for account email,
 * widget IDs, timestamps and session data, and a notification file for notification toggles,
 * sound, check-in timeouts, the last seen QR time and dismissed message cards. Each call looks the
 * file up by name, and every write uses commit, which writes synchronously on the calling thread.
 * Active widget IDs are kept as one comma-separated string, while other sets use string sets.
 */
package com.selraro.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceStore {

  public static String getGoogleEmail(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    return prefs.getString("google_email", null);
  }

  public static void setGoogleEmail(Context context, String googleEmail) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    // commit returns whether the write succeeded; that result is discarded here and in the other
    // setters.
    prefs.edit().putString("google_email", googleEmail).commit();
  }

  public static void setGooglePlusProfileImage(Context context, String url) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    prefs.edit().putString("google_plus_profile_image", url).commit();
  }

  public static Set<String> getActiveWidgetIds(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    // The default "" splits to a single empty entry, which the filter drops. String.split also
    // discards trailing empties, so "3,7," yields just 3 and 7.
    String csvWidgetIds = prefs.getString("active_widget_ids", "");
    String[] split = csvWidgetIds.split(",");
    // A HashSet drops duplicate IDs and does not keep their stored order.
    Set<String> prunedIds = new HashSet<>();
    for (String id : split) {
      if (FormatUtils.isNotEmptyString(id)) {
        prunedIds.add(id);
      }
    }
    return prunedIds;
  }

  /**
   * A read-modify-write: adding 9 to stored "3,7," writes the set back with a trailing comma, such
   * as "3,7,9,", in HashSet order. Adding an ID already present leaves the content unchanged.
   */
  public static void addActiveWidgetId(Context context, String widgetId) {
    Set<String> widgetIds = getActiveWidgetIds(context);
    widgetIds.add(widgetId);
    StringBuffer sbIds = new StringBuffer();
    for (String id : widgetIds) {
      sbIds.append(id).append(",");
    }
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    prefs.edit().putString("active_widget_ids", sbIds.toString()).commit();
  }

  public static long getLastUserModelUpdate(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    // 0 means no update time has been recorded.
    return prefs.getLong("last_user_model_update", 0L);
  }

  public static void setLastUserModelUpdate(long lastUserDataUpdate, Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    prefs.edit().putLong("last_user_model_update", lastUserDataUpdate).commit();
  }

  public static boolean isNotificationVibrateEnabled(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    // Vibration and notifications both default to enabled until a value is written.
    return prefs.getBoolean("notificationVibrateEnabled", true);
  }

  public static boolean areNotificationsEnabled(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    return prefs.getBoolean("notifications_enabled", true);
  }

  public static void setNotificationsEnabled(Context context, boolean areNotificationsEnabled) {
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    prefs.edit().putBoolean("notifications_enabled", areNotificationsEnabled).commit();
  }

  public static void setCheckinTimeouts(Context context, Set<String> checkinTimeouts) {
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    // The given set is stored under the key; callers should pass their own set rather than modify
    // the one returned by getCheckinTimeouts.
    prefs.edit().putStringSet("checkin_timeouts", checkinTimeouts).commit();
  }

  public static Set<String> getCheckinTimeouts(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    // A returned set from SharedPreferences must not be modified; when nothing is stored, a fresh
    // empty set comes back.
    return prefs.getStringSet("checkin_timeouts", new HashSet<String>());
  }

  public static int getUniqueVisits(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    return prefs.getInt("uniqueVisits", 0);
  }

  public static String getNotificationSound(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    // Defaults to the system notification sound URI when no sound has been chosen.
    return prefs.getString("notificationSound", "content://settings/system/notification_sound");
  }

  public static void setLastSeenQrCode(long qrRefreshTime, Context context) {
    // Stored in the notification file, not the global one.
    SharedPreferences prefs = context.getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE);
    prefs
        .edit()
        .putLong("last_seen_qr_code", qrRefreshTime)
        .commit();
  }

  public static void setSessionLastAccessedAtDate(Context context, long lastAccessedAt) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    prefs.edit().putLong("sessionLastAccessedAtDate", lastAccessedAt).commit();
  }

  public static void setSessionActionId(Context context, int sessionActionId) {
    SharedPreferences prefs = context.getSharedPreferences("belly_global_prefs", Context.MODE_PRIVATE);
    // Readers must use this exact key, spelled with a capital ID.
    prefs.edit().putInt("sessionActionID", sessionActionId).commit();
  }

  public static Set<String> getDismissedMessageCardIds(Context context) {
    // A null context yields an empty set instead of an exception.
    if (context == null) {
      return new HashSet<>(0);
    }
    return context
        .getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
        .getStringSet("dismissed_message_card_ids", new HashSet<String>());
  }

  public static void addDismissedMessageCardId(Context context, String dismissedMessageCardId) {
    if (context == null) {return;}
    // Copy, since the set returned by SharedPreferences must not be modified
    Set<String> cardIds = new HashSet<>(getDismissedMessageCardIds(context));
    // Adding an ID that is already dismissed leaves the set unchanged.
    cardIds.add(dismissedMessageCardId);
    context
        .getSharedPreferences("belly_notification_prefs", Context.MODE_PRIVATE)
        .edit()
        .putStringSet("dismissed_message_card_ids", cardIds)
        .commit();
  }
}
