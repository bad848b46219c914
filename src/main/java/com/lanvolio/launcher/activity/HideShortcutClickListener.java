/*
 * Click handler for a popup entry that hides one shortcut view on the desktop. It records the
 * hidden state as a flag in the activity's shared preferences editor and then closes the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

class HideShortcutClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String name;
    final PopupWindow popupWindow;
    final View view;

    HideShortcutClickListener(MainActivity mainActivity, View view, String name, PopupWindow popupWindow) {
        this.activity = mainActivity;
        this.view = view;
        this.name = name;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        // The view hidden is the shortcut passed to the constructor, not the popup entry that was
        // clicked and arrives as the parameter.
        this.view.setVisibility(View.GONE);
        // Each button writes its own hidden flag; an unknown name only hides the view.
        switch (this.name) {
            case "message":
                this.activity.editor.putBoolean("isMessageBtnHidden", true);
                // apply() writes asynchronously, so the flag is kept across restarts without
                // blocking the click.
                this.activity.editor.apply();
                break;
            case "call":
                this.activity.editor.putBoolean("isCallBtnHidden", true);
                this.activity.editor.apply();
                break;
            case "chrome":
                this.activity.editor.putBoolean("isChromeBtnHidden", true);
                this.activity.editor.apply();
                break;
        }
        // The popup is dismissed for every name, including one the switch does not know.
        this.popupWindow.dismiss();
    }
}
