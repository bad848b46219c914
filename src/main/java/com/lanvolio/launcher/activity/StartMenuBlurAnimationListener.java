/*
 * Applies the start-menu blur once the start menu's animation ends.
 */
package com.lanvolio.launcher.activity;

import android.os.Build;
import android.view.animation.Animation;

import com.github.mmin18.widget.RealtimeBlurView;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class StartMenuBlurAnimationListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    StartMenuBlurAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The radius comes from the stored preference string. Below KitKat or with blur turned off
        // it is set to 0 instead, which leaves the menu unblurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LauncherPreferences.getBlurEnabled(mainActivity)) {
            ((RealtimeBlurView) mainActivity.findViewById(R.id.blurView_start_menu)).setBlurRadius(Float.parseFloat(LauncherPreferences.getBlurRadius(mainActivity)));
            mainActivity.findViewById(R.id.blurView_start_menu).refreshDrawableState();
        } else {
            ((RealtimeBlurView) mainActivity.findViewById(R.id.blurView_start_menu)).setBlurRadius(0);
            mainActivity.findViewById(R.id.blurView_start_menu).refreshDrawableState();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
