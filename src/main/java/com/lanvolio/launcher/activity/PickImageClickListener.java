/*
 * Starts a gallery image pick with request code 300. If storage permission is missing, it asks for
 * it through EasyPermissions with request code 42. If no app can handle the pick, it opens
 * UsernameDialog instead.
 */
package com.lanvolio.launcher.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.dialogs.UsernameDialog;
import com.lanvolio.launcher.util.LauncherUtils;

import pub.devrel.easypermissions.EasyPermissions;

class PickImageClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    PickImageClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View v) {
        if (!LauncherUtils.hasPermissions(this.initializer.mainActivity, MainActivity.STORAGE_PERMISSION)) {
            // Asking for permission does not start the pick in this method; a later click finds
            // the permission granted and goes to the else branch.
            EasyPermissions.requestPermissions(this.initializer.mainActivity, this.initializer.mainActivity.getString(R.string.rationale_gallery_storage), 42, MainActivity.STORAGE_PERMISSION);
        } else {
            try {
                // The chosen image is returned to MainActivity's activity result handling under
                // request code 300.
                this.initializer.mainActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 300);
            } catch (ActivityNotFoundException e) {
                new UsernameDialog(this.initializer.mainActivity, this.initializer.mainActivity.sharedPreferences, this.initializer.mainActivity.editor, null).showDialog();
            }
        }
    }
}
