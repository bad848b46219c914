/*
 * Handles a tap on one color swatch. It stores the swatch position as "color_pos" and clears
 * "startmenu_color", then finishes the adapter's ColorsActivity with RESULT_OK.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.lanvolio.launcher.activity.ColorsActivity;

class ColorPickClickListener implements View.OnClickListener {

    final SharedPreferences.Editor editor;
    final ColorAdapter adapter;
    final int position;

    ColorPickClickListener(ColorAdapter adapter, SharedPreferences.Editor editor, int position) {
        this.adapter = adapter;
        this.editor = editor;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        editor.putInt("color_pos", position);
        editor.putString("startmenu_color", "");
        editor.apply();
        ((ColorsActivity) this.adapter.mcontext).setResult(Activity.RESULT_OK);
        ((ColorsActivity) this.adapter.mcontext).finish();
    }
}
