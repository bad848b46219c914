/*
 * After the desktop icons dialog closes, calls setFlags on the activity held as that dialog's
 * context, which must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class DesktopIconsDismissListener implements DialogInterface.OnDismissListener {

    final DesktopIconsDialog dialog;

    DesktopIconsDismissListener(DesktopIconsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) dialog.context).setFlags();
    }
}
