/*
 * Checks the typed pin against the stored "hideAppPin" preference. On a match,
 * MainActivity.fragmentTransaction opens the item the pin dialog was built for, or the File
 * Explorer when it has no item. A wrong pin shows a toast and closes the dialog without opening
 * anything.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;

class PinConfirmListener implements DialogInterface.OnClickListener {
    final SecurityPinDialog owner;
    final EditText etPin;

    PinConfirmListener(SecurityPinDialog owner, EditText editText) {
        this.owner = owner;
        this.etPin = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Compares the stored pin and the field text as exact strings, with no trimming; a missing
        // preference falls back to the default given here.
        if (this.owner.sharedPreferences.getString("hideAppPin", "").equals(this.etPin.getText().toString())) {
            // A null item means the dialog guards the file manager itself, so a fixed "File
            // Explorer" fragment with an empty package is opened instead.
            if (this.owner.attributes != null) {
                ((MainActivity) this.owner.context).fragmentTransaction(this.owner.attributes.name, this.owner.attributes.pkg);
            } else {
                ((MainActivity) this.owner.context).fragmentTransaction("File Explorer", "");
            }
        } else {
            Toast.makeText(this.owner.context, "Security pin is incorrect", Toast.LENGTH_SHORT).show();
            LauncherUtils.hideSoftKeyboard(this.owner.context, this.etPin);
            dialog.cancel();
            // Returning here means the keyboard and recent-apps steps below only run after a
            // correct pin.
            return;
        }
        LauncherUtils.hideSoftKeyboard(this.owner.context, this.etPin);
        // Items with no time set, other than "Theme", are added to recent apps once the pin is
        // right.
        if (LauncherPreferences.getRecentAppsEnabled(this.owner.context) && this.owner.attributes != null && this.owner.attributes.time == null && !this.owner.attributes.name.equals("Theme")) {
            ((MainActivity) this.owner.context).addRecentApp(this.owner.attributes);
        }
        // cancel also dismisses the dialog, so PinDismissListener still runs and resets the
        // activity flags.
        dialog.cancel();
    }
}
