/*
 * Handles a failed Volley request by showing a long toast on the given context.
 */
package com.lanvolio.launcher.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorToastListener implements Response.ErrorListener {
    final MainActivity mainActivity;
    final Context context;

    ErrorToastListener(MainActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not inspected, so every kind of failure shows the same message.
        Toast.makeText(context, "Something went wrong.!", Toast.LENGTH_LONG).show();
    }
}
