/*
 * Toggles playback for the music widget's play button. It asks for storage permission first when
 * it is missing, and shows "Songs not found" when no song is prepared or the list is empty.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

class PlayPauseClickListener implements View.OnClickListener {
    final MusicWidget musicWidget;
    final Context context;

    PlayPauseClickListener(MusicWidget musicWidget, Context context) {
        this.musicWidget = musicWidget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!LauncherUtils.hasPermissions(this.musicWidget.mContext, MainActivity.STORAGE_PERMISSION)) {
            this.musicWidget.getStoragePermission();
        } else if (this.musicWidget.currentSongIndex == -1 || this.musicWidget.songsList == null || this.musicWidget.songsList.size() <= 0) {
            Toast.makeText(this.context, "Songs not found", Toast.LENGTH_LONG).show();
        } else {
            // Empty title text means the details were never filled, so they are set from the
            // current song before playback resumes. After the start or pause, the icon is
            // refreshed from the player's new state.
            if (!this.musicWidget.mediaPlayer.isPlaying()) {
                if (((TextView) this.musicWidget.view.findViewById(R.id.music_tv)).getText().toString().isEmpty()) {
                    this.musicWidget.setSongDetails(this.musicWidget.songsList.get(this.musicWidget.currentSongIndex));
                }
                this.musicWidget.mediaPlayer.start();
            } else {
                this.musicWidget.mediaPlayer.pause();
            }
            this.musicWidget.setPlayPauseBtn();
        }
    }
}
