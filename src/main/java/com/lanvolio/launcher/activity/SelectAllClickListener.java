/*
 * Selects or unselects every file in the file manager list from one popup entry, chosen by whether
 * its label reads select_all or unselect_all. Both paths set the adapter's isSelectable and
 * selectAll, and the fragment's cutCopyFlag, to the same value, and mark each entry in
 * adapter.files to match. The adapter is then refreshed, the toolbar updated through
 * enableDisableToolbar, and the popup dismissed.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;

class SelectAllClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final TextView tv_select_all;
    final PopupWindow popupWindow;
    SelectAllClickListener(FileManagerFragment fragment, TextView tv_select_all, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.tv_select_all = tv_select_all;
        this.popupWindow = popupWindow;
    }
    @Override
    public void onClick(View v) {
        if (tv_select_all.getText().equals(fragment.getString(R.string.select_all))) {
            fragment.adapter.isSelectable = true;
            fragment.adapter.selectAll = true;
            fragment.cutCopyFlag = true;
            for (int i = 0; i < fragment.adapter.files.size(); i++) {
                fragment.adapter.files.get(i).setIsSelected(true);
            }
        } else if (tv_select_all.getText().equals(fragment.getString(R.string.unselect_all))) {
            fragment.adapter.isSelectable = false;
            fragment.adapter.selectAll = false;
            fragment.cutCopyFlag = false;
            for (int i = 0; i < fragment.adapter.files.size(); i++) {
                fragment.adapter.files.get(i).setIsSelected(false);
            }
        }
        // These steps run even when the label matched neither string.
        fragment.adapter.notifyDataSetChanged();
        fragment.enableDisableToolbar();
        popupWindow.dismiss();
    }
}
