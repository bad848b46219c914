/*
 * Dialog button handler that only dismisses the dialog; the fragment it stores is never read.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final FileManagerFragment fragment;

    DismissDialogClickListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
