/*
 * Runs after a folder is created: it redraws the main activity's desktop view and hides the
 * keyboard. The dialog's context must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.app.Activity;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherUtils;

class RefreshDesktopRunnable implements Runnable {
    private final CreateFolderDoneListener doneListener;

    RefreshDesktopRunnable(CreateFolderDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    @Override
    public void run() {
        ((MainActivity) this.doneListener.dialog.context).desktopView.invalidate();
        LauncherUtils.hideKeyboard((Activity) this.doneListener.dialog.context);
    }
}
