package com.lanvolio.launcher.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanvolio.launcher.data2.HelpCollection;

/**
 * Holds a reference to its DemoActivity and gets the answer of its help-page fetch: the pages are
 * added to the activity's list and the pager is set up with them.
 */
class DemoActivityHolder implements Response.Listener<String>, Response.ErrorListener {

    final DemoActivity activity;

    DemoActivityHolder(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            HelpCollection helpCollection = new Gson().fromJson(response, HelpCollection.class);
            activity.demoList.clear();
            activity.demoList.addAll(helpCollection.AppHelp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setViewPager();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Internet is unavailable", Toast.LENGTH_LONG).show();
    }
}
