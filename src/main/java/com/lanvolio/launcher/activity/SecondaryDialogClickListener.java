package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.dialogs.CloseLauncherDialog;

/**
 * Opens the same close-launcher dialog as the primary listener.
 */
class SecondaryDialogClickListener implements View.OnClickListener {
    final MainActivityInitializer handler;

    SecondaryDialogClickListener(MainActivityInitializer mainEventHandler) {
        this.handler = mainEventHandler;
    }

    @Override
    public void onClick(View v) {
        new CloseLauncherDialog(this.handler.mainActivity).showDialog();
    }
}
