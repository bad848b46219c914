package com.lanvolio.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lanvolio.launcher.computer.launcher.R;

/**
 * Helps the user make this app the default home screen. When another launcher is the default, its
 * defaults must be cleared first, so its app details screen is offered; otherwise the system home
 * chooser is opened.
 */
public class SetDefaultLauncher {
    final Activity activity;

    public SetDefaultLauncher(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("RestrictedApi")
    public void launchHomeOrClearDefaultsDialog() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no default the resolver ("android") answers; only a real other launcher needs its
        // defaults cleared.
        String defaultPkg = resolveInfo != null && resolveInfo.activityInfo != null ? resolveInfo.activityInfo.packageName : null;
        // When this app is already the default, control still reaches the else branch and opens
        // the home settings, rather than doing nothing.
        if (defaultPkg != null && !defaultPkg.equals("android") && !defaultPkg.equals(activity.getPackageName())) {
            // The package: URI selects which app's details screen opens.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + defaultPkg));
            AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(activity, R.style.AlertDialogCustom));
            builder.setTitle("Default launcher");
            builder.setMessage("Another launcher is the default home app. Open its settings and clear its defaults, then press Home and choose this launcher.");
            builder.setPositiveButton("Open settings", new DefaultLauncherDialogListener(this, intent));
            builder.setNegativeButton("Cancel", new CancelDialogClickListener(this));
            builder.create().show();
        } else {
            setDefLauncher(activity);
        }
    }

    /**
     * Opens the system home-app settings, or the home chooser where that screen is missing.
     */
    void setDefLauncher(Activity activity) {
        Intent intent;
        // ACTION_HOME_SETTINGS exists only from API 21. Older releases get the plain home intent,
        // which brings up the system chooser only while no default is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(home, "Choose a launcher"));
        }
    }
}
