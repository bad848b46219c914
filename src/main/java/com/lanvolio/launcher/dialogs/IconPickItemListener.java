/*
 * Handles a tap in the change-icon grid. With ads removed it applies the chosen icon, otherwise it
 * offers the unlock prompt, and in both cases it closes the grid.
 */
package com.lanvolio.launcher.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.activity.MainActivity;

import java.util.List;

import app.ads.ViewItem;

class IconPickItemListener implements AdapterView.OnItemClickListener {
    final ChangeIconDialog owner;
    final AlertDialog alert;

    IconPickItemListener(ChangeIconDialog owner, AlertDialog alert) {
        this.owner = owner;
        this.alert = alert;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View arg1, int position, long arg3) {
        if (MainActivity.isAdRemoved) {
            // Only the first item matching the owner's label and type gets the icon name, and the
            // grid refreshes even when nothing matches.
            List<ViewItem> items = ViewItem.getFolderByLabel(owner.viewItem.label, owner.viewItem.type);
            if (items.size() > 0) {
                items.get(0).themeResIdName = owner.iconsList.get(position).themResIdName;
                items.get(0).save();
            }
            ((MainActivity) owner.context).desktopView.refreshAppGrid();
        } else {
            // Offers the "no_ads" product through ConfirmDialog, reusing MainActivity's
            // preferences editor.
            new ConfirmDialog((Activity) owner.context, "Unlock Feature", "Do you want to enable this feature?", "no_ads", ((MainActivity) owner.context).editor).showDialog();
        }
        this.alert.dismiss();
    }
}
