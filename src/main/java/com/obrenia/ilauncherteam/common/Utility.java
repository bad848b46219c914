package com.obrenia.ilauncherteam.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

/**
 * Static helpers: resource ids looked up by name in the app's own package, visibility, network
 * state, installed packages and store links.
 */
public class Utility {

    /**
     * These lookups run by name in the app's own package at run time. An unknown name returns 0,
     * so a renamed resource is not caught at build time.
     */
    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdView(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Hides the view of that name, if the current layout has one.
     */
    public static void setVisibility_Gone(Activity activity, String viewName) {
        // An unknown name yields id 0 and no view, and then nothing happens.
        View view = activity.findViewById(getIdView(activity, viewName));
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isInstalled(String pkg, Context context) {
        // A null or empty package counts as not installed, without asking the package manager.
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page of the package: the market scheme first, the web page when no store
     * app handles it.
     */
    public static void gotoMarket(Context context, String pkg) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException anfe) {
            try {
                // The web page is opened when no store app handles the market scheme. If this also
                // fails, the error is only printed.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
