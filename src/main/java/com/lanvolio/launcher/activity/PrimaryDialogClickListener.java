/*
 * Opens a CloseLauncherDialog for MainActivity on click; it does the same as
 * SecondaryDialogClickListener.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.dialogs.CloseLauncherDialog;

class PrimaryDialogClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    PrimaryDialogClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        new CloseLauncherDialog(initializer.mainActivity).showDialog();
    }
}
