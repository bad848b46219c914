/*
 * Success callback for the album request issued by the wallpaper selection screen. It parses the
 * JSON with Gson into a list response. When the status string is "true", it replaces the screen's
 * photo list, builds a new grid adapter over that list and swaps the spinner for the grid.
 */
package com.lanvolio.launcher.background;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

class AlbumResponseListener implements Response.Listener<JSONObject> {
    final BackgroundSelection selection;

    AlbumResponseListener(BackgroundSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d(BackgroundSelection.TAG, "List of photos json reponse: " + response.toString());

        Gson gson = new Gson();
        WallpaperListResponse wallpaperListResponse = gson.fromJson(response.toString(), WallpaperListResponse.class);
        // The status is a string compared with "true", not a boolean; any other value keeps the
        // earlier list and adapter.
        if (wallpaperListResponse.getStatus().equals("true")) {
            this.selection.photosList.clear();
            this.selection.pbLoader.setVisibility(View.GONE);
            this.selection.gridView.setVisibility(View.VISIBLE);
            this.selection.photosList.addAll(wallpaperListResponse.getAlbum_images());
            this.selection.adapter = new WallpaperGridAdapter(this.selection, this.selection.photosList, this.selection.columnWidth);
            this.selection.gridView.setAdapter(this.selection.adapter);
            this.selection.adapter.notifyDataSetChanged();
        }

        // Runs whatever the status is, so the spinner is hidden and the grid shown even when the
        // server reports failure; in that case the adapter from onCreate is refreshed unchanged.
        this.selection.adapter.notifyDataSetChanged();
        this.selection.pbLoader.setVisibility(View.GONE);
        this.selection.gridView.setVisibility(View.VISIBLE);

   }

}
