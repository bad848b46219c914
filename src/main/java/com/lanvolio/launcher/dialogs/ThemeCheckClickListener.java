/*
 * Keeps freeShortcutSpace in step with the Theme box: checking it takes one slot and unchecking
 * gives one back, so toggling it twice leaves the count unchanged.
 */
package com.lanvolio.launcher.dialogs;

import android.view.View;
import android.widget.CheckBox;

class ThemeCheckClickListener implements View.OnClickListener {
    final  DesktopIconsDialog dialog;
    final CheckBox cb_theme;

    ThemeCheckClickListener(DesktopIconsDialog dialog, CheckBox cb_theme) {
        this.dialog = dialog;
        this.cb_theme = cb_theme;
    }

    @Override
    public void onClick(View view) {
        if (cb_theme.isChecked()) {
            dialog.freeShortcutSpace--;
        } else {
            dialog.freeShortcutSpace++;
        }
    }
}
