/*
 * Runnable that checks the desktop view's grid size: a positive size marks the grid initialised in
 * preferences and refreshes the app grid; otherwise the view is initialised instead.
 */
package desktop.CustomViews;

import android.util.Log;

import com.lanvolio.launcher.util.LauncherPreferences;

class GridInitRunnable implements Runnable {
    final DesktopView desktopView;

    GridInitRunnable(DesktopView desktopView) {
        this.desktopView = desktopView;
    }

    @Override
    public void run() {
        if (this.desktopView.getGridSize() > 0) {
            LauncherPreferences.setIsGridInitialised(this.desktopView.mContext, true);
            this.desktopView.refreshAppGrid();
            Log.d("hhhh", "refreshAppGrid");
            return;
        }
        this.desktopView.initView();
    }
}
