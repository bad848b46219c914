/*
 * Closes the widgets dialog when its button is pressed, leaving every widget as it was before the
 * dialog opened.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

class WidgetDismissClickListener implements DialogInterface.OnClickListener {
    final WidgetsDialog widgetsDialog;
    WidgetDismissClickListener(WidgetsDialog widgetsDialog) {
        this.widgetsDialog = widgetsDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
