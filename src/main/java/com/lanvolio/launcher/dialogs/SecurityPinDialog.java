/*
 * Builds and shows a modal dialog that asks for a numeric pin of up to four digits before a hidden
 * item or the file manager is opened. The three listener classes read this object's item, activity
 * and preferences fields. PinConfirmListener checks the pin and opens the target,
 * PinCancelListener closes the dialog, and PinDismissListener runs on every close.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.v7.view.ContextThemeWrapper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ItemInfo;

public class SecurityPinDialog {
    /**
     * Item to open after a correct pin; when it is null, the file manager is opened instead.
     */
    ItemInfo attributes;
    Activity context;
    SharedPreferences sharedPreferences;

    public SecurityPinDialog(Activity context, ItemInfo itemInfo, SharedPreferences sharedPreferences) {
        this.context = context;
        this.attributes = itemInfo;
        this.sharedPreferences = sharedPreferences;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        View dialogView = this.context.getLayoutInflater().inflate(com.obrenia.ilauncherteam.R.layout.s4, null);
        EditText editText = (EditText) dialogView.findViewById(R.id.et_userName);
        editText.setHint("Enter Pin");
        // A number class with the password variation brings up a number keypad and masks the typed
        // digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter stops input at four characters, so longer pins cannot be typed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        builder.setTitle("Enter Security Pin");
        builder.setIcon(R.drawable.privacy);
        builder.setCancelable(false);
        builder.setView(dialogView);
        // Because the dialog is not cancellable, back presses and outside taps do not close it;
        // only Done or Cancel do.
        builder.setMessage("Please enter security pin to open file manager").setCancelable(false).setPositiveButton("Done", new PinConfirmListener(this, editText)).setNegativeButton("Cancel", new PinCancelListener(this, editText));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dismiss listener is attached after show, which still works because the listener only
        // fires when the dialog later closes.
        alertDialog.setOnDismissListener(new PinDismissListener(this));
    }
}
