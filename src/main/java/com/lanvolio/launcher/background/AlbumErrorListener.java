/*
 * Error callback for the wallpaper album request: logs the Volley error message under the
 * selection screen's tag and shows a long toast with the fetch-error string, using the activity as
 * context.
 */
package com.lanvolio.launcher.background;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvolio.launcher.computer.launcher.R;

class AlbumErrorListener implements Response.ErrorListener {
    final BackgroundSelection selection;

    AlbumErrorListener(BackgroundSelection backgroundSelection) {
        this.selection = backgroundSelection;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(BackgroundSelection.TAG, "Error: " + error.getMessage());
        Toast.makeText(this.selection, this.selection.getString(R.string.msg_wall_fetch_error), Toast.LENGTH_LONG).show();
    }
}
