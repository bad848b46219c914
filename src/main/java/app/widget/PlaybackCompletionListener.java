/*
 * Reacts to the end of a song by preparing the next one, wrapping from the last song to the first.
 * With three songs, finishing index 2 prepares index 0. The new song is labelled and started only
 * when preparing succeeded; otherwise currentSongIndex stays at -1.
 */
package app.widget;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicWidget musicWidget;

    PlaybackCompletionListener(MusicWidget musicWidget) {
        this.musicWidget = musicWidget;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.musicWidget.songsList != null && this.musicWidget.songsList.size() > 0) {
            if (this.musicWidget.currentSongIndex < this.musicWidget.songsList.size() - 1) {
                this.musicWidget.prepareMediaPlayer(this.musicWidget.currentSongIndex + 1);
            } else {
                this.musicWidget.prepareMediaPlayer(0);
            }
            if (this.musicWidget.currentSongIndex != -1) {
                this.musicWidget.setSongDetails(this.musicWidget.songsList.get(this.musicWidget.currentSongIndex));
                this.musicWidget.mediaPlayer.start();
            }
        }
    }
}
