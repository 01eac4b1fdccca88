/*
 * Registers the device for push messages and turns incoming check-in messages into either an
 * in-app screen or a system notification. registerDevice reuses the stored token unless it is
 * empty or was saved under a different app version code; otherwise it requests a Firebase instance
 * ID and lets RegistrationListener store the result. unregisterDevice clears that same preferences
 * file. handleMessage parses a check-in event and may add modules fetched over HTTP. It then opens
 * the business directly when an activity is in the foreground, or posts a notification that
 * rebuilds a home-then-business back stack.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.selraro.android.R;
import com.selraro.android.app.BellyApplication;
import com.selraro.android.model.dynamic.checkin.CheckinEvent;
import com.selraro.android.model.dynamic.checkin.CheckinModule;
import com.selraro.android.ui.activity.BusinessInfoActivity;
import com.selraro.android.ui.activity.HomeActivity;
import com.selraro.android.ui.util.UiHelper;
import com.selraro.android.util.FormatUtils;
import com.selraro.android.util.PreferenceStore;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushNotifications {

	static final String TAG = FormatUtils.getSimpleClassName(PushNotifications.class);
	
	public static void registerDevice(Context context) {

		String regid = "";

		final SharedPreferences prefs = context
				.getSharedPreferences("belly_gcm_settings",
                        Context.MODE_PRIVATE);
		regid = prefs.getString("registration_id",
                "");

		// A stored token counts only if it was saved under this exact version code. The
		// Integer.MIN_VALUE default makes a missing version a mismatch, so the device registers
		// again after each app update.
		if (!regid.isEmpty()) {

			int appVersion = prefs.getInt(
					"appVersion", Integer.MIN_VALUE);
			int currentVersion = getAppVersionCode(context);

			if (appVersion != currentVersion) {
				regid = "";
			}
		}

		// Registration completes asynchronously in the listener. Until it has stored the token,
		// every call to this method requests a new one.
		if (regid.isEmpty()) {
			FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
					new RegistrationListener(context));
		}
	}

	/**
	 * Unregisters the device and clears the stored registration settings.
	 */
	public static void unregisterDevice(Context context) {

		// Inform analytics that the device is unregistered
		((BellyApplication) context.getApplicationContext()).getEventTracker()
				.onGcmUnregistered();

		((BellyApplication) context.getApplicationContext())
				.unregisterDevice();

		// Clean preferences from GCM settings
		final SharedPreferences prefs = context
				.getSharedPreferences("belly_gcm_settings",
                        Context.MODE_PRIVATE);
		// commit writes synchronously, so a following registerDevice finds an empty token and
		// registers again.
		prefs.edit().clear().commit();
	}

	/**
	 * Performs a synchronous GET with OkHttp. Returns the response body, or null when the context
	 * or URL is null or an IOException occurs.
	 */
	private static String fetchWithAccessToken(Context context, String urlString, String accessToken) {
		String responseBody = null;

		if (context != null && urlString != null) {

			// The appended format begins with an ampersand, so the URL is expected to already
			// carry a query string.
			String requestUrlString = FormatUtils.appendFormatted(urlString, "&access_token=%s", accessToken);

            OkHttpClient client = new OkHttpClient();

			Request request = new Request.Builder().url(requestUrlString).build();

			try {
				Call call =  client.newCall(request);

				Response response = call.execute();

				// The status code is not checked; any response's body is returned.
				if (response != null) {
					responseBody = response.body().string();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return responseBody;
	}

	/**
	 * Package-private because RegistrationListener stores this same value next to the token, and
	 * registerDevice compares the two.
	 */
	static int getAppVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Always returns the same channel ID. On Android O and later, notifications need a channel, so
	 * the channel is created here. Creating it again with the same ID does not add a second
	 * channel.
	 */
	private static String getCheckinChannelId(Context context) {
		String channelId = "checkin_events";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(channelId,
					"Check-ins", NotificationManager.IMPORTANCE_DEFAULT));
		}
		return channelId;
	}

	/**
	 * Every message is reported to analytics before the notification setting is checked, so it is
	 * counted even when notifications are off. Only messages of type checkin_event that carry a
	 * message body go further.
	 */
	public static void handleMessage(Context context, Map<String, String> data, String accessToken) {

		// Tell Analytics that a GCM message was received.
		((BellyApplication) context.getApplicationContext()).getEventTracker()
				.onGcmMessageReceived();

		if (!PreferenceStore.areNotificationsEnabled(context)) {
			return;
		}

		// A custom payload was found
		String type = data.get("type");
		String jsonString = data.get("message");

		if ((type != null) && (jsonString != null)) {

			if (type.equals("checkin_event")) {
				CheckinEvent event = CheckinEvent
                        .checkinEventFromJSON(jsonString);
				// a malformed message parses to null and is dropped
				if (event == null) {
					return;
				}

				// The call-to-action URL, when present, returns the event's module list. Fetch and
				// parse failures are swallowed, so the event is still shown without modules.
				String requestUrl = event.getCTAURL();
				String modulesJsonString = null;

                if (FormatUtils.isNotEmptyString(requestUrl)) {
                    try {

                        modulesJsonString = fetchWithAccessToken(context, requestUrl, accessToken);
                    } catch (Exception ex) {
                    }

                    if (FormatUtils.isNotEmptyString(modulesJsonString)) {

                        try {
                            event.setCheckinModules(CheckinModule
                                    .modulesFromJsonArrayFromBellyAPI(modulesJsonString));
                        } catch (Exception ex) {

                        }
                    }
                }

				// The expiry and business-ID checks come after the module fetch, so the fetch also
				// runs for events that are then dropped.
				if (!event.isExpired() && event.getBusinessID() != null) {

					// Notify the analytics about the check-in received.
					BellyApplication.from(context).getEventTracker()
							.onCheckinReceived();

					BellyApplication app = (BellyApplication) context
							.getApplicationContext();
					// Foreground case: the business screen opens directly and the device vibrates
					// for 400 ms instead of showing a notification.
					if (app.isActivityResumed()
							&& app.getCurrentActivity() != null) {
						UiHelper.openCheckinBusiness(context, event, "checkin_push_active");

						// vibrate to signal the check-in
                        if (PreferenceStore.isNotificationVibrateEnabled(context)) {
                            Vibrator vibrator = (Vibrator) context
                                    .getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null && vibrator.hasVibrator()) {
                                vibrator.vibrate(400);
                            }
                        }
					} else {

						final String notificationTitle = event.getTitle();

						Intent businessInfoActivityIntent = new Intent(context
								.getApplicationContext(),
                                BusinessInfoActivity.class);
						businessInfoActivityIntent.putExtra(
								"bus_sender_arg", "checkin_push_background");
						businessInfoActivityIntent.putExtra(
								"bus_id_arg", event.getBusinessID());
						businessInfoActivityIntent.putExtra(
								"checkin_event_arg", event);

						Intent homeActivityIntent = new Intent(context
								.getApplicationContext(), HomeActivity.class);
						homeActivityIntent.putExtra(
								"supress_scan_overlay", true);

						// The home screen, with its parent chain, goes beneath the business
						// screen, so pressing back from the notification target returns to home.
						// Request code 0 with FLAG_UPDATE_CURRENT makes each new check-in replace
						// the extras of the previous pending intent.
						TaskStackBuilder stackBuilder = TaskStackBuilder
								.create(context);
						stackBuilder.addNextIntentWithParentStack(homeActivityIntent);
						stackBuilder.addNextIntent(businessInfoActivityIntent);

						PendingIntent notifyOpenAppIntent = stackBuilder
								.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, getCheckinChannelId(context));
						notifyBuilder.setContentTitle(notificationTitle);
						notifyBuilder.setContentText(event.getSubtitle());
						notifyBuilder.setAutoCancel(true);
						notifyBuilder.setTicker(notificationTitle);
						notifyBuilder.setContentIntent(notifyOpenAppIntent);
						notifyBuilder.setSmallIcon(R.drawable.belly_icon);

                        Uri soundUri = null;
                        String pushSound = PreferenceStore.getNotificationSound(context);
                        // A missing or empty sound preference leaves the notification sound unset.
                        if (pushSound != null && !pushSound.equals("")) {
                            soundUri = Uri.parse(pushSound);
                        }
                        if (soundUri != null)
                            notifyBuilder.setSound(soundUri);
                        
						if (PreferenceStore.isNotificationVibrateEnabled(context)) {
							// The pattern waits 0 ms and then vibrates 400 ms, the same length as
							// the foreground vibration.
							notifyBuilder.setVibrate(new long[] { 0, 400 });
						}

						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						// The notification ID is fixed at 0, so a new check-in notification
						// replaces one that is still showing.
						notificationManager.notify(0, notifyBuilder.build());
					}
				}
			}
		}

	}
}
