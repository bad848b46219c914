/*
 * Registered for shared preference changes on MainActivity's behalf, but its callback is empty, so
 * any change is ignored here.
 */
package com.lanvolio.launcher.activity;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MainActivity mainActivity;


    PreferenceChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    }

}
