/*
 * Handles taps on the previous button. Storage permission is checked on each click and requested
 * again when missing; otherwise previousTrack steps back one song, or shows a toast at the start
 * of the list.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherUtils;

class PreviousTrackClickListener implements View.OnClickListener {
    final MusicWidget musicWidget;
    final Context context;

    PreviousTrackClickListener(MusicWidget musicWidget, Context context) {
        this.musicWidget = musicWidget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!LauncherUtils.hasPermissions(this.musicWidget.mContext, MainActivity.STORAGE_PERMISSION)) {
            this.musicWidget.getStoragePermission();
        } else {
            this.musicWidget.previousTrack(this.context);
        }
    }
}
