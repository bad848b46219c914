/*
 * Applies the widgets dialog's checkbox choices on OK. A widget is added through the activity's
 * addWidgetViews only when its box is checked and it is not already on the desktop. It is removed
 * through ViewItem.removeWidget only when its box is unchecked and it is already there, using the
 * already-added flags held by WidgetsDialog. Boxes whose state is unchanged do nothing. After all
 * seven checks the desktop view refreshes its widgets, even when nothing changed.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.ads.ViewItem;
import app.desktop.widget.WidgetUtils;
import com.lanvolio.launcher.activity.MainActivity;

class WidgetsOkListener implements DialogInterface.OnClickListener {
    final WidgetsDialog widgetsDialog;
    /**
     * The checkboxes are captured at build time, and their states are read only when OK is
     * pressed.
     */
    final CheckBox cb_search_widget;
    final CheckBox cb_time_widget;
    final CheckBox cb_battery_widget;
    final CheckBox cb_storage_widget;
    final CheckBox cb_weather_widget;
    final CheckBox cb_ram_widget;
    final CheckBox cb_music_widget;

    WidgetsOkListener(WidgetsDialog widgetsDialog, CheckBox cb_search_widget, CheckBox cb_time_widget, CheckBox cb_battery_widget, CheckBox cb_storage_widget, CheckBox cb_weather_widget, CheckBox cb_ram_widget, CheckBox cb_music_widget) {
        this.widgetsDialog = widgetsDialog;
        this.cb_search_widget = cb_search_widget;
        this.cb_time_widget = cb_time_widget;
        this.cb_battery_widget = cb_battery_widget;
        this.cb_storage_widget = cb_storage_widget;
        this.cb_weather_widget = cb_weather_widget;
        this.cb_ram_widget = cb_ram_widget;
        this.cb_music_widget = cb_music_widget;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The first argument to addWidgetViews differs for each widget and is passed as given; the
        // last argument is always false here.
        if (cb_search_widget.isChecked() && !widgetsDialog.isSearchWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(20, WidgetUtils.SEARCH_WIDGET_ID, false);
        } else if (!cb_search_widget.isChecked() && widgetsDialog.isSearchWidgetAlreadyAdded) {
            // Removing the search widget leaves activity fields untouched; only the battery,
            // storage, weather, RAM and music removals also clear an activity reference.
            ViewItem.removeWidget(WidgetUtils.SEARCH_WIDGET_ID);
        }
        if (cb_time_widget.isChecked() && !widgetsDialog.isClockWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(60, WidgetUtils.CLOCK_WIDGET_ID, false);
        } else if (!cb_time_widget.isChecked() && widgetsDialog.isClockWidgetAlreadyAdded) {
            ViewItem.removeWidget(WidgetUtils.CLOCK_WIDGET_ID);
        }
        if (cb_battery_widget.isChecked() && !widgetsDialog.isBatteryWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(200, WidgetUtils.BATTERY_WIDGET_ID, false);
        } else if (!cb_battery_widget.isChecked() && widgetsDialog.isBatteryWidgetAlreadyAdded) {
            // After removal the activity's battery widget reference is cleared; the storage,
            // weather and RAM branches do the same for their own fields.
            ViewItem.removeWidget(WidgetUtils.BATTERY_WIDGET_ID);
            ((MainActivity) widgetsDialog.context).batteryWidget = null;
        }
        if (cb_storage_widget.isChecked() && !widgetsDialog.isStorageWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(270, WidgetUtils.STORAGE_WIDGET_ID, false);
        } else if (!cb_storage_widget.isChecked() && widgetsDialog.isStorageWidgetAlreadyAdded) {
            ViewItem.removeWidget(WidgetUtils.STORAGE_WIDGET_ID);
            ((MainActivity) widgetsDialog.context).storageWidget = null;
        }
        if (cb_weather_widget.isChecked() && !widgetsDialog.isWeatherWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(130, WidgetUtils.WEATHER_WIDGET_ID, false);
        } else if (!cb_weather_widget.isChecked() && widgetsDialog.isWeatherWidgetAlreadyAdded) {
            ViewItem.removeWidget(WidgetUtils.WEATHER_WIDGET_ID);
            ((MainActivity) widgetsDialog.context).weatherWidget = null;
        }
        if (cb_ram_widget.isChecked() && !widgetsDialog.isRAMWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(340, WidgetUtils.RAM_WIDGET_ID, false);
        } else if (!cb_ram_widget.isChecked() && widgetsDialog.isRAMWidgetAlreadyAdded) {
            ViewItem.removeWidget(WidgetUtils.RAM_WIDGET_ID);
            ((MainActivity) widgetsDialog.context).ramWidget = null;
        }
        // Music is handled last, so releasing its player comes after the other removals and before
        // the single refresh below.
        if (cb_music_widget.isChecked() && !widgetsDialog.isMusicWidgetAlreadyAdded) {
            ((MainActivity) widgetsDialog.context).addWidgetViews(410, WidgetUtils.MUSIC_WIDGET_ID, false);
        } else if (!cb_music_widget.isChecked() && widgetsDialog.isMusicWidgetAlreadyAdded) {
            ViewItem.removeWidget(WidgetUtils.MUSIC_WIDGET_ID);
            // The music player is released before the reference is dropped, and both steps are
            // skipped when the activity holds no music widget.
            if (((MainActivity) widgetsDialog.context).mMusicWidget != null) {
                ((MainActivity) widgetsDialog.context).mMusicWidget.releaseMediaPlayer();
                ((MainActivity) widgetsDialog.context).mMusicWidget = null;
            }
        }
        ((MainActivity) widgetsDialog.context).desktopView.refreshWidgets();
    }
}
