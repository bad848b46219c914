/*
 * Lets the user add a widget only while widgetIdsDAO holds fewer than six entries. Below that it
 * calls selectWidget; at six or more it shows a long toast about the limit.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.Toast;

class AddWidgetClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;

    AddWidgetClickListener(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public void onClick(View v) {
        if (initializer.mainActivity.widgetIdsDAO.getAll().size() < 6) {
            initializer.mainActivity.selectWidget();
        } else {
            Toast.makeText(initializer.mainActivity, "Widget limit is 6", Toast.LENGTH_LONG).show();
        }
    }
}
