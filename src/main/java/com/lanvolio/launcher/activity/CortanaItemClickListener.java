/*
 * Runs a web search for the tapped suggestion and schedules a refresh of the suggestions one
 * second later.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.net.URLEncoder;

class CortanaItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    CortanaItemClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String search = null;
        // An empty cortanaList leaves nothing to search, so the tap is ignored.
        if (activity.cortanaList.size() != 0) {
            try {
                // Encoding makes the text valid inside the URL; for example, "cheap flights"
                // becomes "cheap+flights".
                search = URLEncoder.encode(activity.cortanaList.get(i), "UTF-8");
                Uri uri = Uri.parse("http://www.google.com/#q=" + search);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                // The refresh runs 1000 ms later on desktopView's message queue.
                activity.desktopView.postDelayed(new CortanaRefreshRunnable(this), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
