/*
 * Restores the default colour settings, reports RESULT_OK to the calling activity, and then closes
 * ColorsActivity.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.lanvolio.launcher.util.LauncherPreferences;

class ResetColorsClickListener implements View.OnClickListener {
    final ColorsActivity colorsActivity;
    final SharedPreferences.Editor editor;

    ResetColorsClickListener(ColorsActivity colorsActivity, SharedPreferences.Editor editor) {
        this.colorsActivity = colorsActivity;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        // A colour position of -1 marks that no palette entry is selected.
        editor.putInt("color_pos", -1);
        editor.putString("taskbar_drawable_id", null);
        editor.putString("taskbar_color", "#000206");
        editor.putString("startmenu_color", "#77171717");
        // The action-centre colour is saved through LauncherPreferences rather than this editor,
        // so it is stored apart from the apply below.
        LauncherPreferences.setActionCenterButtonColor(colorsActivity,"#0078d7");
        editor.apply();
        colorsActivity.setResult(Activity.RESULT_OK);
        colorsActivity.finish();
    }
}
