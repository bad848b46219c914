/*
 * Cancel callback for the file manager fragment; its onCancel does nothing, so cancelling triggers
 * no action.
 */
package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.CancelCallback;

class CancelCallbackHandler implements CancelCallback {
    final FileManagerFragment fragment;

    CancelCallbackHandler(FileManagerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCancel() {

    }
}
