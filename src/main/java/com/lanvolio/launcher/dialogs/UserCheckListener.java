/*
 * Keeps DesktopIconsDialog.freeShortcutSpace in step with the cbUser checkbox, reading its state
 * after the click has toggled it: checked takes a slot and unchecked returns one.
 */
package com.lanvolio.launcher.dialogs;

import android.view.View;
import android.widget.CheckBox;

class UserCheckListener implements View.OnClickListener {
    final DesktopIconsDialog owner;
    final CheckBox cbUser;

    UserCheckListener(DesktopIconsDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.cbUser = checkBox;
    }

    @Override
    public void onClick(View arg0) {
        if (cbUser.isChecked()) {
            owner.freeShortcutSpace--;
        } else {
            owner.freeShortcutSpace++;
        }
    }
}
