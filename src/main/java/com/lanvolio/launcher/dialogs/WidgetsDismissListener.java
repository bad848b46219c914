/*
 * Runs whenever the widgets dialog closes, by OK or Cancel, and calls setFlags on the owner's
 * context, which has to be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class WidgetsDismissListener implements DialogInterface.OnDismissListener {
    final WidgetsDialog owner;

    WidgetsDismissListener(WidgetsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) owner.context).setFlags();
    }
}
