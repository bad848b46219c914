/*
 * Does the reverse of ShowIconsClickListener, hiding the ll_iv_icons layout and showing ll_section
 * in the popup view.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

import com.lanvolio.launcher.computer.launcher.R;

class ShowSectionClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final View popUpView;

    ShowSectionClickListener(MainActivity mainActivity, View popUpView) {
        this.mainActivity = mainActivity;
        this.popUpView = popUpView;
    }

    @Override
    public void onClick(View v) {
        popUpView.findViewById(R.id.ll_iv_icons).setVisibility(View.GONE);
        popUpView.findViewById(R.id.ll_section).setVisibility(View.VISIBLE);
    }
}
