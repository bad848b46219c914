/*
 * Handles a tap on a theme row. When whichScreen is 20, row 0 clears the stored theme settings and
 * closes the screen with a default-theme result. Any other row launches the entry's package, or
 * opens an install dialog if launching fails.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.dialogs.InstallAppDialog;

class ThemeClickListener implements View.OnClickListener {

    final int position;
    final ThemeAdapter themeAdapter;
    final SharedPreferences.Editor editor;

    ThemeClickListener(ThemeAdapter themeAdapter, int position, SharedPreferences.Editor editor) {
        this.themeAdapter = themeAdapter;
        this.position = position;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // The caller gets RESULT_OK with isApplyDefaultTheme true, and color_pos becomes -1 while
        // the other keys are cleared.
        if (themeAdapter.whichScreen == 20 && position == 0) {
            editor.putString("taskbar_color", null);
            editor.putString("startmenu_color", null);
            editor.putInt("color_pos", -1);
            editor.putString("taskbar_height", null);
            editor.apply();

            Toast.makeText(themeAdapter.context, "Default theme applied", Toast.LENGTH_LONG).show();
            Intent i = new Intent();
            i.putExtra("isApplyDefaultTheme", true);
            themeAdapter.context.setResult(Activity.RESULT_OK, i);
            themeAdapter.context.finish();
            return;
        }

        // A null pkg does nothing. An installed package without a launch intent makes the Intent
        // copy constructor throw on null, and any thrown exception leads to the install dialog for
        // that package.
        try {
            if (themeAdapter.appThems.get(position).pkg != null) {
                themeAdapter.context.startActivity(new Intent(themeAdapter.context.getPackageManager()
                        .getLaunchIntentForPackage(themeAdapter.appThems.get(position).pkg)));
            }

        } catch (Exception e) {
            InstallAppDialog dialog = new InstallAppDialog(themeAdapter.context,
                    themeAdapter.appThems.get(position).pkg, R.drawable.transparent, "", false);
            dialog.showDialog();
        }
    }
}
