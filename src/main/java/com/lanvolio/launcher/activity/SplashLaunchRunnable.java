/*
 * Closes the splash screen and starts MainActivity, passing on a package name when one can be
 * found. On Lollipop and older, the name comes from the launch intent's "pkgeName" extra. On newer
 * versions it is the referrer's host, kept only when it matches the listed theme or launcher
 * packages, and then also saved with setPkgName. With a name present, the start clears the
 * activities above MainActivity and records the call time and a flag in shared preferences.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanvolio.launcher.util.LauncherUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SplashLaunchRunnable implements Runnable {

    final SplashActivity activity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();

        String extraValue = null;
        // getReferrer needs API 22, so version 21 and below read the intent extra instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            extraValue = activity.intent.getStringExtra("pkgeName");
        } else {
            // Hosts containing "computer.theme" or "launcher.theme" match anywhere in the host;
            // the other three must match exactly.
            if (activity.getReferrer() != null && ((activity.getReferrer().getHost().contains("computer.theme")) || activity.getReferrer().getHost().contains("launcher.theme") || activity.getReferrer().getHost().equals("com.go.samsung.s7.edge.launcher") ||
                    activity.getReferrer().getHost().equals("com.go.galaxy.s7.launcher") || activity.getReferrer().getHost().equals("com.launcher.for.galaxy.s8.edge"))) {
                extraValue = activity.getReferrer().getHost();
            }
            if (extraValue != null)
                LauncherUtils.setPkgName(activity, extraValue);
        }

        if (extraValue != null) {
            Intent newIntent = new Intent(activity, MainActivity.class);
            newIntent.putExtra("pkgeName", extraValue);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putString("onNewIntentCallTime", formattedDate);
            editor.putBoolean("isNewIntentCall", true);
            editor.apply();

            activity.startActivity(newIntent);
            Log.i("SplashActivity999", "newIntent launch");

        } else {

            activity.startActivity(new Intent(activity, MainActivity.class));
            Log.i("SplashActivity999", "simple launch");
        }
    }
}
