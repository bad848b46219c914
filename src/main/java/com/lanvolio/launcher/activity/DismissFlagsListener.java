/*
 * When a dialog is dismissed, calls setFlags on the fragment's context, so that context must be a
 * MainActivity.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class DismissFlagsListener implements DialogInterface.OnDismissListener {

    final FileManagerFragment fragment;

    DismissFlagsListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) fragment.mcontext).setFlags();

    }
}
