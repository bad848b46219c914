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

    /**
     * Hides the shortcut view and stores that choice so it stays hidden.
     */
    public void onClick(View view) {
        this.view.setVisibility(View.GONE);
        String key = this.name;
        // 65535 is the char form of -1 and matches no case, so an unknown name only hides the
        // view.
        char buttonIndex = 65535;
        int hashCode = key.hashCode();
        // Hash values are checked first and equals confirms each, so a hash collision cannot pick
        // the wrong key.
        if (hashCode != -1361128838) {
            if (hashCode != 3045982) {
                if (hashCode == 954925063 && key.equals("message")) {
                    buttonIndex = 0;
                }
            } else if (key.equals("call")) {
                buttonIndex = 1;
            }
        } else if (key.equals("chrome")) {
            buttonIndex = 2;
        }
        // 0 = message, 1 = call, 2 = chrome; each writes its own hidden flag.
        switch (buttonIndex) {
            case 0:
                this.activity.editor.putBoolean("isMessageBtnHidden", true);
                this.activity.editor.apply();
                break;
            case 1:
                this.activity.editor.putBoolean("isCallBtnHidden", true);
                this.activity.editor.apply();
                break;
            case 2:
                this.activity.editor.putBoolean("isChromeBtnHidden", true);
                this.activity.editor.apply();
                break;
        }
        this.popupWindow.dismiss();
    }
}
