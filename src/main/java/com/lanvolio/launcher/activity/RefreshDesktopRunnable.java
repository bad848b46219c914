/*
 * Rebuilds the desktop when the stored refresh-grid flag is set. It snapshots the saved desktop
 * items, resets widget positions and both orientation first-time flags, and deletes every saved
 * desktop item. It then re-adds the icon items and the three built-in widgets, saves them again
 * and refreshes the grid.
 */
package com.lanvolio.launcher.activity;

import java.util.List;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;
import com.lanvolio.launcher.util.LauncherPreferences;

class RefreshDesktopRunnable implements Runnable {
    final MainActivity activity;

    RefreshDesktopRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        if (LauncherPreferences.getRefreshGrid(this.activity)) {
            // The snapshot is taken before the delete below and is the only copy the rebuild works
            // from.
            List<ViewItem> all = ViewItem.getAll("Desktop", "ASC");
            WidgetUtils.setDefaultPositions("Desktop", "ASC");
            LauncherPreferences.setPortFirstTime(this.activity, true);
            LauncherPreferences.setLandFirstTime(this.activity, true);
            ViewItem.deleteAllDesktopItems();
            // The grid is refreshed once while empty and again at the end, after the items are
            // back.
            this.activity.desktopView.refreshAppGrid();
            this.activity.desktopItems.clear();
            // Re-add only icon items; widgets are recreated below.
            for (int i = 0; i < all.size(); i++) {
                // Only the five icon types pass; widget entries in the snapshot are dropped. No
                // cell position is copied, so the items reach addItems in the query's ascending
                // order.
                if (all.get(i).type.equals("AppIcon") || all.get(i).type.equals("AppFolderIcon") || all.get(i).type.equals("FileFolderIcon") || all.get(i).type.equals("AppAdIcon") || all.get(i).type.equals("SystemIcon")) {
                    DesktopItem desktopItem = new DesktopItem();
                    desktopItem.pkg = all.get(i).pkg;
                    desktopItem.label = all.get(i).label;
                    desktopItem.type = all.get(i).type;
                    desktopItem.useMask = all.get(i).useMask;
                    desktopItem.widgetId = all.get(i).widgetId;
                    desktopItem.parentFolder = all.get(i).parentFolder;
                    desktopItem.useTheme = all.get(i).useTheme;
                    desktopItem.notiColor = all.get(i).notiColor;
                    desktopItem.themePackage = all.get(i).themePackage;
                    desktopItem.themeResIdName = all.get(i).themeResIdName;
                    desktopItem.url = all.get(i).url;
                    desktopItem.resIdName = all.get(i).resIdName;
                    desktopItem.time = all.get(i).time;
                    desktopItem.infoName = all.get(i).infoName;
                    desktopItem.noti_count = all.get(i).noti_count;
                    desktopItem.folderIconIndex = all.get(i).folderIconIndex;
                    desktopItem.isHidden = all.get(i).isHidden;
                    desktopItem.isSystemWidget = all.get(i).isSystemWidget;
                    this.activity.desktopItems.add(desktopItem);
                }
            }
            // The three built-in widgets are added back by id, whatever widgets the snapshot held.
            this.activity.addWidgetViews(20, WidgetUtils.SEARCH_WIDGET_ID, false);
            this.activity.addWidgetViews(60, WidgetUtils.CLOCK_WIDGET_ID, false);
            this.activity.addWidgetViews(130, WidgetUtils.WEATHER_WIDGET_ID, false);
            WidgetUtils.addItems(this.activity.desktopItems, "Desktop");
            this.activity.desktopView.refreshAppGrid();
            // Cleared last, so the rebuild runs once each time the flag is set.
            LauncherPreferences.setRefreshGrid(this.activity, false);
        }
    }
}
