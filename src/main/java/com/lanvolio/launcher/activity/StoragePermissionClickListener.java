/*
 * Opens the file explorer, but first asks for storage permission when it is missing.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import pub.devrel.easypermissions.EasyPermissions;

class StoragePermissionClickListener implements View.OnClickListener {
    final MainActivityInitializer mainActivityInitializer;

    StoragePermissionClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View view) {
        // Without the permission, EasyPermissions asks with the storage rationale and request code
        // 39, so the result callback must check for that code. The explorer opens only when the
        // permission is already held.
        if (!LauncherUtils.hasPermissions(mainActivityInitializer.mainActivity, MainActivity.STORAGE_PERMISSION))
            EasyPermissions.requestPermissions(mainActivityInitializer.mainActivity, mainActivityInitializer.mainActivity.getString(R.string.rationale_storage), 39, MainActivity.STORAGE_PERMISSION);
        else mainActivityInitializer.mainActivity.fileExplorerClick();
    }
}
