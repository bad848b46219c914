/*
 * Shows the onboarding help pages and wires the next, previous, skip, done and start controls to
 * listeners that get this activity. When a network is available it requests help content from the
 * app server with a Volley GET, and a DemoActivityHolder serves as both the success and the error
 * listener. setViewPager builds the pager from demoList, so the list must be filled before that
 * call. Offline, only a toast is shown and no adapter is set here.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.FileExplorerApp;
import com.lanvolio.launcher.adapter.HelpPagerAdapter;
import com.lanvolio.launcher.data2.IconEntry;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.ServerConfig;

import java.util.ArrayList;

public class DemoActivity extends Activity {
    ArrayList<IconEntry> demoList = new ArrayList<>();
    TextView nxt,prev,skip,done;
    Button start_button;

    ViewPager demo_view_pager;

    /**
     * Returns the page index offset from the current page, with no bounds check: on page 2,
     * getItem(1) gives 3 and getItem(-1) gives 1.
     */
    final int getItem(int i) {
        return demo_view_pager.getCurrentItem() + i;
    }

    void setViewPager() {
        final HelpPagerAdapter adapter = new HelpPagerAdapter(this, demoList);
        // Keeps one page on each side of the visible page alive.
        demo_view_pager.setOffscreenPageLimit(1);
        demo_view_pager.setAdapter(adapter);
        // The page listener gets the same adapter instance that the pager shows.
        demo_view_pager.addOnPageChangeListener(new DemoPageChangeListener(DemoActivity.this, adapter));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s7);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        demo_view_pager = findViewById(com.lanvolio.launcher.computer.launcher.R.id.demo_view_pager);
        nxt = findViewById(com.lanvolio.launcher.computer.launcher.R.id.nxt);
        prev = findViewById(com.lanvolio.launcher.computer.launcher.R.id.prev);
        done = findViewById(com.lanvolio.launcher.computer.launcher.R.id.done);
        skip = findViewById(com.lanvolio.launcher.computer.launcher.R.id.skip);
        start_button = findViewById(com.lanvolio.launcher.computer.launcher.R.id.start_button);
        start_button.setOnClickListener(new DemoStartClickListener(this));
        skip.setOnClickListener(new DemoFinishClickListener(this));
        done.setOnClickListener(new DemoDoneClickListener(this));
        nxt.setOnClickListener(new DemoNextClickListener(this));
        prev.setOnClickListener(new DemoPrevClickListener(this));
        if (LauncherUtils.isOnline(this)) {
            fetchResponse();
        } else {
            Toast.makeText(this, "Internet is unavailable", Toast.LENGTH_LONG).show();
        }
    }

    private void fetchResponse() {
        DemoActivityHolder holder = new DemoActivityHolder(this);
        // The URL is the configured app server base followed by /api/AppHelp, and the request
        // starts only once it is on the app-wide queue.
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                ServerConfig.server(ServerConfig.APP_SERVER) + "/api/AppHelp", holder, holder));
    }



}
