/*
 * Opens AppsListActivity for the section and position this listener was built with, waiting for a
 * result, then closes the popup it was launched from.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class AppsListClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final int position;
    final String section;
    final PopupWindow pw;


    AppsListClickListener(MainActivity mainActivity, int position, String section, PopupWindow pw) {
        this.mainActivity = mainActivity;
        this.position = position;
        this.section = section;
        this.pw = pw;
    }


    @Override
    public void onClick(View view) {
        // Request code 12 is what MainActivity receives in onActivityResult when the list activity
        // returns, so it must stay in step with that handler.
        mainActivity.startActivityForResult(new Intent(mainActivity, AppsListActivity.class).putExtra("position", position).putExtra("section", section), 12);
        pw.dismiss();
    }

}
