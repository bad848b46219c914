package com.lanvolio.launcher.adapter;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;

/**
 * Shows the popup (open / change / remove) of the start-menu tile at this position; the context
 * must be a MainActivity.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final SectionedAppSection section;
    final int position;
    final String label;
    final String pkg;
    final int id;

    ItemLongClickListener(SectionedAppSection section, int position, String label, String pkg, int id) {
        this.section = section;
        this.position = position;
        this.label = label;
        this.pkg = pkg;
        this.id = id;
    }

    /**
     * The list is read at long-click time, and the position goes along for the popup. Returning
     * true consumes the event, so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        ((MainActivity) section.context).tileLongClickShowPopup(v, section.list.get(position), position);
        return true;
    }
}
