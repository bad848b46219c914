package com.lanvolio.launcher.activity;

import com.lanvolio.launcher.callback.CancelCallback;

/**
 * Cancel callback that deliberately does nothing.
 */
class CancelCallbackHandler implements CancelCallback {
    final ContentFragment fragment;

    CancelCallbackHandler(ContentFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCancel() {

    }
}
