/*
 * Button listener for a file manager dialog that only cancels the dialog; the fragment reference
 * is stored but not used.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final FileManagerFragment fileManagerFragment;


    DialogCancelListener(FileManagerFragment fileManagerFragment) {
        this.fileManagerFragment = fileManagerFragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }

}
