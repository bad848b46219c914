package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

/**
 * Intentionally empty; the real handler replaces the button's click listener after show.
 */
class RatePositiveListener implements DialogInterface.OnClickListener {
    final RateDialog owner;

    RatePositiveListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The positive button gets its own click listener once the dialog is shown.
    }
}
