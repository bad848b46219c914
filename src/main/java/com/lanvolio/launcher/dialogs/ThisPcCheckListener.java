/*
 * Keeps DesktopIconsDialog.freeShortcutSpace in step with the cbThisPc checkbox: each check takes
 * a slot and each uncheck returns one.
 */
package com.lanvolio.launcher.dialogs;

import android.view.View;
import android.widget.CheckBox;

class ThisPcCheckListener implements View.OnClickListener {
    final DesktopIconsDialog owner;
    final CheckBox cbThisPc;

    ThisPcCheckListener(DesktopIconsDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.cbThisPc = checkBox;
    }

    @Override
    public void onClick(View arg0) {
        if (cbThisPc.isChecked()) {
            owner.freeShortcutSpace--;
        } else {
            owner.freeShortcutSpace++;
        }
    }
}
