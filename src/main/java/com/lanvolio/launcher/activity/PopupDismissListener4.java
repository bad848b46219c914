/*
 * On popup dismissal, posts a FlagsResetRunnable2 on the activity's grid layout so setFlags runs
 * 600 ms later rather than at once.
 */
package com.lanvolio.launcher.activity;

import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener{

    final MainActivity activity;

    PopupDismissListener4(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        activity.grid_layout.postDelayed(new FlagsResetRunnable2(this), 600);
    }
}
