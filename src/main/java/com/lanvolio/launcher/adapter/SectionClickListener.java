/*
 * Reacts to a tap on a section header row by asking the hosting MainActivity to load the start
 * menu's alphabet grid.
 */
package com.lanvolio.launcher.adapter;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;

class SectionClickListener implements View.OnClickListener {

    final AppListAdapter.SectionViewHolder viewHolder;

    SectionClickListener(AppListAdapter.SectionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) viewHolder.adapter.context).loadStartMenuGridView();
    }
}
