/*
 * Switches the widget pager between normal and removal modes, using the label of tv_remove_widget
 * as the mode state. When the label reads remove, a new WidgetsPagerAdapter over
 * modifiedWidgetsArrayList is built with true, set on widgets_view_pager, and the label becomes
 * done. When it reads done, the adapter is rebuilt with false and the label returns to remove.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.TextView;

import com.lanvolio.launcher.adapter.WidgetsPagerAdapter;
import com.lanvolio.launcher.computer.launcher.R;

class RemoveWidgetClickListener implements View.OnClickListener {
    final MainActivityInitializer initializer;
    final TextView tv_remove_widget;

    RemoveWidgetClickListener(MainActivityInitializer initializer, TextView tv_remove_widget) {
        this.initializer = initializer;
        this.tv_remove_widget = tv_remove_widget;
    }

    public void onClick(View view) {
        // A label matching neither string falls through both branches, so the click does nothing.
        if (tv_remove_widget.getText().toString().equals(initializer.mainActivity.getString(R.string.remove))) {
            initializer.mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(initializer.mainActivity, initializer.mainActivity.modifiedWidgetsArrayList, true);
            initializer.mainActivity.widgets_view_pager.setAdapter(initializer.mainActivity.widgetsViewPagerAdapter);
            tv_remove_widget.setText(initializer.mainActivity.getString(R.string.done));
        } else if (tv_remove_widget.getText().toString().equals(initializer.mainActivity.getString(R.string.done))) {
            initializer.mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(initializer.mainActivity, initializer.mainActivity.modifiedWidgetsArrayList, false);
            initializer.mainActivity.widgets_view_pager.setAdapter(initializer.mainActivity.widgetsViewPagerAdapter);
            tv_remove_widget.setText(initializer.mainActivity.getString(R.string.remove));
        }

    }
}
