/*
 * Result callback for the file manager fragment that ignores both outcomes: onSuccess returns null
 * and onFailure discards the error.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.ResultCallback;

class SilentResultCallback implements ResultCallback<Void> {
    final FileManagerFragment fragment;

    SilentResultCallback(FileManagerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public Void onSuccess() {
        return null;
    }

    @Override
    public void onFailure(Throwable thrown) {

    }
}
