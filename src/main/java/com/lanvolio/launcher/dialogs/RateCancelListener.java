/*
 * Handles Cancel on the rating dialog; cancel() also dismisses, so RateDismissListener still runs.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnClickListener {
    final RateDialog owner;

    RateCancelListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
