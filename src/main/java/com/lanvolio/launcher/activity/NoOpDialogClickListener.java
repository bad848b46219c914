/*
 * Dialog button handler whose click does nothing itself; the fragment it stores is never read.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final FileManagerFragment fragment;

    NoOpDialogClickListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
