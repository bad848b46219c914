/*
 * Keeps the app list in step with the search box: non-empty text goes to the activity's filter,
 * and empty text restores the full list.
 */
package com.lanvolio.launcher.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AppSearchTextWatcher implements TextWatcher {
	final AppsListActivity appsListActivity;

	AppSearchTextWatcher(AppsListActivity activity) {
		appsListActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().equals("")) {
			appsListActivity.getFilteredList(s.toString());
		} else {
			// Clears and refills applications in place from apps, then tells the adapter to
			// redraw.
			appsListActivity.applications.clear();
			appsListActivity.applications.addAll(appsListActivity.apps);
			appsListActivity.adapter.notifyDataSetChanged();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
