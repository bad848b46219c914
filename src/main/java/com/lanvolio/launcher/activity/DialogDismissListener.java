/*
 * When the dialog closes, casts the fragment's context to MainActivity and calls setFlags; the
 * fragment must be hosted by MainActivity or the cast throws.
 */
package com.lanvolio.launcher.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final FileManagerFragment fragment;

    DialogDismissListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)fragment.mcontext).setFlags();
    }
}
