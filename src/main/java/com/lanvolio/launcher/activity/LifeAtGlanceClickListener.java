/*
 * Opens the item picked in a popup, chosen by its name string. Message, call and chrome go to
 * fixed activity methods, while calendar, weather, camera and any other name go through
 * lifeAtGlanceAppClickListener with the stored package, name, activity name and image. Calendar
 * and weather fall back to built-in behaviour when no package is stored. The popup is dismissed
 * after every branch.
 */
package com.lanvolio.launcher.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class LifeAtGlanceClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String name;
    final String pkg;
    final PopupWindow popupWindow;
    final int image;
    final String infoName;

    LifeAtGlanceClickListener(MainActivity mainActivity, String name, String pkg, int image, String infoName, PopupWindow popupWindow) {
        this.activity = mainActivity;
        this.name = name;
        this.pkg = pkg;
        this.image = image;
        this.infoName = infoName;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (name.equals("message"))
            activity.openMessageApp();
        else if (name.equals("call"))
            activity.openCallApp();
        else if (name.equals("chrome"))
            activity.openChromeApp();
        else if (name.equals("calendar")) {
            // Without a stored package, the calendar opens through the calendar content URI. If no
            // app handles it, the exception is caught and a toast is shown.
            if (pkg != null && !pkg.isEmpty()) {
                activity.lifeAtGlanceAppClickListener(pkg, name, infoName, image);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("content://com.android.calendar/time"));
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(activity, "Calendar app not found", Toast.LENGTH_LONG).show();
                }
            }
        } else if (name.equals("weather")) {
            if (pkg != null && !pkg.isEmpty()) {
                activity.lifeAtGlanceAppClickListener(pkg, name, infoName, image);
            } else {
                try {
                    // The location permission request, called with false, is tried first. Only if
                    // it throws does a web search for "weather" start, and a failure there is only
                    // logged.
                    activity.getLocationPermission(false);
                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.putExtra(SearchManager.QUERY, "weather");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            if (name.equals("camera")) {
                // When image is not -1, the literal key "camera" is passed with an empty name and
                // activity name instead of the stored ones.
                if (image != -1) {
                    activity.lifeAtGlanceAppClickListener("camera", "", "", image);
                } else {
                    activity.lifeAtGlanceAppClickListener(pkg, name, infoName, image);
                }
            } else {
                activity.lifeAtGlanceAppClickListener(pkg, name, infoName, image);
            }
        }
        popupWindow.dismiss();
    }
}
