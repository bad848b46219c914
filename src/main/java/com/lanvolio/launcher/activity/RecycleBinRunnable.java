/*
 * Finishes a move to the recycle bin. If the fragment is still attached, it refreshes the bin
 * icon, shows a toast unless the fragment's cutCopyFlag is set, and refreshes the HTTP server.
 */
package com.lanvolio.launcher.activity;

import android.widget.Toast;

class RecycleBinRunnable implements Runnable {
    final MoveNextFileRunnable moveNextFileRunnable;

    RecycleBinRunnable(MoveNextFileRunnable moveNextFileRunnable) {
        this.moveNextFileRunnable = moveNextFileRunnable;
    }

    @Override
    public void run() {
        // A detached fragment is skipped because getActivity would then return null for the cast.
        if (moveNextFileRunnable.moveCompleteCallback.fileManagerFragment.isAdded()) {
            ((MainActivity) moveNextFileRunnable.moveCompleteCallback.fileManagerFragment.getActivity()).changeRecycleBinIcon();
            if (!moveNextFileRunnable.moveCompleteCallback.fileManagerFragment.cutCopyFlag) {
                Toast.makeText(moveNextFileRunnable.moveCompleteCallback.fileManagerFragment.mcontext, "File(s) moved to Recycle Bin", Toast.LENGTH_SHORT).show();
            }

            moveNextFileRunnable.moveCompleteCallback.fileManagerFragment.refreshHttpServer();
        }
    }
}
