/*
 * Background task that loads the song list into MusicWidget.songsList and sets isExceptionOccurred
 * when loading throws. Either way, it then posts SongSelectRunnable to the UI thread.
 */
package app.widget;

import android.app.Activity;

import com.lanvolio.launcher.util.LauncherUtils;

class SongsLoader implements Runnable {
    final MusicWidget musicWidget;

    SongsLoader(MusicWidget musicWidget) {
        this.musicWidget = musicWidget;
    }

    @Override
    public void run() {
        try {
            this.musicWidget.songsList = LauncherUtils.getSongsList(this.musicWidget.mContext);
        } catch (Exception e) {
            e.printStackTrace();
            this.musicWidget.isExceptionOccurred = true;
        }
        ((Activity) this.musicWidget.mContext).runOnUiThread(new SongSelectRunnable(this));
    }
}
