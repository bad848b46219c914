/*
 * Filters the app drawer while the user types. Non-empty text goes to getFilteredList in upper
 * case; empty text restores the full sectioned list.
 */
package com.lanvolio.launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvolio.launcher.model2.SectionItem;

import java.util.ArrayList;

class AppSearchWatcher implements TextWatcher {
    final MainActivity mainActivity;

    AppSearchWatcher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals("")) {
            this.mainActivity.getFilteredList(s.toString().toUpperCase());
            return;
        }
        // appList is refilled in place rather than replaced, and then the adapter is told to
        // redraw.
        ArrayList<SectionItem> originalList = this.mainActivity.sortAppsAlphabetically(this.mainActivity.apps, false);
        this.mainActivity.appList.clear();
        this.mainActivity.appList.addAll(originalList);
        this.mainActivity.sectionedAppListAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
