/*
 * Handles incoming Firebase Cloud Messaging messages that carry a notification payload. It hands
 * the message's data map and the stored user's access token to PushNotifications, then shows the
 * title and body as a high-importance system notification. Token refreshes are only passed to the
 * base class.
 */
package com.selraro.android.wear;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.push.PushNotifications;

import com.selraro.android.R;
import com.selraro.android.model.user.User;
import com.selraro.android.model.user.UserUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class BellyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String messageTitle = null;
        String messageBody = null;
        // Everything below, the PushNotifications hand-off included, runs only when the message
        // has a notification payload; data-only messages are dropped.
        if (remoteMessage.getNotification() != null) {
            messageTitle = remoteMessage.getNotification().getTitle();
            messageBody = remoteMessage.getNotification().getBody();
            String bodyLogText = "Message Notification Body: " + messageBody;
            Map<String, String> params = remoteMessage.getData();
            Realm realm = Realm.getDefaultInstance();
            User user = UserUtils.getRealmUser(realm);
            // With no stored user the data map is not handed off, but the notification is still
            // shown.
            if (user != null) {
                PushNotifications.handleMessage(getApplicationContext(), params, user.getAccessToken());

            }
            realm.close();
            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from API 26, and the channel id used here must
            // match the one passed to the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = getString(R.string.notifications_admin_channel_name);
                String channelDescription = getString(R.string.notifications_admin_channel_description);

                NotificationChannel mChannel = new NotificationChannel("bellyNotificationChannel", channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(channelDescription);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The id is the current time formatted with the pattern from a string resource and
            // parsed as an int, so parseInt throws if that text is not a whole number in int
            // range, and two messages that format to the same text share an id, so the later
            // notification replaces the earlier one.
            int id = Integer.parseInt(new SimpleDateFormat(getString(R.string.date_format_notification), Locale.US).format(new Date()));

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "bellyNotificationChannel")
                            .setContentTitle(messageTitle)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.drawable.ic_notifications_gray_24dp)
                            .setColor(getResources().getColor(R.color.belly_accent_color));

            mNotificationManager.notify(id, mBuilder.build());

        }
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
