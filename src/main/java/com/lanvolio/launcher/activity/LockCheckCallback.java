/*
 * Success callback that opens the file manager entry held in MainActivity.attributes, going
 * through the PIN dialog first when the file manager is locked.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.SuccessCallback;
import com.lanvolio.launcher.dialogs.SecurityPinDialog;
import com.lanvolio.launcher.util.LauncherPreferences;

class LockCheckCallback implements SuccessCallback {
    final MainActivity mainActivity;

    LockCheckCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void onSuccess() {
        // A locked file manager asks for the PIN before opening.
        if (LauncherPreferences.getLockFileManager(this.mainActivity)) {
            new SecurityPinDialog(this.mainActivity, this.mainActivity.attributes, this.mainActivity.sharedPreferences).showDialog();
            return;
        }
        this.mainActivity.fragmentTransaction(this.mainActivity.attributes.name, this.mainActivity.attributes.pkg);
        // Cleared only on the direct path; the PIN dialog path leaves attributes set and passes
        // them to the dialog.
        this.mainActivity.attributes = null;
    }
}
