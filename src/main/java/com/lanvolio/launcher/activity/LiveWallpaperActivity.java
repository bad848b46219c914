/*
 * Lists live wallpapers or lock screens in a two-column grid, choosing the kind from the
 * "fetchString" intent extra. onCreate sets up the progress dialog, the banner area and the grid,
 * and binds a ThemeAdapter to the liveWallpapers list. If the device is online, fetchResponse then
 * shows the dialog and queues a GET request. parseAppThemesResponse turns a JSON reply of either
 * kind into entries appended to that same list and refreshes the adapter.
 */
package com.lanvolio.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.lanvolio.launcher.FileExplorerApp;
import com.lanvolio.launcher.adapter.ThemeAdapter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.AppEntry;
import com.lanvolio.launcher.data2.LockCollection;
import com.lanvolio.launcher.data2.WallpaperCollection;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.ServerConfig;

import java.util.ArrayList;

/**
 * Shows live wallpapers or lock screens in a two-column grid.
 */
public class LiveWallpaperActivity extends Activity {

    /** The adapter. */
    private ThemeAdapter adapter;

    /** The progress dialog. */
    ProgressDialog pd_progressDialog;

    /**  The recycler view instance */
    RecyclerView recyclerView;

    /** The wallpaper or lock screen list. */
    private ArrayList<AppEntry> liveWallpapers = new ArrayList<>();


    /**
     * Parses the app themes response.
     *
     * @param data the data
     * @param type the kind of list in the data
     */
    void parseAppThemesResponse(String data, String type) {

        // A new Gson per call; the type string picks which collection class the JSON is mapped
        // onto.
        Gson gsonData = new Gson();

        try {

            // Any type other than "LiveWallpaper" or "AppLockScreen" leaves the list unchanged but
            // still refreshes the adapter.
            if (type.equals("LiveWallpaper")){

                WallpaperCollection wallpaperCollection = gsonData.fromJson(data, WallpaperCollection.class);

                // An empty wallpaper list shows a toast instead of leaving a silent blank grid.
                if (wallpaperCollection.LiveWallpaper.size() > 0 ){

                    // Entries are appended, not replaced, so a second parse of the same data would
                    // show every item twice.
                    liveWallpapers.addAll(wallpaperCollection.LiveWallpaper);

                }else {

                    Toast.makeText(this, "No wallpapers to show at the moment.", Toast.LENGTH_SHORT).show();
                }

            }else if (type.equals("AppLockScreen")){

                LockCollection lockCollection = gsonData.fromJson(data, LockCollection.class);

                // Unlike the wallpaper branch, there is no empty check here; an empty AppLock list
                // simply adds nothing.
                liveWallpapers.addAll(lockCollection.AppLock);
            }

        } catch (Exception e) {
            // Malformed JSON or a missing list field ends up here, so parsing failures are only
            // printed and the screen keeps whatever it had.
            e.printStackTrace();
        }

        // Runs even after a failure, so the grid always reflects the current list contents.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Plays the back animation pair after the default back handling has finished the activity.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_wallpaper_activity);


        // The dialog is themed through a wrapper and made non-cancelable, so the user cannot
        // dismiss it with back while a fetch is pending; onPause dismisses it.
        pd_progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(this, R.style.AlertDialogCustom));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");

        // Callers must supply this extra: it picks the adapter mode below and becomes the last
        // part of the API path, for example "LiveWallpaper" requests /api/LiveWallpaper.
        String fetchingStatus = getIntent().getStringExtra("fetchString");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        LinearLayout adLay = (LinearLayout) findViewById(R.id.adContainer);

        // Ads are hidden when the static removal flag is set or the user turned them off; the
        // preference defaults to true, so ads show when it was never saved.
        if (MainActivity.isAdRemoved || sharedPreferences.getBoolean("isAdEnabled", true) == false) {
            adLay.setVisibility(View.GONE);
        } else {
            adLay.setVisibility(View.VISIBLE);
            // The listener built here takes the activity and the banner layout, so a failed ad
            // load can be handled for this banner.
            ConfigAdmob.showBannerWithLayout(this, "id_banner", adLay).setAdListener(new AdFailedListener(this, adLay));
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        // Spacing comes from the large_margin dimension, applied around every grid cell.
        recyclerView.addItemDecoration(new SpacingItemDecoration(LiveWallpaperActivity.this, R.dimen.large_margin));

        // Two columns; with fixed size set, item changes do not trigger a relayout of the
        // RecyclerView itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LiveWallpaperActivity.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Any value other than "LiveWallpaper" builds the adapter with mode 26, matching the lock
        // screen case in parseAppThemesResponse.
        if (fetchingStatus.equals("LiveWallpaper")) {

            adapter = new ThemeAdapter(LiveWallpaperActivity.this, liveWallpapers, 25);

        }else {

            adapter = new ThemeAdapter(LiveWallpaperActivity.this, liveWallpapers, 26);

        }

        // The adapter holds the same list that parsing appends to, so notifyDataSetChanged alone
        // updates the grid.
        recyclerView.setAdapter(adapter);

        // When offline, nothing is fetched and the grid stays empty.
        if (LauncherUtils.isOnline(LiveWallpaperActivity.this)) {

            fetchResponse(fetchingStatus);

        } else {

            Toast.makeText(LiveWallpaperActivity.this, "Internet is unavailable", Toast.LENGTH_LONG).show(); // toast displays message

        }


    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here avoids leaving a dialog attached to an activity that is going to the
        // background.
        if (pd_progressDialog != null && pd_progressDialog.isShowing()) {

            // dismiss progress dialog
            pd_progressDialog.dismiss();
        }

    }

    /**
     * Fetch response.
     */
    private void fetchResponse(String fetchString) {
        // One holder object is passed as both the success listener and the error listener of the
        // request.
        FetchStringHolder holder = new FetchStringHolder(this, fetchString);
        pd_progressDialog.show();
        // The URL is the app server base, then "/api/", then the fetch string, for example base +
        // "/api/AppLockScreen"; the request goes through the app-wide Volley queue.
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                ServerConfig.server(ServerConfig.APP_SERVER) + "/api/" + fetchString, holder, holder));
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

    }


    /**
     * On resume.
     */
    @Override
    protected void onResume() {

        super.onResume();

    }


}
