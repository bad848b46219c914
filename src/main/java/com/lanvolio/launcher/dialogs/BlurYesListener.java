/*
 * Handles Yes on the blur confirmation by saving blur as enabled and having MainActivity apply it.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherPreferences;

class BlurYesListener implements DialogInterface.OnClickListener {
    final BlurConfirmDialog owner;

    BlurYesListener(BlurConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The preference is written before the two MainActivity calls, so it already reads as
        // enabled while they run.
        LauncherPreferences.setBlurEnabled(owner.context, true);
        ((MainActivity) owner.context).setOpacity();
        ((MainActivity) owner.context).enableDisableBlur();
        // cancel() also dismisses the dialog, which fires BlurDismissListener.
        dialog.cancel();
    }
}
