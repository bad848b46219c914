/*
 * Success callback that continues into MainActivity.fileExplorerClick, so the file explorer opens
 * only after the guarded step reports success.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.SuccessCallback;

class FileExplorerSuccessListener implements SuccessCallback {
    final MainActivity mainActivity;


    FileExplorerSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onSuccess() {
        mainActivity.fileExplorerClick();
    }

}
