/*
 * Applies a confirmed nav-keys change: it flags the grid for refresh, stores isChecked as the
 * nav-keys setting, then removes each widget from WidgetUtils.getWidgetsData() by widgetId and
 * closes the dialog.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.util.LauncherPreferences;

import java.util.ArrayList;

import app.desktop.DesktopItem;
import app.ads.ViewItem;
import app.desktop.widget.WidgetUtils;

class ToggleYesListener implements DialogInterface.OnClickListener {
    final NavKeysConfirmDialog owner;

    ToggleYesListener(NavKeysConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        LauncherPreferences.setRefreshGrid(owner.context, true);
        LauncherPreferences.setNavKeysEnabled(owner.context, owner.isChecked);
        ArrayList<DesktopItem> list = WidgetUtils.getWidgetsData();
        // This is the same widget removal as in GridYesListener; an empty list leaves only the two
        // preferences changed.
        for (int i = 0; i < list.size(); i++) {
            ViewItem.removeWidget(list.get(i).widgetId);
        }
        dialog.cancel();
    }
}
