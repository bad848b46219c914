/*
 * Listens for status-bar notifications and rebroadcasts each one inside the app as a local "Msg"
 * intent. onCreate stores the application context and registers this service in LauncherUtils.
 * Each posted notification is queued on a handler, which calls sendNotification one second later.
 * That method collects the package, id, ticker, title, text, post time and content intent. It
 * loads the small icon from the posting app's resources and falls back to a bundled drawable when
 * that fails.
 */
package com.lanvolio.launcher.notifications;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.ByteArrayOutputStream;

public class NotificationService extends NotificationListenerService {

    /**
     * Set in onCreate; sendNotification needs it for the broadcast manager and the fallback icon.
     */
    Context context;

    @Override
    public void onCreate() {

        super.onCreate();
        context = getApplicationContext();
        LauncherUtils.notificationListener = this;
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {

        // Work is deferred by 1000 ms on the handler, with one new runnable per notification.
        handler.postDelayed(new DelayedNotificationRunnable(this, sbn), 1000L);
    }

    /**
     * Created while the service is constructed, so it posts to the looper of the thread that
     * builds the service.
     */
    Handler handler = new Handler();

    final void sendNotification(StatusBarNotification sbn) {

        // A notification whose Notification object is null is dropped, and no broadcast is sent.
        if (sbn.getNotification() != null) {
            final String pack = sbn.getPackageName();

            String ticker = null;

            if (sbn.getNotification().tickerText != null) {
                ticker = sbn.getNotification().tickerText.toString();
            }

            String title = null;

            Bitmap b = null;

            if (sbn.getNotification().largeIcon != null) {
                b = sbn.getNotification().largeIcon;
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, bStream);
                bStream.toByteArray();
            }

            String text = null;

            // The title and text extras are read only on KitKat and later; on older releases both
            // stay null in the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (sbn.getNotification().extras != null) {
                    Bundle extras = sbn.getNotification().extras;
                    if (extras.getCharSequence("android.title") != null) {
                        title = extras.getCharSequence("android.title").toString();
                    }
                    if (extras.getCharSequence("android.text") != null) {
                        text = extras.getCharSequence("android.text").toString();
                    }
                }
            }
            String id = String.valueOf(sbn.getId());

            Bitmap largeicon = null;

            try {
                // The icon resource id belongs to the posting package, so it is resolved through
                // that package's context. Any exception or OutOfMemoryError here is printed and
                // leaves largeicon null.
                Context con = createPackageContext(pack, 0);
                Drawable d = con.getResources().getDrawable(sbn.getNotification().icon);
                if (d != null) {
                    largeicon = LauncherUtils.drawableToBmp(null, d, 20);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oe) {
                oe.printStackTrace();
            }

            Log.i("Package", pack);

            Intent msgrcv = new Intent("Msg");
            msgrcv.putExtra("id", id);
            msgrcv.putExtra("package", pack);
            msgrcv.putExtra("ticker", ticker);
            msgrcv.putExtra("title", title);
            msgrcv.putExtra("postTime", sbn.getPostTime());
            msgrcv.putExtra("text", text);
            // A null largeicon means the app's icon could not be loaded, so the bundled imageview2
            // drawable is converted and sent instead.
            if (largeicon == null) {
                msgrcv.putExtra("icon", LauncherUtils.drawableToBmp(null, android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.imageview2), 20));
            } else {
                msgrcv.putExtra("icon", largeicon);
            }
            msgrcv.putExtra("pendingIntent", sbn.getNotification().contentIntent);
            // The broadcast stays inside this app; receivers must register for the "Msg" action
            // with LocalBroadcastManager to get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgrcv);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        Log.i("Msg", "Notification Removed");
    }

}
