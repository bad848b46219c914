/*
 * Updates the search results list after each edit. Non-empty text triggers an online search and
 * hides the no-internet notice. Offline, it empties the results and shows the notice. Empty text
 * clears the adapter.
 */
package com.lanvolio.launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

class SearchTextWatcher implements TextWatcher {
    final MainActivity mainActivity;


    SearchTextWatcher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only afterTextChanged acts, so each edit is handled once, with the final text.
        if (editable.length() > 0) {
            if (LauncherUtils.isOnline(mainActivity)) {
                mainActivity.showSearchResults(mainActivity, editable.toString());
                mainActivity.findViewById(R.id.tv_internet_available).setVisibility(View.GONE);
            } else {
                // Offline, the backing list is cleared and the adapter refreshed, so old results
                // vanish while the notice is shown.
                mainActivity.cortanaList.clear();
                mainActivity.cortana_adapter.notifyDataSetChanged();
                mainActivity.findViewById(R.id.tv_internet_available).setVisibility(View.VISIBLE);
            }
        } else {
            // Clearing an empty query goes through the adapter rather than cortanaList.
            mainActivity.cortana_adapter.clear();
            mainActivity.cortana_adapter.notifyDataSetChanged();
        }
    }

}
