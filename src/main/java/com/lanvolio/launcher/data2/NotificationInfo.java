/*
 * Public-field record of a notification: id, icon bitmap, title and text, count, package, post
 * time and a PendingIntent. The single constructor sets all eight fields.
 */
package com.lanvolio.launcher.data2;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationInfo {

    public String id;
    public Bitmap icon;
    public String tv_title;
    public String tv_text;
    public int count;
    public String pack;
    public long postTime;
    public PendingIntent pendingIntent;

    /**
     * Stores the Bitmap and PendingIntent references exactly as passed, without copying them.
     */
    public NotificationInfo(String id, Bitmap icon, String tv_title, String tv_text, int count, String pack, long postTime, PendingIntent pendingIntent) {
        this.id = id;
        this.icon = icon;
        this.tv_title = tv_title;
        this.tv_text = tv_text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
    }
}
