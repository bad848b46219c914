/*
 * Drives a small music player widget over the device's song list. The constructor creates the
 * MediaPlayer and builds a Picasso instance that can resolve song thumbnails, then inflates and
 * tints the view and asks for storage permission. Once permission is granted, prepareWidget loads
 * songs on a background thread, and SongSelectRunnable picks and prepares a song on the UI thread.
 * The click listeners and PlaybackCompletionListener read and change the package-private fields
 * directly.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.SongInfo;
import com.lanvolio.launcher.icon.MusicThumbRequestHandler;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MusicWidget {
    private final ImageView play_iv;
    Context mContext;
    View view;
    MediaPlayer mediaPlayer;
    /**
     * SongsLoader replaces this list wholesale from a background thread. A null or empty list
     * makes every control show "Songs not found".
     */
    List<SongInfo> songsList = new ArrayList();
    /**
     * Index into songsList of the prepared song, or -1 when no song is prepared or the last
     * prepareMediaPlayer call failed.
     */
    int currentSongIndex = -1;
    /**
     * Set by SongsLoader when loading throws; cleared by SongSelectRunnable once it has shown the
     * matching message.
     */
    boolean isExceptionOccurred;
    private LinearLayout ll_bg;
    private Picasso mPicasso;
    private Picasso.Builder builder;

    public MusicWidget(final Context context) {
        mContext = context;
        mediaPlayer = new MediaPlayer();
        ((MainActivity) context).mMusicWidget = this;
        if (this.builder == null) {
            this.builder = new Picasso.Builder(context);
        }
        // The extra handler lets mPicasso load the URIs that MusicThumbRequestHandler.getUri
        // produces in setSongDetails.
        this.builder.addRequestHandler(new MusicThumbRequestHandler(context));
        this.mPicasso = this.builder.build();
        this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        view = LayoutInflater.from(context).inflate(R.layout.music_widget, null, false);
        play_iv = view.findViewById(R.id.play_iv);
        ll_bg = view.findViewById(R.id.ll_bg);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int pos = sharedPref.getInt("color_pos", -1);
        if (pos != -1) {
            ll_bg.setBackground(((MainActivity) context).createWidgetBg(((MainActivity) context).colors[pos]));
        } else {
            if ((sharedPref.getString("taskbar_drawable_id", "").isEmpty()) || (sharedPref.getString("taskbar_drawable_id", "").equals("0"))) {
                ll_bg.setBackground(((MainActivity) context).createWidgetBg(sharedPref.getString("taskbar_color", "#000206").substring(1)));
            }
        }
        // Permission is checked before the click listeners exist. If it is granted, the song list
        // starts loading at once; otherwise EasyPermissions requests it with request code 38.
        getStoragePermission();
        view.findViewById(R.id.play_iv).setOnClickListener(new PlayPauseClickListener(this, context));
        view.findViewById(R.id.prev_iv).setOnClickListener(new PreviousTrackClickListener(this, context));
        view.findViewById(R.id.next_iv).setOnClickListener(new NextTrackClickListener(this, context));
    }

    private void getAlbumImage(String path) {
        byte[] data = null;
        CircleImageView iv = view.findViewById(R.id.music_icon_iv);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        data = mmr.getEmbeddedPicture();
        if (data != null) {
            com.bumptech.glide.Glide.with(mContext).load(data).into(iv);
            return;
        }
        iv.setImageResource(R.drawable.icon_group);
    }

    final void getStoragePermission() {
        if (!LauncherUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION)) {
            EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(R.string.rationale_storage_widget), 38, MainActivity.STORAGE_PERMISSION);
        } else {
            prepareWidget();
        }
    }

    /**
     * Moves one song forward and starts it. With three songs, index 1 prepares index 2, while
     * index 2 only shows the last-song toast. If preparing fails, the index becomes -1, nothing
     * starts and the button icon is left unchanged.
     */
    final void nextTrack(Context context) {
        if (songsList != null && songsList.size() > 0) {
            if (currentSongIndex < songsList.size() - 1) {
                prepareMediaPlayer(currentSongIndex + 1);
                if (currentSongIndex != -1) {
                    mediaPlayer.start();
                    play_iv.setImageResource(R.drawable.pause);
                    setSongDetails(songsList.get(currentSongIndex));
                }
                return;
            }
            Toast.makeText(context, "Last song is already playing", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
    }

    /**
     * The player is rebuilt first if releaseMediaPlayer nulled it, and reset returns it to idle so
     * a new data source can be set. The index is set before loading, so any failure such as an
     * unreadable file turns it back to -1. The song id is saved only after prepare succeeds.
     */
    final void prepareMediaPlayer(int songIndex) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            currentSongIndex = songIndex;
            mediaPlayer.setDataSource(songsList.get(currentSongIndex).getmData());
            mediaPlayer.prepare();
            LauncherPreferences.setMusicId(mContext, songsList.get(currentSongIndex).getmId());
        } catch (Exception e) {
            currentSongIndex = -1;
            e.printStackTrace();
        }
    }

    /**
     * Both index 0 and -1 show the first-song toast, because the check needs an index above 0. On
     * success the earlier song starts and the button shows pause.
     */
    final void previousTrack(Context context) {
        if (songsList != null && songsList.size() > 0) {
            if (currentSongIndex > 0) {
                prepareMediaPlayer(currentSongIndex - 1);
                if (currentSongIndex != -1) {
                    mediaPlayer.start();
                    play_iv.setImageResource(R.drawable.pause);
                    setSongDetails(songsList.get(currentSongIndex));
                    return;
                }
                return;
            }
            Toast.makeText(context, "First song is already playing", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, "Songs not found", Toast.LENGTH_LONG).show();
    }

    /**
     * The icon follows the player's actual state, so a released (null) player shows play.
     */
    final void setPlayPauseBtn() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            play_iv.setImageResource(R.drawable.play);
        } else {
            play_iv.setImageResource(R.drawable.pause);
        }
    }

    /**
     * A null or empty title or artist leaves the previous text in place, but the artwork is always
     * requested through mPicasso.
     */
    final void setSongDetails(SongInfo songInfo) {
        if (songInfo.getmTitle() != null && !songInfo.getmTitle().isEmpty()) {
            ((TextView) view.findViewById(R.id.music_tv)).setText(songInfo.getmTitle());
        }
        if (songInfo.getmArtist() != null && !songInfo.getmArtist().isEmpty()) {
            ((TextView) view.findViewById(R.id.tv_album_title)).setText(songInfo.getmArtist());
        }
        mPicasso.load(MusicThumbRequestHandler.getUri(songInfo.getmData())).into((CircleImageView) view.findViewById(R.id.music_icon_iv));
    }

    public View getViewContainer() {
        return view;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void prepareWidget() {
        new Thread(new SongsLoader(this)).start();
    }

    /**
     * Nulling the reference after release lets play, pause and setPlayPauseBtn skip the player,
     * and makes prepareMediaPlayer build a new one.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setBackground(GradientDrawable gradientDrawable) {
        ll_bg.setBackground(gradientDrawable);
    }
}
