/*
 * Closes the desktop icons dialog from its negative button without touching preferences or the
 * desktop; the dismiss listener still runs.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DesktopIconsDialog dialog;

    DismissClickListener(DesktopIconsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
