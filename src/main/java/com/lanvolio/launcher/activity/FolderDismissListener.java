/*
 * When the dialog is dismissed, calls MainActivity.setFlags through the fragment's context; that
 * context must be a MainActivity for the cast to work.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class FolderDismissListener implements DialogInterface.OnDismissListener {
    final FileManagerFragment fragment;

    FolderDismissListener(FileManagerFragment fileManagerFragment) {
        this.fragment = fileManagerFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.fragment.mcontext).setFlags();
    }
}
