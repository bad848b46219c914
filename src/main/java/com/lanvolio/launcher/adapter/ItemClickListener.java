package com.lanvolio.launcher.adapter;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;

/**
 * Opens the start-menu tile at this position of the section; the context must be a MainActivity.
 */
class ItemClickListener implements View.OnClickListener {
    final SectionedAppSection section;
    final String label;
    final String pkg;
    final int id;
    final int position;

    ItemClickListener(SectionedAppSection section, String label, String pkg, int id, int position) {
        this.section = section;
        this.label = label;
        this.pkg = pkg;
        this.id = id;
        this.position = position;
    }

    /**
     * The tile is read from section.list at click time, so position must still be in range when
     * the click happens.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) section.context).onTileClick(v, section.list.get(position));
    }
}
