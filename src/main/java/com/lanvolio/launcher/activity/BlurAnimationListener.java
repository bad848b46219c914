/*
 * Acts only when an animation it listens to ends. On Android KitKat or later, and only when the
 * launcher's blur preference is on, it sets the radius of the activity's blurView to zero. Start
 * and repeat do nothing.
 */
package com.lanvolio.launcher.activity;

import android.os.Build;
import android.view.animation.Animation;

import com.github.mmin18.widget.RealtimeBlurView;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class BlurAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;


    BlurAnimationListener(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (LauncherPreferences.getBlurEnabled(activity)) {

                RealtimeBlurView blurView = activity.findViewById(R.id.blurView);
                // A radius of zero means the blur view applies no blur once the animation has
                // finished.
                blurView.setBlurRadius(0);

            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
