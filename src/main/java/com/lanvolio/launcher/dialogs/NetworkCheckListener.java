/*
 * Keeps DesktopIconsDialog.freeShortcutSpace in step with the cbNetwork checkbox: checking it
 * takes one slot and unchecking gives one back, so 3 becomes 2 and then 3 again.
 */
package com.lanvolio.launcher.dialogs;

import android.view.View;
import android.widget.CheckBox;

class NetworkCheckListener implements View.OnClickListener {
    final DesktopIconsDialog owner;
    final CheckBox cbNetwork;

    NetworkCheckListener(DesktopIconsDialog owner, CheckBox checkBox) {
        this.owner = owner;
        this.cbNetwork = checkBox;
    }

    @Override
    public void onClick(View arg0) {
        if (cbNetwork.isChecked()) {
            owner.freeShortcutSpace--;
        } else {
            owner.freeShortcutSpace++;
        }

    }
}
