package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.ResultCallback;

/**
 * After a deletion succeeds, schedules the next file's delete.
 */
class DeleteCallback implements ResultCallback<Void> {
    final FileManagerFragment fragment;
    DeleteCallback(FileManagerFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public Void onSuccess() {
        // Waits 500 ms before deleting the next file, which chains the deletes one after another.
        fragment.thisPcLayout.postDelayed(new DeleteFileRunnable(this),500);
        fragment.adapter.isSelectable = false;
        return null;
    }

    @Override
    public void onFailure(Throwable th) {
        // DeleteFailedRunnable names the file that failed; the rest of the selection is still
        // deleted, and after the last one the list leaves selection mode.
        if (fragment.selectedFileEnteries.size() != 0) {
            onSuccess();
        } else {
            fragment.adapter.isSelectable = false;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
