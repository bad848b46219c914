/*
 * Serves Picasso loads for music-thumb URIs whose scheme-specific part is an audio file path. load
 * reads the file's embedded artwork through a shared MediaMetadataRetriever and decodes it; when
 * there is no artwork or it cannot be decoded, a bundled icon drawn through LauncherUtils is
 * returned in its place instead of no result.
 */
package com.lanvolio.launcher.icon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import com.lanvolio.launcher.computer.launcher.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.lanvolio.launcher.util.LauncherUtils;

public class MusicThumbRequestHandler extends RequestHandler {

    private static final String SCHEME_MUSIC_THUMB = "music-thumb";
    private Context context;
    /**
     * One retriever is reused for every load, and each load resets its data source to the
     * requested path; loads are therefore run one at a time.
     */
    private MediaMetadataRetriever mmr;

    /**
     * The fallback casts this context to Activity, so the handler must be built with an Activity.
     */
    public MusicThumbRequestHandler(Context context) {
        this.context = context;
        mmr = new MediaMetadataRetriever();
    }

    public static Uri getUri(String str) {
        return Uri.fromParts(SCHEME_MUSIC_THUMB, str, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_MUSIC_THUMB.equals(data.uri.getScheme());
    }

    @Override
    public synchronized RequestHandler.Result load(Request data, int networkPolicy) {
        String path = data.uri.getSchemeSpecificPart();
        // setDataSource throws IllegalArgumentException for a path it cannot open, and load does
        // not catch it.
        mmr.setDataSource(path);
        byte[] artByte = mmr.getEmbeddedPicture();
        Bitmap bitmap = null;
        if (artByte != null) {
            bitmap = BitmapFactory.decodeByteArray(artByte, 0, artByte.length);
        }
        // Without embedded artwork fall back to a bundled icon
        return (bitmap != null) ? new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK) :
                new RequestHandler.Result(LauncherUtils.drawableToBmp((Activity) context, ContextCompat.getDrawable(context, R.drawable.icon_group), 30), Picasso.LoadedFrom.DISK);
    }
}
