/*
 * Opens the file explorer when storage permission is already held. Otherwise it asks for the
 * permission through EasyPermissions with the storage rationale and request code 39, so the result
 * reaches MainActivity under that code. In that case this click does not open the explorer.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import pub.devrel.easypermissions.EasyPermissions;

class StoragePermissionClickListener2 implements View.OnClickListener {

    final MainActivityInitializer initializer;

    StoragePermissionClickListener2(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {

        if (!LauncherUtils.hasPermissions(initializer.activity, MainActivity.STORAGE_PERMISSION)) {
            // Do not have permissions, request them now
            Activity activity = initializer.activity;
            EasyPermissions.requestPermissions(activity, activity.getString(R.string.rationale_storage),
                    39, MainActivity.STORAGE_PERMISSION);

        } else initializer.activity.fileExplorerClick();
    }
}
