/*
 * Shows every launcher-visible app in a searchable list for picking one. onCreate reads the
 * request extras, then loadApps queries the package manager into apps, loadListView copies apps
 * into applications behind the adapter and wires the search field, and addClickListener attaches
 * the pick handler. The order matters because each step uses what the one before it built. Typing
 * in the search field narrows applications through getFilteredList, while apps keeps the full set.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.adapter.AppPickerAdapter;
import com.lanvolio.launcher.data2.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppsListActivity extends Activity {
    /**
     * The adapter's backing list; it is changed in place and never replaced, so the adapter always
     * sees the current filter result.
     */
    ArrayList<AppInfo> applications = new ArrayList<>();
    AppPickerAdapter adapter;
    private ListView list;
    /**
     * The full, unfiltered set from the last loadApps; filtering reads it and leaves it unchanged.
     */
    List<AppInfo> apps;
    int position;
    String section;
    String name;
    boolean isTaskBar;

    private void addClickListener() {
        list.setOnItemClickListener(new AppPickedListener(this));
    }

    /**
     * Case-insensitive: labels and key are both lowered. Empty key matches all apps.
     */
    final void getFilteredList(String key) {

        List<AppInfo> filter = new ArrayList<AppInfo>();

        // For example, labels Camera, Calendar and Mail with key "ca" keep Camera and Calendar, in
        // the same order they have in apps.
        for (int i = 0; i < apps.size(); i++) {
            AppInfo searchk = apps.get(i);
            if (searchk.label.toLowerCase().startsWith(key.toLowerCase())) {
                filter.add(searchk);
            }
        }

        applications.clear();
        applications.addAll(filter);

        adapter.notifyDataSetChanged();
    }

    private void loadApps() {
        try {
            PackageManager manager = getPackageManager();
            // The same list instance is reused across reloads; if the query throws, the catch only
            // logs it, and the list stays empty or partly filled.
            if (apps == null)
                apps = new ArrayList<>();
            else
                apps.clear();

            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
            for (ResolveInfo ri : availableActivities) {
                AppInfo app = new AppInfo();
                app.label = ri.loadLabel(manager).toString();
                app.pkg = ri.activityInfo.packageName;
                app.info = ri.activityInfo;
                apps.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadListView() {
        EditText searchEditText = findViewById(R.id.search_field);
        searchEditText.addTextChangedListener(new AppSearchTextWatcher(this));

        list = findViewById(R.id.apps_list);
        applications.clear();
        applications.addAll(apps);
        adapter = new AppPickerAdapter(this, applications);
        list.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obrenia.ilauncherteam.R.layout.abc_searchview_description_clear);

        name = getIntent().getStringExtra("name");
        section = getIntent().getStringExtra("section");
        // When the extras are missing, isTaskBar defaults to true and position to -1, while name
        // and section stay null.
        isTaskBar = getIntent().getBooleanExtra("isTaskBar", true);
        position = getIntent().getIntExtra("position", -1);

        loadApps();
        loadListView();
        addClickListener();
    }
}
