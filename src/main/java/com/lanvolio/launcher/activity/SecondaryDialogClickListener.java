/*
 * Opens a CloseLauncherDialog for MainActivity on click; it does the same as
 * PrimaryDialogClickListener.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.dialogs.CloseLauncherDialog;

class SecondaryDialogClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    SecondaryDialogClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        new CloseLauncherDialog(this.initializer.mainActivity).showDialog();
    }
}
