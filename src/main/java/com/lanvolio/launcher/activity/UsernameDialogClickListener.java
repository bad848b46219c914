/*
 * Opens UsernameDialog with MainActivity's shared preferences and editor and null as the last
 * argument; PickImageClickListener opens the same dialog when no gallery app is found.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.dialogs.UsernameDialog;

class UsernameDialogClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    UsernameDialogClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        new UsernameDialog(this.initializer.mainActivity, this.initializer.mainActivity.sharedPreferences, this.initializer.mainActivity.editor, null).showDialog();
    }
}
