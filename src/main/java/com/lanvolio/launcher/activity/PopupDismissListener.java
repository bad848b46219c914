/*
 * When the file manager popup closes, this waits 600 ms on drivesLayout's message queue, then runs
 * DelayedFlagsRunnable to call setFlags on the main activity.
 */
package com.lanvolio.launcher.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FileManagerFragment fragment;

    PopupDismissListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.drivesLayout.postDelayed(new DelayedFlagsRunnable(this), 600);
    }
}
