/*
 * Runnable that closes the fragment's FTP client connection and then logs it under the fragment's
 * tag, on whichever thread runs it.
 */
package com.lanvolio.launcher.activity;

import android.util.Log;

class FtpDisconnectTask implements Runnable {
    final FileManagerFragment fileManagerFragment;


    FtpDisconnectTask(FileManagerFragment fileManagerFragment) {
        this.fileManagerFragment = fileManagerFragment;
    }


    @Override
    public void run() {

        fileManagerFragment.ftpclient.ftpDisconnect();

        Log.d(FileManagerFragment.TAG, "Disconnect");

    }

}
