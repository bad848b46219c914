/*
 * Calls MainActivity.setFlags() when the rating dialog closes, but only if the owner was told its
 * context is a MainActivity, since the cast would otherwise fail.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class RateDismissListener implements DialogInterface.OnDismissListener {
    final RateDialog owner;

    RateDismissListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.isMainActivity) {
            ((MainActivity) owner.context).setFlags();
        }
    }
}
