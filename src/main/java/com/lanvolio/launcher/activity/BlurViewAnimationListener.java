/*
 * Sets the blur strength of the blurView once an animation ends, so the blur appears only after
 * the movement has finished.
 */
package com.lanvolio.launcher.activity;

import android.os.Build;
import android.view.animation.Animation;

import com.github.mmin18.widget.RealtimeBlurView;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class BlurViewAnimationListener implements Animation.AnimationListener {
    final MainActivity mainActivity;

    BlurViewAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The radius is parsed from the stored preference string. A radius of 0 is used instead
        // below KitKat or when blur is turned off, which leaves the view unblurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LauncherPreferences.getBlurEnabled(mainActivity)) {
            ((RealtimeBlurView) mainActivity.findViewById(R.id.blurView)).setBlurRadius(Float.parseFloat(LauncherPreferences.getBlurRadius(mainActivity)));
            mainActivity.findViewById(R.id.blurView).refreshDrawableState();
        } else {
            ((RealtimeBlurView) mainActivity.findViewById(R.id.blurView)).setBlurRadius(0);
            mainActivity.findViewById(R.id.blurView).refreshDrawableState();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
