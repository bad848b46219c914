/*
 * Marks the file manager fragment for restart when the changed preference key is theme or
 * useQuickActions. Any other key, or a null key, leaves shouldRestartApp as it was, and this
 * listener never clears the flag.
 */
package com.lanvolio.launcher.activity;

import android.content.SharedPreferences;

class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    final FileManagerFragment fragment;

    PreferenceChangeListener2(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if ("theme".equals(s)) {
            fragment.shouldRestartApp = true;
        }
        if ("useQuickActions".equals(s)) {
            fragment.shouldRestartApp = true;
        }
    }
}
