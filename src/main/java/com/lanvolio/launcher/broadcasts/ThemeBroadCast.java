/*
 * Receives a theme-change broadcast, stores the theme package name, and restarts the launcher
 * through its splash screen carrying that name. It acts only when the action matches and the
 * target package is this app, and only on API levels up to Lollipop.
 */
package com.lanvolio.launcher.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanvolio.launcher.activity.SplashActivity;
import com.lanvolio.launcher.util.LauncherUtils;

public class ThemeBroadCast extends BroadcastReceiver {

    /**
     * Broadcast action string this receiver responds to; any other action is ignored.
     */
    public static String Action = "android.intent.action.COMPUTER_LAUNCHER_THEME";

    @Override
    public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
        // Target launcher package; defaults to this launcher when the extra is absent
        String theme_pkg = intent.hasExtra("launcher_pkg") ? intent.getStringExtra("launcher_pkg") : context.getPackageName();

        // Broadcasts aimed at another launcher package are ignored, so only this app reacts.
        if (action != null && action.equals(Action) && theme_pkg.equals(context.getPackageName())) {
            // Runs only when SDK_INT is 21 or lower; on newer versions the broadcast does nothing.
            if (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)) {
                String themeName = intent.getStringExtra("pkgname");

                // The theme name is stored before the splash starts, so the restarted launcher can
                // read it.
                LauncherUtils.setPkgName(context, themeName);
                final Intent intentt = new Intent(context, SplashActivity.class);
                intentt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The theme name is also passed directly under the extra key "pkgeName".
                intentt.putExtra("pkgeName", themeName);

                Log.i("ThemeBroadCast", "StartingActivity");
                context.startActivity(intentt);
            }
        }
    }
}
