/*
 * Launches a start menu shortcut through the same handler as the life at a glance tiles, then
 * closes the popup that listed it.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ShortcutInfo;

class StartMenuAppClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final ShortcutInfo startMenuApp;
    final PopupWindow pw;


    StartMenuAppClickListener(MainActivity mainActivity, ShortcutInfo startMenuApp, PopupWindow pw) {
        this.mainActivity = mainActivity;
        this.startMenuApp = startMenuApp;
        this.pw = pw;
    }


    @Override
    public void onClick(View view) {
        // Package, name and info name come from the shortcut; the transparent drawable fills the
        // icon argument, so no icon is passed from this popup.
        mainActivity.lifeAtGlanceAppClickListener(startMenuApp.pkg, startMenuApp.name, startMenuApp.infoName, R.drawable.transparent);
        pw.dismiss();
    }

}
