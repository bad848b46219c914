/*
 * Runs on the UI thread after SongsLoader finishes and chooses the song to prepare. With no songs
 * it shows either the load-error message, clearing the flag, or "Songs not found". Otherwise it
 * takes the first song whose id matches LauncherPreferences.getMusicWidgetId, falling back to
 * index 0.
 */
package app.widget;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

class SongSelectRunnable implements Runnable {
    final SongsLoader songsLoader;

    SongSelectRunnable(SongsLoader songsLoader) {
        this.songsLoader = songsLoader;
    }

    @Override
    public void run() {
        if (this.songsLoader.musicWidget.songsList == null || this.songsLoader.musicWidget.songsList.size() <= 0) {
            if (this.songsLoader.musicWidget.isExceptionOccurred) {
                Toast.makeText(this.songsLoader.musicWidget.mContext, this.songsLoader.musicWidget.mContext.getString(R.string.mobile_doesnt_allow), Toast.LENGTH_LONG).show();
                this.songsLoader.musicWidget.isExceptionOccurred = false;
                return;
            }
            Toast.makeText(this.songsLoader.musicWidget.mContext, "Songs not found", Toast.LENGTH_LONG).show();
            return;
        }
        // restore the last played song if it is still in the list
        for (int i = 0; i < this.songsLoader.musicWidget.songsList.size(); i++) {
            if (this.songsLoader.musicWidget.songsList.get(i).getmId() == LauncherPreferences.getMusicWidgetId(this.songsLoader.musicWidget.mContext)) {
                this.songsLoader.musicWidget.currentSongIndex = i;
                break;
            }
        }
        // For example, ids 5, 9 and 12 with a stored 9 prepare index 1. With no match,
        // currentSongIndex keeps its earlier value, so a starting value of -1 leads to index 0.
        // Details appear only if preparing succeeded, and the button shows play because nothing
        // has been started.
        if (this.songsLoader.musicWidget.currentSongIndex != -1) {
            this.songsLoader.musicWidget.prepareMediaPlayer(this.songsLoader.musicWidget.currentSongIndex);
        } else {
            this.songsLoader.musicWidget.prepareMediaPlayer(0);
        }
        if (this.songsLoader.musicWidget.currentSongIndex != -1) {
            this.songsLoader.musicWidget.setSongDetails(this.songsLoader.musicWidget.songsList.get(this.songsLoader.musicWidget.currentSongIndex));
        }
        this.songsLoader.musicWidget.setPlayPauseBtn();
    }
}
