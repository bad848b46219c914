/*
 * Completion callback for the step-by-step move of selected entries to the recycle bin. Each
 * success posts the next MoveNextFileRunnable on the This PC layout after 500 ms and turns off
 * selection mode in the adapter. A failure continues the chain while entries remain.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.ResultCallback;

class MoveCompleteCallback implements ResultCallback<Void> {
    final FileManagerFragment fileManagerFragment;

    MoveCompleteCallback(FileManagerFragment fileManagerFragment) {
        this.fileManagerFragment = fileManagerFragment;
    }

    public Void onSuccess() {
        this.fileManagerFragment.thisPcLayout.postDelayed(new MoveNextFileRunnable(this), 500);
        this.fileManagerFragment.adapter.isSelectable = false;
        return null;
    }

    /**
     * MoveFailedRunnable has told the user; the chain goes on with the remaining entries.
     */
    public void onFailure(Throwable throwable) {
        if (this.fileManagerFragment.selectedFileEnteries.size() != 0) {
            onSuccess();
        }
    }
}
