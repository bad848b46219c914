/*
 * On any broadcast it receives, opens the launcher's splash screen, but only if the user
 * preference to start the launcher is enabled.
 */
package com.lanvolio.launcher.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvolio.launcher.activity.SplashActivity;
import com.lanvolio.launcher.util.LauncherPreferences;

public class LauncherStarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean start = LauncherPreferences.getStartLauncherEnabled(context);
        if (start) {
            Intent startupIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required when starting an activity from a receiver's context; CLEAR_TOP
            // with SINGLE_TOP reuses an existing splash instance.
            startupIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startupIntent);
        }
    }
}
