/*
 * Lets the user choose which of seven launcher widgets appear on the desktop. showDialog loads the
 * widgets already placed from WidgetUtils. It ticks their checkboxes and sets a matching
 * already-added flag for each one. The OK listener receives all seven checkboxes, and both button
 * listeners receive this object with its flags. Every close, by either button, ends in
 * WidgetsDismissListener.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;

import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;

import java.util.ArrayList;

public class WidgetsDialog {
    Context context;
    /**
     * Items are only ever added to this list in this class, never removed.
     */
    private ArrayList<DesktopItem> desktopItems = new ArrayList<>();
    /**
     * Each flag starts false and is set true by showDialog when a desktop item carries the
     * matching widget id; nothing here resets a flag.
     */
    boolean isBatteryWidgetAlreadyAdded = false;
    boolean isClockWidgetAlreadyAdded = false;
    boolean isMusicWidgetAlreadyAdded = false;
    boolean isRAMWidgetAlreadyAdded = false;
    boolean isSearchWidgetAlreadyAdded = false;
    boolean isStorageWidgetAlreadyAdded = false;
    boolean isWeatherWidgetAlreadyAdded = false;

    public WidgetsDialog(Context context) {
        this.context = context;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.widgets_dialog_layout, null);
        builder.setTitle("Select Launcher Widgets");
        builder.setCancelable(false);
        builder.setView(dialogView);
        CheckBox cb_search_widget = (CheckBox) dialogView.findViewById(R.id.cb_search_widget);
        CheckBox cb_time_widget = (CheckBox) dialogView.findViewById(R.id.cb_time_widget);
        CheckBox cb_battery_widget = (CheckBox) dialogView.findViewById(R.id.cb_battery_widget);
        CheckBox cb_storage_widget = (CheckBox) dialogView.findViewById(R.id.cb_storage_widget);
        CheckBox cb_weather_widget = (CheckBox) dialogView.findViewById(R.id.cb_weather_widget);
        CheckBox cb_ram_widget = (CheckBox) dialogView.findViewById(R.id.cb_ram_widget);
        CheckBox cb_music_widget = (CheckBox) dialogView.findViewById(R.id.cb_music_widget);
        // Copies the current widget data into the list before scanning it.
        this.desktopItems.addAll(WidgetUtils.getWidgetsData());
        // Pre-check the widgets that are already on the desktop
        for (int i = 0; i < this.desktopItems.size(); i++) {
            // Each item matches at most one of the seven ids. An item with another id leaves every
            // box as the layout set it, and a repeated id just sets the same box and flag again.
            if (this.desktopItems.get(i).widgetId == WidgetUtils.SEARCH_WIDGET_ID) {
                cb_search_widget.setChecked(true);
                this.isSearchWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == WidgetUtils.CLOCK_WIDGET_ID) {
                cb_time_widget.setChecked(true);
                this.isClockWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == WidgetUtils.BATTERY_WIDGET_ID) {
                cb_battery_widget.setChecked(true);
                this.isBatteryWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == WidgetUtils.STORAGE_WIDGET_ID) {
                cb_storage_widget.setChecked(true);
                this.isStorageWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == WidgetUtils.WEATHER_WIDGET_ID) {
                cb_weather_widget.setChecked(true);
                this.isWeatherWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == WidgetUtils.RAM_WIDGET_ID) {
                cb_ram_widget.setChecked(true);
                this.isRAMWidgetAlreadyAdded = true;
            } else if (this.desktopItems.get(i).widgetId == WidgetUtils.MUSIC_WIDGET_ID) {
                cb_music_widget.setChecked(true);
                this.isMusicWidgetAlreadyAdded = true;
            }
        }
        builder.setNegativeButton(android.R.string.cancel, new WidgetDismissClickListener(this));
        // The boxes are passed in the order they were looked up: search, time, battery, storage,
        // weather, RAM, music.
        builder.setPositiveButton(android.R.string.ok, new WidgetsOkListener(this, cb_search_widget, cb_time_widget, cb_battery_widget, cb_storage_widget, cb_weather_widget, cb_ram_widget, cb_music_widget));
        AlertDialog alertDialog = builder.create();
        // The context must be a MainActivity. While it is finishing, show is skipped so no window
        // is added to a closing activity.
        if (!((MainActivity) this.context).isFinishing()) {
            alertDialog.show();
        }
        // Attached after show; it fires on any later close, and never fires if the dialog was not
        // shown.
        alertDialog.setOnDismissListener(new WidgetsDismissListener(this));
    }
}
