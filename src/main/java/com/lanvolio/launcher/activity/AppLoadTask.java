/*
 * Builds the launcher's app lists and hands them to the UI. It queries every activity that answers
 * a MAIN intent with the LAUNCHER category, wraps each one in an AppInfo, and fills the activity's
 * shared apps and allApps lists. An app whose label matches a hidden-app name is left out of apps,
 * unless hidden apps are being shown; in that case it is kept and flagged instead. During the same
 * scan it stores package names for messaging, camera and phone in shared preferences. At the end
 * it sorts apps into sections and posts the result to the UI thread through
 * PromotionAppUpdateRunnable.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lanvolio.launcher.data2.AppInfo;
import com.lanvolio.launcher.model2.SectionItem;

import java.util.ArrayList;
import java.util.List;

class AppLoadTask implements Runnable {
    final MainActivity activity;
    final Boolean isAppInstall;

    AppLoadTask(MainActivity mainActivity, Boolean isAppInstall) {
        this.activity = mainActivity;
        this.isAppInstall = isAppInstall;
    }

    @Override
    public void run() {
        try {
            PackageManager manager = activity.getPackageManager();
            // The existing apps list is emptied in place, so anything holding that reference sees
            // the change; allApps gets a new list on every run.
            if (activity.apps != null) {
                activity.apps.clear();
            } else {
                activity.apps = new ArrayList<AppInfo>();
            }

            activity.allApps = new ArrayList<AppInfo>();

            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
            for (ResolveInfo ri : availableActivities) {
                boolean isHidden = false;
                AppInfo app = new AppInfo();
                app.label = ri.loadLabel(manager).toString();
                app.pkg = ri.activityInfo.packageName;
                app.info = ri.activityInfo;
                app.isSorted = false;

                // Matching uses the label, not the package, so two apps with the same label are
                // both treated as hidden.
                if (!activity.isShowHiddenApp) {
                    for (int j = 0; j < activity.hiddenApps.size(); j++) {
                        if (activity.hiddenApps.get(j).name.equals(app.label)) {
                            isHidden = true;
                            break;
                        }
                    }
                } else {
                    for (int j = 0; j < activity.hiddenApps.size(); j++) {
                        if (activity.hiddenApps.get(j).name.equals(app.label)) {
                            app.isHidden = true;
                            break;
                        }
                    }
                }

                // isHidden can only become true when hidden apps are not shown; allApps always
                // gets every app.
                if (!isHidden) {
                    activity.apps.add(app);
                }

                activity.allApps.add(app);

                // Only the first match is saved, because msg_pkg is written only while it is still
                // empty; any package name containing "mms" or "messaging" qualifies.
                if (ri.activityInfo.packageName.contains("mms") || ri.activityInfo.packageName.contains("messaging")) {
                    if (activity.sharedPreferences.getString("msg_pkg", "").isEmpty()) {
                        activity.editor.putString("msg_pkg", ri.activityInfo.packageName);
                        activity.editor.apply();
                    }
                }

                // Unlike msg_pkg, camera_pkg is overwritten by every match, so the last match in
                // query order wins.
                if (ri.loadLabel(manager).toString().toLowerCase().equals("camera")) {
                    activity.editor.putString("camera_pkg", ri.activityInfo.packageName);
                    activity.editor.apply();
                }

                // Matches a label of "phone" in any case, or an activity class name equal to
                // "dialler" ignoring case; both the package and the activity name are saved, and
                // the last match wins.
                if (ri.loadLabel(manager).toString().toLowerCase().equals("phone") || ri.activityInfo.name.toLowerCase().equals("dialler")) {
                    activity.editor.putString("phone_pkg", ri.activityInfo.packageName);
                    activity.editor.putString("phone_info", ri.activityInfo.name);
                    activity.editor.apply();
                }
            }
            final ArrayList<SectionItem> originalList = activity.sortAppsAlphabetically(activity.apps, false);
            activity.runOnUiThread(new PromotionAppUpdateRunnable(this,originalList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
