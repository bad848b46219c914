/*
 * Handles taps on the next button. Storage permission is checked on every click and requested
 * again when missing; otherwise nextTrack moves the widget to the following song.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.util.LauncherUtils;

class NextTrackClickListener implements View.OnClickListener {
    final MusicWidget musicWidget;
    final Context context;

    NextTrackClickListener(MusicWidget musicWidget, Context context) {
        this.musicWidget = musicWidget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!LauncherUtils.hasPermissions(this.musicWidget.mContext, MainActivity.STORAGE_PERMISSION)) {
            this.musicWidget.getStoragePermission();
        } else {
            this.musicWidget.nextTrack(this.context);
        }
    }
}
