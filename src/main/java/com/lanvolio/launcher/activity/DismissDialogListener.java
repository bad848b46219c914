/*
 * Dialog button handler that only dismisses the dialog it was pressed on, whichever button was
 * hit.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final FileManagerFragment fileManagerFragment;

	DismissDialogListener(FileManagerFragment fileManagerFragment1) {
		fileManagerFragment = fileManagerFragment1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
