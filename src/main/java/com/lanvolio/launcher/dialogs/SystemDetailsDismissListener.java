/*
 * When the system details dialog closes, calls setFlags on that dialog's context; the cast
 * requires the context to be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;

import com.lanvolio.launcher.activity.MainActivity;

class SystemDetailsDismissListener implements DialogInterface.OnDismissListener {
        final SystemDetailsDialog systemDetailsDialog;

        SystemDetailsDismissListener(SystemDetailsDialog systemDetailsDialog) {
            this.systemDetailsDialog = systemDetailsDialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            ((MainActivity) systemDetailsDialog.context).setFlags();
        }
    }
