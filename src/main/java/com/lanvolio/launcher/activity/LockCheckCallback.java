package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.SuccessCallback;
import com.lanvolio.launcher.dialogs.SecurityPinDialog;
import com.lanvolio.launcher.util.LauncherPreferences;

class LockCheckCallback implements SuccessCallback {
    final MainActivity mainActivity;

    LockCheckCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Opens the pending fragment from attributes, or shows the PIN dialog first if the file
     * manager is locked.
     */
    public void onSuccess() {
        // A locked file manager asks for the PIN before opening.
        if (LauncherPreferences.getLockFileManager(this.mainActivity)) {
            MainActivity mainActivity = this.mainActivity;
            // In the locked case attributes is not cleared here; the PIN dialog receives it to
            // finish opening.
            new SecurityPinDialog(this.mainActivity, mainActivity.attributes, mainActivity.sharedPreferences).showDialog();
            return;
        }
        MainActivity activity = this.mainActivity;
        activity.fragmentTransaction(activity.attributes.name, activity.attributes.pkg);
        // Cleared after use so a later call cannot open the same target again.
        this.mainActivity.attributes = null;
    }
}
