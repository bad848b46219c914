package com.lanvolio.launcher.adapter;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.data2.AppInfo;

/**
 * Long press shows the app popup at the holder's current adapter position.
 */
class AppItemLongClickListener implements View.OnLongClickListener {
    final AppListAdapter.AppItemViewHolder viewHolder;
    final AppInfo item;

    AppItemLongClickListener(AppListAdapter.AppItemViewHolder viewHolder, AppInfo item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ((MainActivity) viewHolder.adapter.context).listLongClickShowPopup(v, item, viewHolder.getAdapterPosition());
        // The long click is consumed, so lifting the finger does not also open the app.
        return true;
    }
}
