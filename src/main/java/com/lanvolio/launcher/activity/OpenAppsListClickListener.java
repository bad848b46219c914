/*
 * Popup entry handler that opens AppsListActivity for a result with request code 12, passing the
 * name and the isTaskBar flag as extras, then dismisses the popup.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class OpenAppsListClickListener implements View.OnClickListener {
    final MainActivity activity;
    final boolean isTaskBar;
    final String name;
    final PopupWindow popupWindow;

    OpenAppsListClickListener(MainActivity mainActivity, String name, boolean isTaskBar, PopupWindow popupWindow) {
        this.activity = mainActivity;
        this.name = name;
        this.isTaskBar = isTaskBar;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        // Started on MainActivity, so the choice comes back to its onActivityResult under code 12.
        this.activity.startActivityForResult(new Intent(this.activity, AppsListActivity.class).putExtra("name", this.name).putExtra("isTaskBar", this.isTaskBar), 12);
        this.popupWindow.dismiss();
    }
}
