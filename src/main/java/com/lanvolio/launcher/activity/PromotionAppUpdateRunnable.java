/*
 * Copies a sorted app list from an AppLoadTask into the activity and refreshes the list adapter.
 * When the task reports an install and a promotion package is set, it finds that package among the
 * loaded apps. It then updates the matching ad item in the database with a desktop item for that
 * app. Finally it stores that ads are disabled and which package was promoted.
 */
package com.lanvolio.launcher.activity;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

class PromotionAppUpdateRunnable implements Runnable {

    final AppLoadTask task;

    final ArrayList sortedAppList;

    PromotionAppUpdateRunnable(AppLoadTask task, ArrayList sortedAppList) {
        this.task = task;
        this.sortedAppList = sortedAppList;
    }

    @Override
    public void run() {
        task.activity.appList.clear();
        task.activity.appList.addAll(sortedAppList);

        // The adapter may not exist yet; the list is filled either way.
        if (task.activity.sectionedAppListAdapter != null)
            task.activity.sectionedAppListAdapter.notifyDataSetChanged();


        task.activity.isThreadWorking = false;
        // isAppInstall is a boxed Boolean, so the null check keeps unboxing from throwing.
        if (task.isAppInstall != null && task.isAppInstall && task.activity.promotionAppPkg != null) {
            DesktopItem appPromoItem = null;
            // The first match wins, and null entries in apps are skipped.
            for (int i = 0; i < task.activity.apps.size(); i++) {
                if (task.activity.apps.get(i) != null && task.activity.promotionAppPkg.equals(task.activity.apps.get(i).pkg)) {
                    appPromoItem = new DesktopItem(task.activity.apps.get(i).label, "AppIcon", task.activity.apps.get(i).pkg, task.activity.apps.get(i).info.name, task.activity.apps.get(i).isHidden);
                    break;
                }
            }


            if (appPromoItem != null) {
                List<ViewItem> viewItems = ViewItem.getAdItemByPkg(appPromoItem.pkg);
                // Only the first ad item for the package is updated, and the grid is redrawn only
                // in that case.
                if (viewItems.size() > 0) {
                    WidgetUtils.updateDBItem(viewItems.get(0), appPromoItem);
                    task.activity.desktopView.refreshAppGrid();
                }
                if (task.activity.appIconObj != null) {

                    task.activity.startAlarm();
                }
                task.activity.editor.putBoolean("isAdEnabled", false);
                task.activity.editor.apply();
                task.activity.editor.putString("promotionAppPkg", appPromoItem.pkg);
                task.activity.editor.apply();
            }

        }
    }
}
