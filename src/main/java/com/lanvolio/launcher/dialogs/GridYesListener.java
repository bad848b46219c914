/*
 * Applies a confirmed grid size: it stores pos, marks the grid for refresh, then removes every
 * widget listed by WidgetUtils.getWidgetsData() by its widgetId before closing.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.util.LauncherPreferences;

import java.util.ArrayList;

import app.desktop.DesktopItem;
import app.ads.ViewItem;
import app.desktop.widget.WidgetUtils;

class GridYesListener implements DialogInterface.OnClickListener {
    final GridSizeConfirmDialog owner;

    GridYesListener(GridSizeConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        LauncherPreferences.setGridPos(owner.context, owner.pos);
        LauncherPreferences.setRefreshGrid(owner.context, true);
        ArrayList<DesktopItem> list = WidgetUtils.getWidgetsData();
        // An empty widget list skips the loop, and the preferences are already saved either way.
        for (int i = 0; i < list.size(); i++) {
            ViewItem.removeWidget(list.get(i).widgetId);
        }
        dialog.cancel();
    }
}
