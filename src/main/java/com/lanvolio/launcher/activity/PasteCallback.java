/*
 * Keeps a multi-file paste going. On success it clears selection mode and posts
 * PasteNextFileRunnable half a second later to start the next file. On failure it does the same
 * while files remain.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.ResultCallback;

class PasteCallback implements ResultCallback<Void> {
    final FileManagerFragment fragment;
    PasteCallback(FileManagerFragment fileManagerFragment) {
        fragment = fileManagerFragment;
    }

    @Override
    public Void onSuccess() {

        fragment.thisPcLayout.postDelayed(new PasteNextFileRunnable(this),500);
        fragment.adapter.isSelectable = false;
        return null;

    }

    @Override
    public void onFailure(Throwable th) {
        // MoveFailedRunnable has told the user; the rest of the selection is still pasted.
        if (fragment.selectedFileEnteries.size() != 0) {
            onSuccess();
        }
    }
}
