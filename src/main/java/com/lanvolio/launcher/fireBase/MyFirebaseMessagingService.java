/*
 * Handles Firebase Cloud Messaging messages, and acts only on those that carry both a notification
 * and a data payload. A non-empty "count" value is stored as the theme count and shows nothing.
 * Otherwise, when the "isPushNotiEnabled" preference is on, the "screen" value is saved to the
 * default preferences and a notification is shown whose tap opens MainActivity. From Android O
 * upward, showNotification posts it on a high-importance channel under id 1. Older versions build
 * it inline and post it under id 0.
 */
package com.lanvolio.launcher.fireBase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A message that lacks either payload is dropped, even when it holds a count.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().size() > 0) {

            boolean isPushEnabled = sharedPref.getBoolean("isPushNotiEnabled", true);

            // For example, data {"screen":"home"} with pushes enabled shows a notification, while
            // data {"count":"3"} stores "3" whatever the preference says. With pushes disabled and
            // no count, nothing happens.
            if (isPushEnabled && (remoteMessage.getData().get("count") == null || remoteMessage.getData().get("count").isEmpty())) {
                sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData().get("screen"));
            } else if (remoteMessage.getData().get("count") != null && !remoteMessage.getData().get("count").isEmpty()) {
                LauncherPreferences.setThemeCount(this, remoteMessage.getData().get("count"));
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // The new token is only passed to the superclass and is not stored here.
        super.onNewToken(s);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String body, String screen) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        Intent intent = new Intent(this, MainActivity.class);

        // The screen value is written, asynchronously through apply, before the notification goes
        // out. A null screen is stored as null.
        editor.putString("screen", screen);
        editor.apply();

        // If MainActivity is already in the task, the activities above it are closed and it is
        // brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Notification channels exist from Android O upward, so those versions go through
        // showNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification(this, title, body, intent);
        } else {

            // With request code 0 and FLAG_ONE_SHOT, the pending intent can fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.push_noti_icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // The fixed id 0 makes each new notification replace the previous one.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    public void showNotification(Context context, String title, String body, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // The channel id comes from the app name, so each call creates or reuses the same channel.
        // Creating a channel that already exists does not change its importance.
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name) + "_channel_01";
        NotificationCompat.Builder notificationBuilder = null;
        String appName = getString(R.string.app_name);

        if (notificationManager != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(com.obrenia.ilauncherteam.R.drawable.AlertDialog_AppCompat)
                    .setContentTitle(title)
                    .setContentText(body);

            // The task stack builder wraps the intent so that tapping the notification starts it
            // in a fresh task with its back stack.
            android.app.TaskStackBuilder stackBuilder = android.app.TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(intent);
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same
            // request code, and FLAG_IMMUTABLE keeps the intent from being changed by whoever
            // fires it.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);

            Notification notification = notificationBuilder.build();
            // Auto-cancel is set on the built notification's flags, so a tap dismisses it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // The fixed id 1 makes each new notification replace the previous one on these
            // versions.
            notificationManager.notify(1, notification);
        }
    }
}
