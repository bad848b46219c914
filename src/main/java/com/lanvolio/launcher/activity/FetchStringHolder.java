package com.lanvolio.launcher.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Pairs the activity with a string to fetch, and gets the answer of that fetch: the list is
 * parsed into the activity, and the wait dialog closes either way.
 */
class FetchStringHolder implements Response.Listener<String>, Response.ErrorListener {
    final LiveWallpaperActivity activity;
    final String fetchString;

    FetchStringHolder(LiveWallpaperActivity activity, String fetchString) {
        this.activity = activity;
        this.fetchString = fetchString;
    }

    @Override
    public void onResponse(String response) {
        dismissProgress();
        activity.parseAppThemesResponse(response, fetchString);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
    }

    private void dismissProgress() {
        if (activity.pd_progressDialog != null && activity.pd_progressDialog.isShowing()) {
            activity.pd_progressDialog.dismiss();
        }
    }
}
