/*
 * Fills the Cortana search suggestion list from a Volley text response and tells the adapter to
 * redraw.
 */
package com.lanvolio.launcher.activity;

import android.widget.AutoCompleteTextView;

import com.android.volley.Response;
import com.lanvolio.launcher.computer.launcher.R;

import org.json.JSONArray;

class CortanaSearchResponseListener implements Response.Listener<String> {
    final MainActivity mainActivity;

    CortanaSearchResponseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            AutoCompleteTextView tempSearchView = mainActivity.findViewById(R.id.ac_tv_search_cortana);
            // If the search field was cleared while the request was in flight, the late response
            // is dropped so stale suggestions do not reappear.
            if (tempSearchView.getText().toString().isEmpty()) return;
            if (mainActivity.cortanaList.size() > 0) mainActivity.cortanaList.clear();
            // The suggestions are the JSON array embedded after the echoed query
            JSONArray recommendations = new JSONArray(response.substring(response.indexOf("[", 2), response.indexOf("]", 1) + 1));
            // Each item is added before the i > 7 check, so at most nine suggestions are kept:
            // indexes 0 to 8, and the loop breaks after adding index 8.
            for (int i = 0; i < recommendations.length(); i++) {
                mainActivity.cortanaList.add(recommendations.getString(i));
                if (i > 7) break;
            }
            mainActivity.cortana_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
