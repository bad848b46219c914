/*
 * Activity that shows a grid of wallpapers to choose from. On creation it sets up an optional
 * banner and issues an uncached Volley GET for the album's image list. It sizes the grid from the
 * stored column count and the screen width, then attaches an adapter over the still-empty list.
 * AlbumResponseListener or AlbumErrorListener later fill in, or report on, the shared photosList,
 * adapter, gridView and pbLoader fields. Tapping a photo opens FullScreenViewActivity with request
 * code 10, and a successful result there closes this screen too.
 */
package com.lanvolio.launcher.background;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdView;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.lanvolio.launcher.FileExplorerApp;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public class BackgroundSelection extends Activity
{

	private WallpaperPrefs pref;
	private WallpaperSaver utils;
	/**
	 * Shared with AlbumResponseListener, which clears and refills it, and with PhotoClickListener,
	 * which indexes it by grid position.
	 */
	List<WallpaperItem> photosList;
	WallpaperGridAdapter adapter;
	GridView gridView;
	/**
	 * Pixel width of one grid column, set by InitilizeGridLayout and reused when the response
	 * listener builds its adapter.
	 */
	int columnWidth;
	ProgressBar pbLoader;
	static final String TAG = BackgroundSelection.class.getSimpleName();

	private static final String TAG_FEED = "feed", TAG_ENTRY = "album_images",
			TAG_MEDIA_GROUP = "media$group",
			TAG_MEDIA_CONTENT = "media$content", TAG_IMG_URL = "url",
			TAG_IMG_WIDTH = "width", TAG_IMG_HEIGHT = "height", TAG_T = "$t",
			TAG_ID = "id";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d("TAG::", "BackgroundSelection");

		super.onCreate(savedInstanceState);
		setContentView(com.obrenia.ilauncherteam.R.layout.abc_prepend_shortcut_label);
		AdView adView = ConfigAdmob.showBanner(this, "id_banner", "layout_banner_admob");
		photosList = new ArrayList<WallpaperItem>();

		pref = new WallpaperPrefs(this);
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);

		// The ad container is shown only when ads are not removed app-wide and the isAdEnabled
		// preference, which defaults to true, is set.
		if (!MainActivity.isAdRemoved
				&& sharedPrefs.getBoolean("isAdEnabled", true))
		{
			adContainer.setVisibility(View.VISIBLE);
		}
		else
			adContainer.setVisibility(View.GONE);
		if (adView != null)
			adView.setAdListener(new AdFailureListener(this, adContainer));

		// url to fetch images from
		int ALBUM_ID = 31;
		String url = ServerConfig.server(ServerConfig.WALLPAPER_SERVER) + "/wallpaper_app/api/albumimageurl.php?package_name="
				+ this.getApplicationContext().getPackageName()
				+ "&album_id="
				+ ALBUM_ID;

		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setVisibility(View.GONE);
		pbLoader = (ProgressBar) findViewById(R.id.pbLoader);
		pbLoader.setVisibility(View.VISIBLE);

		utils = new WallpaperSaver(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				Request.Method.GET,
				url,
				null,
				new AlbumResponseListener(this),
				new AlbumErrorListener(this));

		// Evicts any cached copy and turns caching off, so each creation of this screen fetches
		// the list from the server again.
		FileExplorerApp.getInstance().getRequestQueue().getCache().remove(url);
		jsonRequest.setShouldCache(false);

		FileExplorerApp.getInstance().addToRequestQueue(jsonRequest);
		// Must run after utils is created, since it reads the screen width, and before the adapter
		// below, which takes columnWidth.
		InitilizeGridLayout();
		adapter = new WallpaperGridAdapter(this, photosList, columnWidth);
		gridView.setAdapter(adapter);

		// On selecting image from gridview
		gridView.setOnItemClickListener(new PhotoClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the one PhotoClickListener uses; RESULT_OK comes back after a
		// wallpaper was set, so this screen passes it on and closes.
		if (resultCode == RESULT_OK && requestCode == 10)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Adding custom columns to gridview
	 */
	private void InitilizeGridLayout()
	{
		Resources r = getResources();
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4.0F, r.getDisplayMetrics());
		// Leaves one padding gap on each side of every column: with 3 columns, a 1080 px screen
		// and 4 dp = 8 px, (1080 - 4 × 8) / 3 = 349 px after truncation.
		columnWidth = (int) ((utils.getScreenWidth() - ((pref
				.getNoOfGridColumns() + 1) * padding)) / pref.getNoOfGridColumns());
		gridView.setNumColumns(pref.getNoOfGridColumns());
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_back_in,
				R.anim.activity_back_out);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
