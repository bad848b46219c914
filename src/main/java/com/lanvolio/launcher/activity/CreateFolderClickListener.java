/*
 * Handles the confirm button of the new-folder dialog by creating a folder, named from the
 * dialog's text, inside the fragment's current directory. On Lollipop and later with external
 * memory present, the folder is created only if the directory passes canPasteORDelete or an
 * SD-card grant is stored. Paths under the first external storage directory go through a
 * DocumentFile; other paths use LauncherUtils.mkDir. Without either permission the SD-card
 * permission dialog opens instead. On success the listing is refreshed, a runnable is posted after
 * 500 ms, and the new path is scanned.
 */
package com.lanvolio.launcher.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

import android.support.v4.provider.DocumentFile;

class CreateFolderClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final EditText et_folderName;
    final AlertDialog alertDialog;

    CreateFolderClickListener(FileManagerFragment fileManagerFragment, EditText editText, AlertDialog alertDialog) {
        this.fragment = fileManagerFragment;
        this.et_folderName = editText;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The text is read once, so every branch uses the same name.
        CharSequence tempFolderName = this.et_folderName.getText();
        boolean isCreated = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LauncherUtils.externalMemoryAvailable(this.fragment.mcontext)) {
            if (LauncherUtils.canPasteORDelete(this.fragment.mcontext, this.fragment.currentDir) || this.fragment.sharedPreferences.getBoolean("isSDCardPermGranted", false)) {
                DocumentFile primaryFileDir;
                // The path is compared with the first entry returned by
                // getExternalStorageDirectories; a directory under it is written through a
                // DocumentFile, and any other directory through mkDir.
                if (this.fragment.currentDir.getAbsolutePath().startsWith(LauncherUtils.getExternalStorageDirectories(this.fragment.mcontext)[0])) {
                    primaryFileDir = LauncherUtils.getDocumentFileIfAllowedToWrite(new File(this.fragment.currentDir.getAbsolutePath()), this.fragment.mcontext);
                    // If no writable DocumentFile is returned, isCreated stays false and the
                    // folder is not created.
                    if (primaryFileDir != null) {
                        DocumentFile docFile = primaryFileDir.createDirectory(tempFolderName.toString());
                        // createDirectory returns null when it fails, and exists() confirms the
                        // new directory when it succeeds.
                        if (docFile != null) {
                            isCreated = docFile.exists();
                        } else {
                            isCreated = false;
                        }
                    }
                } else {
                    isCreated = LauncherUtils.mkDir(this.fragment.mcontext, this.fragment.currentDir.getAbsolutePath(), tempFolderName);
                }
                if (isCreated) {
                    this.fragment.listContents(this.fragment.currentDir);
                    this.fragment.thisPcLayout.postDelayed(new RecycleBinIconRunnable(this), 500);
                }
                // In this branch the scan and the dismiss run even when creation failed, so the
                // dialog always closes here.
                LauncherUtils.scanFolder(this.fragment.mcontext, new File(this.fragment.currentDir.getAbsolutePath() + File.separator + tempFolderName.toString()));
                this.alertDialog.dismiss();
            } else if (LauncherUtils.getExternalStorageDirectories(this.fragment.mcontext).length > 0) {
                LauncherUtils.grantSDCARDPermissionDialog(this.fragment.mcontext, new File(LauncherUtils.getExternalStorageDirectories(this.fragment.mcontext)[0]).getName());
            }
        } else if (LauncherUtils.mkDir(this.fragment.mcontext, this.fragment.currentDir.getAbsolutePath(), tempFolderName)) {
            this.fragment.listContents(this.fragment.currentDir);
            this.fragment.thisPcLayout.postDelayed(new RecycleBinKeyboardRunnable(this), 500);
            LauncherUtils.scanFolder(this.fragment.mcontext, new File(this.fragment.currentDir.getAbsolutePath() + File.separator + tempFolderName.toString()));
            this.alertDialog.dismiss();
        }
    }
}
