/*
 * Handles a choice in the remote files dialog for item pos. In LAN mode it either starts a
 * connection after storing pos in the fragment, or cancels the wait timer and opens the item;
 * otherwise it changes directory or downloads the file by the item's type. The dialog is cancelled
 * in every case.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import com.lanvolio.launcher.model.FileItem;

class RemoteItemClickListener implements DialogInterface.OnClickListener {

    final FileManagerFragment fragment;
    final int pos;

    RemoteItemClickListener(FileManagerFragment fragment, int pos) {
        this.fragment = fragment;
        this.pos = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (fragment.isLanConnect) {
            if (!fragment.isConnected()) {

                fragment.position = pos;

                fragment.new ConnectFtpTask(fragment.mcontext).execute(fragment.IP, "12345");
            } else {
                // The wait timer set when a host was chosen is cancelled and cleared once an item
                // is opened on a live connection.
                if (fragment.waitTimer != null) {
                    fragment.waitTimer.cancel();
                    fragment.waitTimer = null;
                }
                fragment.lanOnItemClick(pos);
            }

        } else {
            boolean isConnected = fragment.isConnected();

            FileItem item = fragment.rcontents.get(pos);

            String name = item.getName();
            String type = item.getType();
            Log.d(FileManagerFragment.TAG, type + ": " + name);

            // When not connected the tap only closes the dialog; types other than dir and file are
            // ignored too.
            if (isConnected) {
                if (type.equals("dir")) {
                    fragment.isServerBasePath = false;
                    (fragment.new ChangeDirectoryTask()).execute(name);
                } else if (type.equals("file")) {
                    (fragment.new DownloadFileTask(fragment.mcontext)).execute(name, Environment.getExternalStorageDirectory().getPath());
                }
            }
        }
        dialog.cancel();
    }
}
