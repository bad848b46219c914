/*
 * Opens a folder shortcut once the success callback fires. When the file manager lock preference
 * is on, a PIN dialog is shown first; otherwise the activity runs its fragment transaction
 * directly with the item's name and package.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.SuccessCallback;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.dialogs.SecurityPinDialog;
import com.lanvolio.launcher.util.LauncherPreferences;

class FolderShortcutCallback implements SuccessCallback {
    final MainActivity activity;
    final ItemInfo attributes;
    FolderShortcutCallback(MainActivity activity, ItemInfo attributes) {
        this.activity = activity;
        this.attributes = attributes;
    }
    @Override
    public void onSuccess() {
        if (LauncherPreferences.getLockFileManager(activity))
            new SecurityPinDialog(activity, attributes, activity.sharedPreferences).showDialog();
        else {
            activity.fragmentTransaction(attributes.name, attributes.pkg);
        }
    }

}
