/*
 * Turns a tap on an app row into the picker's result: it packs the chosen entry's details into an
 * Intent, returns it with RESULT_OK and closes the activity. Which extras are sent depends on the
 * activity's position field, where -1 means no slot.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AppPickedListener implements AdapterView.OnItemClickListener {
	final AppsListActivity appsListActivity;

	AppPickedListener(AppsListActivity activity) {
		appsListActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		final Intent intent = new Intent();
		// arg2 indexes applications, the list that the search watcher refills. It therefore picks
		// the tapped row even while the list is filtered.
		if (appsListActivity.position != -1) {
			intent.putExtra("position", appsListActivity.position);
			intent.putExtra("name", (appsListActivity.applications.get(arg2).label));
			intent.putExtra("section", appsListActivity.section);
			intent.putExtra("pkg", (appsListActivity.applications.get(arg2).pkg));
			intent.putExtra("activity_info", (appsListActivity.applications.get(arg2).info.name));
		} else {
			intent.putExtra("name", appsListActivity.name);
			intent.putExtra("pkg", (appsListActivity.applications.get(arg2).pkg));
			intent.putExtra("activity_info", (appsListActivity.applications.get(arg2).info.name));
			intent.putExtra("isTaskBar", appsListActivity.isTaskBar);
		}

		appsListActivity.setResult(Activity.RESULT_OK, intent);
		appsListActivity.finish();
	}
}
