/*
 * Asks the user for a device name in a dialog that cannot be cancelled. The activity, preferences,
 * editor and callback are shared with the package listeners through package-private fields.
 * UsernameDoneListener handles Done and saves the name. CancelUsernameListener handles Cancel and
 * may open DeviceInfoDialog to assign a generated name instead. Every close runs
 * UsernameDialogDismissListener.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.callback.SuccessCallback;

public class UsernameDialog {
    Activity context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SuccessCallback deviceNameCallback;

    public UsernameDialog(Activity context, SharedPreferences sharedPreferences, SharedPreferences.Editor editor, SuccessCallback deviceNameCallback) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;
        this.deviceNameCallback = deviceNameCallback;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        // The layout is inflated from the id R.layout.s4; the same layout supplies
        // et_userName.
        View dialogView = this.context.getLayoutInflater().inflate(R.layout.s4, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, com.lanvolio.launcher.computer.launcher.R.style.AlertDialogCustom));
        EditText et_userName = (EditText) dialogView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.et_userName);
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it;
        // only the buttons do.
        builder.setCancelable(false);
        builder.setTitle(this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.to_access_network_devices));
        builder.setView(dialogView);
        // Done gets a builder listener here, but the click handler set on the button after show()
        // replaces it.
        builder.setPositiveButton("Done", new EmptyClickListener(this));
        builder.setNegativeButton("Cancel", new CancelUsernameListener(this, et_userName));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Set after show() so the dialog stays open while the name is empty.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UsernameDoneListener(this, et_userName, alertDialog));
        // The dismiss listener calls MainActivity.setFlags, so the context must be that activity.
        alertDialog.setOnDismissListener(new UsernameDialogDismissListener(this));
    }
}
