/*
 * Screen that lists selectable colours in a grid, with a back control and a reset-to-default
 * control.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.lanvolio.launcher.adapter.ColorAdapter;
import com.lanvolio.launcher.computer.launcher.R;

public class ColorsActivity extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, so closing the screen uses the left-in and left-out
        // animations instead of the default ones.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obrenia.ilauncherteam.R.layout.s1);

        // One editor on the default shared preferences is created here and passed to the reset
        // listener.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        findViewById(R.id.iv_back).setOnClickListener(new ColorsCloseClickListener(this));

        findViewById(R.id.tv_default_color).setOnClickListener(new ResetColorsClickListener(this,editor));
        GridView mGridView = findViewById(R.id.gv_colors);
        // The grid shows one cell for each string in this resource array.
        String[] mColors = getResources().getStringArray(R.array.abc_action_bar_embed_tabs);

        mGridView.setAdapter(new ColorAdapter(this,mColors));
    }
}
