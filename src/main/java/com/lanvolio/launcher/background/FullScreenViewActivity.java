/*
 * Full-screen preview of one wallpaper whose URL arrives in the selectedImage extra. onCreate
 * wires the three action buttons and the back button to onClick, then starts a Picasso load into
 * FullResolutionBitmapTarget, which fills the bitmap field and reveals the buttons. Every action
 * uses that bitmap: setting the wallpaper finishes with RESULT_OK. Sharing and downloading show a
 * non-cancelable spinner and save on a new thread, and the follow-up runnables dismiss the
 * spinner.
 */
package com.lanvolio.launcher.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

public class FullScreenViewActivity extends Activity implements View.OnClickListener {

    private String selectedImageUrl;
    private static final String TAG_MEDIA_GROUP = "media$group", TAG_MEDIA_CONTENT = "media$content", TAG_IMG_URL = "url", TAG_ENTRY = "entry", TAG_IMG_WIDTH = "width", TAG_IMG_HEIGHT = "height";
    public static final String TAG_SEL_IMAGE = "selectedImage";
    /**
     * Set by FullResolutionBitmapTarget when the full image loads; null before that.
     */
    Bitmap bitmap=null;
@Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
    }
    SubsamplingScaleImageView imageViewTouch;
    LinearLayout llSetWallpaper, llShare, llDownloadWallpaper;
    private ImageView backButton;
    ProgressBar pbLoader;
    private static final String TAG = FullScreenViewActivity.class
            .getSimpleName();

    WallpaperSaver utils;
    private SharedPreferences.Editor editor;

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obrenia.ilauncherteam.R.layout.abc_search_hint);
        imageViewTouch = (SubsamplingScaleImageView) findViewById(R.id.image_view);
        llSetWallpaper = (LinearLayout) findViewById(R.id.llSetWallpaper);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        llDownloadWallpaper = (LinearLayout) findViewById(R.id.llDownloadWallpaper);
        backButton = (ImageView) findViewById(R.id.back_button);
        pbLoader = (ProgressBar) findViewById(R.id.pbLoader);
        utils = new WallpaperSaver(this);
        llSetWallpaper.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llDownloadWallpaper.setOnClickListener(this);
        // Alpha 70 out of 255 leaves each button background about 27% opaque.
        llSetWallpaper.getBackground().setAlpha(70);
        llShare.getBackground().setAlpha(70);
        llDownloadWallpaper.getBackground().setAlpha(70);
        backButton.setOnClickListener(this);
        selectedImageUrl = getIntent().getStringExtra(TAG_SEL_IMAGE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        // Without a URL no load starts, and only an unknown-error toast appears.
        if (selectedImageUrl != null)
            fetchFullResolutionImage();
        else
            Toast.makeText(getApplicationContext(),
                    getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT)
                    .show();
    }

    private void fetchFullResolutionImage() {

        // The actions stay hidden until the target reports the bitmap, so none of them can run
        // before the bitmap field is set.
        pbLoader.setVisibility(View.VISIBLE);
        llSetWallpaper.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);
        llDownloadWallpaper.setVisibility(View.GONE);
        target = new FullResolutionBitmapTarget(this);
        Picasso.get().load(selectedImageUrl).into(target);

    }

    /**
     * Kept in a field rather than a local because Picasso holds targets only weakly; otherwise the
     * target could be garbage-collected before the image arrives.
     */
    private Target target;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSetWallpaper:
                LauncherUtils.setMobWallpaper(this, bitmap);
                // RESULT_OK tells BackgroundSelection, which started this screen with request code
                // 10, to close as well.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.llShare:
                // A ContextThemeWrapper gives the dialog the custom alert style; the dialog cannot
                // be cancelled, and ShareChooserRunnable dismisses it after the save.
                ProgressDialog progress = new ProgressDialog( new ContextThemeWrapper(FullScreenViewActivity.this, R.style.AlertDialogCustom));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setTitle("Sharing Wallpaper");
                progress.setMessage("Please Wait...");
                progress.setCancelable(false);
                progress.show();
                // The save runs on a new thread, off the UI thread, and the share chooser is
                // posted back through runOnUiThread.
                new Thread(new SaveForShareRunnable(this, bitmap, progress)).start();
                break;
            case R.id.llDownloadWallpaper:
                ProgressDialog progress2 = new ProgressDialog( new ContextThemeWrapper(FullScreenViewActivity.this, R.style.AlertDialogCustom));
                progress2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress2.setTitle("Downloading Wallpaper");
                progress2.setMessage("Please Wait...");
                progress2.setCancelable(false);
                progress2.show();
                // Dismissed by WallpaperSavedRunnable on success, or by SaveWallpaperRunnable
                // itself when the save returns no path.
                new Thread(new SaveWallpaperRunnable(this,bitmap,progress2)).start();
                break;
            case R.id.back_button:

                this.finish();
                break;
            default:
                break;

        }
    }

}
