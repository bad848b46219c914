/*
 * Handles Yes on the install prompt by opening the package's store listing. It falls back to the
 * web address when no app handles the market scheme, or shows a toast when offline, and the dialog
 * is dismissed after either branch.
 */
package com.lanvolio.launcher.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherUtils;

class InstallYesListener implements DialogInterface.OnClickListener {
    final InstallAppDialog owner;

    InstallYesListener(InstallAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (LauncherUtils.isOnline(this.owner.context)) {
            try {
                owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.pkg)));
                // The package is kept on MainActivity only for offers that carry an ad-free
                // period, and only after the first startActivity returned without throwing; the
                // web fallback does not record it.
                if (owner.time != null && !owner.time.isEmpty()) {
                    ((MainActivity) owner.context).promotionAppPkg = owner.pkg;
                }
            } catch (ActivityNotFoundException anfe) {
                try {
                    owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + owner.pkg)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(owner.context, "Internet is not available", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
