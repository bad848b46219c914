package com.lanvolio.launcher.theme;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Holds the fragment, the URL and the theme flag for one fetch of a theme or app list, and gets
 * its answer: the list is parsed into the fragment, and the wait dialog closes either way.
 */
class ThemeRequest implements Response.Listener<String>, Response.ErrorListener {
    final boolean isThemeActivity;
    final ThemeFragment themeFragment;
    final String url;

    ThemeRequest(ThemeFragment themeFragment, String url, boolean isTheme) {
        this.themeFragment = themeFragment;
        this.url = url;
        this.isThemeActivity = isTheme;
    }

    @Override
    public void onResponse(String response) {
        dismissProgress();
        themeFragment.parseAppThemesResponse(response, isThemeActivity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
    }

    private void dismissProgress() {
        if (themeFragment.pd_progressDialog != null && themeFragment.pd_progressDialog.isShowing()) {
            themeFragment.pd_progressDialog.dismiss();
        }
    }
}
