/*
 * Confirm button for a paste. It closes the dialog, then runs a MoveToBinTask on the current
 * folder with the global paste mode and the fragment's paste callback.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

import com.lanvolio.launcher.filetasks.MoveToBinTask;
import com.lanvolio.launcher.util.LauncherUtils;

class PasteConfirmListener implements DialogInterface.OnClickListener {
	final FileManagerFragment fileManagerFragment;

	PasteConfirmListener(FileManagerFragment fileManagerFragment1) {
		fileManagerFragment = fileManagerFragment1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new MoveToBinTask(fileManagerFragment, LauncherUtils.getPasteMode(), fileManagerFragment.callbackPaste).execute(fileManagerFragment.currentDir);
	}
}
