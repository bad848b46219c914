package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.ResultCallback;

/**
 * Drives the move-to-bin chain: each success schedules the next entry.
 */
class MoveCompleteCallback implements ResultCallback<Void> {
    final FileManagerFragment fileManagerFragment;

    MoveCompleteCallback(FileManagerFragment fileManagerFragment) {
        this.fileManagerFragment = fileManagerFragment;
    }

    public Void onSuccess() {
        // The 500 ms delay spaces the moves, and selection mode is turned off while they run.
        this.fileManagerFragment.thisPcLayout.postDelayed(new MoveNextFileRunnable(this), 500);
        this.fileManagerFragment.adapter.isSelectable = false;
        return null;
    }

    /**
     * A failure is ignored, so the chain stops at the failing entry.
     */
    public void onFailure(Throwable throwable) {
    }
}
