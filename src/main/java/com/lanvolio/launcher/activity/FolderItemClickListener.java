/*
 * Handles a pick from the list in a desktop folder's dialog. With ads removed, it updates the
 * first stored folder that matches the folder's label and type with the picked position and the
 * matching string from a resource array, then redraws the desktop grid. Otherwise it shows an
 * unlock prompt. The dialog closes in both cases.
 */
package com.lanvolio.launcher.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.dialogs.ConfirmDialog;
import app.desktop.widget.WidgetUtils;
import app.ads.ViewItem;
import app.desktop.DesktopItem;

import java.util.List;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final DesktopItem viewItem;
    final MainActivity activity;
    final AlertDialog alert;

    FolderItemClickListener(MainActivity mainActivity, DesktopItem gridViewItem, AlertDialog alert) {
        this.activity = mainActivity;
        this.viewItem = gridViewItem;
        this.alert = alert;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (MainActivity.isAdRemoved) {
            DesktopItem desktopItem = viewItem;
            List<ViewItem> folderByLabel = ViewItem.getFolderByLabel(desktopItem.label, desktopItem.type);
            // When no stored folder matches, nothing is written, but the grid is still refreshed.
            if (folderByLabel.size() > 0) {
                int index = i;
                WidgetUtils.updateDBItem(folderByLabel.get(0), new DesktopItem(viewItem.label, viewItem.type, activity.getResources().getStringArray(R.array.abc_config_actionMenuItemAllCaps)[index], viewItem.pkg, viewItem.isHidden, 0, index));
            }
            activity.desktopView.refreshAppGrid();
        }else {
            new ConfirmDialog(activity,"Unlock Feature","Do you want to enable this feature?","no_ads",activity.editor).showDialog();
        }
        alert.dismiss();
    }
}
