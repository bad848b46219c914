/*
 * Switches the popup view to its icon panel by hiding the ll_section layout and showing
 * ll_iv_icons.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class ShowIconsClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final View popUpView;

    ShowIconsClickListener(MainActivity mainActivity, View popUpView) {
        this.mainActivity = mainActivity;
        this.popUpView = popUpView;
    }

    @Override
    public void onClick(View v) {
        popUpView.findViewById(R.id.ll_section).setVisibility(View.GONE);
        popUpView.findViewById(R.id.ll_iv_icons).setVisibility(View.VISIBLE);
    }
}
