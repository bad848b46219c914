/*
 * Keeps the taskbar volume icon in step with the system: every change this observer is told of
 * calls LauncherUtils.setSoundLevel with the stored context and icon. It runs on the handler given
 * to the constructor, and it turns down notifications caused by its own changes.
 */
package com.lanvolio.launcher.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Watches the system settings and redraws the taskbar volume icon when they change.
 */
public class VolumeSettingsObserver extends ContentObserver {

    private final Context context;
    private final ImageView iv_volume;

    public VolumeSettingsObserver(Context context, Handler handler, ImageView iv_volume) {
        super(handler);
        this.context = context;
        this.iv_volume = iv_volume;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LauncherUtils.setSoundLevel(context, iv_volume);
    }
}
