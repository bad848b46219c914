/*
 * Handles No on the grid-size confirmation by cancelling the dialog and leaving the stored grid
 * position and widgets unchanged.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class GridCancelListener implements DialogInterface.OnClickListener {
    final GridSizeConfirmDialog owner;

    GridCancelListener(GridSizeConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
