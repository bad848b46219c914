/*
 * Tracks free shortcut slots for the cbRecycleBin checkbox in DesktopIconsDialog. A CheckBox flips
 * its state before this runs, so checking spends a slot and unchecking returns one.
 */
package com.lanvolio.launcher.dialogs;

import android.view.View;
import android.widget.CheckBox;

class RecycleBinCheckListener implements View.OnClickListener {
    final DesktopIconsDialog owner;
    final CheckBox cbRecycleBin;

    RecycleBinCheckListener(DesktopIconsDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.cbRecycleBin = checkBox;
    }

    @Override
    public void onClick(View arg0) {

        if (cbRecycleBin.isChecked()) {
            owner.freeShortcutSpace--;
        } else {
            owner.freeShortcutSpace++;
        }
    }
}
