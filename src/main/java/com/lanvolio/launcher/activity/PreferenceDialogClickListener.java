package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.dialogs.UsernameDialog;

/**
 * Opens the username dialog with no extra listener.
 */
class PreferenceDialogClickListener implements View.OnClickListener {
    final MainActivityInitializer handler;

    PreferenceDialogClickListener(MainActivityInitializer mainEventHandler) {
        this.handler = mainEventHandler;
    }

    @Override
    public void onClick(View v) {
        new UsernameDialog(this.handler.mainActivity, this.handler.mainActivity.sharedPreferences, this.handler.mainActivity.editor, null).showDialog();
    }
}
