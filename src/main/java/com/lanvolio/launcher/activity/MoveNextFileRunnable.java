/*
 * Each run takes the first entry off the fragment's selected list and starts a MoveToBinTask for
 * it toward the RecycleBin target, with callbackMove as its completion callback. When the list is
 * empty, RecycleBinRunnable is posted after 500 ms instead.
 */
package com.lanvolio.launcher.activity;

import java.io.File;

import com.lanvolio.launcher.filetasks.MoveToBinTask;
import com.lanvolio.launcher.util.LauncherUtils;

// Moves the selected entries to the recycle bin one at a time.
class MoveNextFileRunnable implements Runnable {
    final MoveCompleteCallback moveCompleteCallback;

    MoveNextFileRunnable(MoveCompleteCallback moveCompleteCallback) {
        this.moveCompleteCallback = moveCompleteCallback;
    }

    public void run() {
        // A null list ends the chain with nothing scheduled.
        if (this.moveCompleteCallback.fileManagerFragment.selectedFileEnteries != null) {
            if (this.moveCompleteCallback.fileManagerFragment.selectedFileEnteries.size() == 0) {
                this.moveCompleteCallback.fileManagerFragment.thisPcLayout.postDelayed(new RecycleBinRunnable(this), 500);
                return;
            }
            File file = this.moveCompleteCallback.fileManagerFragment.selectedFileEnteries.get(0).getPath();
            // Removed before the task starts, so the list shrinks by one on each step and the
            // chain ends.
            this.moveCompleteCallback.fileManagerFragment.selectedFileEnteries.remove(0);
            // The recycle bin itself is skipped instead of being moved into itself.
            if (file.getName().equals("Recycle Bin")) {
                // The skip still calls callbackMove.onSuccess, so the chain moves on to the next
                // entry.
                this.moveCompleteCallback.fileManagerFragment.callbackMove.onSuccess();
                return;
            }
            // Registers the file as the paste source with mode 1, then hands the mode read back
            // through getPasteMode() to the task.
            LauncherUtils.setPasteSrcFile(file, 1);
            new MoveToBinTask(this.moveCompleteCallback.fileManagerFragment, LauncherUtils.getPasteMode(), this.moveCompleteCallback.fileManagerFragment.callbackMove).execute(this.moveCompleteCallback.fileManagerFragment.RecycleBin);
        }
    }
}
