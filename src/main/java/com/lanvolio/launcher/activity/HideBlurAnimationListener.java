/*
 * Clears the start-menu blur once a hide animation ends.
 */
package com.lanvolio.launcher.activity;

import android.os.Build;
import android.view.animation.Animation;

import com.github.mmin18.widget.RealtimeBlurView;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class HideBlurAnimationListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    HideBlurAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The radius is reset to 0 only when the API level is at least KitKat and blur is enabled.
        // Otherwise the view is left untouched, unlike the show listener, which also writes 0 in
        // its else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LauncherPreferences.getBlurEnabled(mainActivity)) {
            ((RealtimeBlurView) mainActivity.findViewById(R.id.blurView_start_menu)).setBlurRadius(0);
            mainActivity.findViewById(R.id.blurView_start_menu).refreshDrawableState();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
