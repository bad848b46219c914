/*
 * Handles Yes on a ConfirmDialog by passing the dialog's SKU, such as "no_ads", to
 * MainActivity.onRemoveAdButtonClicked and then cancelling.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class RemoveAdsYesListener implements DialogInterface.OnClickListener {
    final ConfirmDialog owner;

    RemoveAdsYesListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ((MainActivity) this.owner.context).onRemoveAdButtonClicked(this.owner.SKU);
        dialog.cancel();
    }
}
