/*
 * Delete button of the empty-recycle-bin dialog. It removes the recycle bin directory through
 * MainActivity, resets the desktop Recycle Bin item's icon name and redraws the grid.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherUtils;
import app.ads.ViewItem;

import java.util.List;

class RecycleBinDeleteListener implements DialogInterface.OnClickListener {
    final EmptyRecycleBinDialog owner;

    RecycleBinDeleteListener(EmptyRecycleBinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) this.owner.context).deleteDirectoryAndFile(LauncherUtils.getRecyceBin());
        // Switch the desktop icon back to the empty recycle bin
        List<ViewItem> byLabel = ViewItem.getItemByLabel("Recycle Bin", "Desktop");
        // Only the first match is updated; with no Recycle Bin item on the desktop, the icon
        // change is skipped.
        if (byLabel.size() > 0) {
            // The new icon name only persists once save is called on the item.
            byLabel.get(0).resIdName = "recycle_bin";
            byLabel.get(0).save();
        }
        // Redraws the desktop so the reset icon shows.
        this.owner.desktopView.refreshAppGrid();
    }
}
