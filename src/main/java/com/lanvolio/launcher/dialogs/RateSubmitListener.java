package com.lanvolio.launcher.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

/**
 * The Rate button: a rating above 3 stars opens this app's store page (the market scheme first,
 * the web page when no store handles it); then the dialog closes.
 */
class RateSubmitListener implements View.OnClickListener {
    final RateDialog owner;
    final RatingBar ratingBar;
    final AlertDialog alert;

    RateSubmitListener(RateDialog owner, RatingBar ratingBar, AlertDialog alert) {
        this.owner = owner;
        this.ratingBar = ratingBar;
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        // A rating of 3 or fewer stars only closes the dialog. getRating is a float, so 3.5 opens
        // the store.
        if (ratingBar.getRating() > 3) {
            String pkg = owner.context.getPackageName();
            try {
                owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException anfe) {
                try {
                    // A failure of the web fallback is only logged, and the dialog still closes
                    // below.
                    owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The dialog is dismissed on every path, whether or not a store page opened.
        alert.dismiss();
    }
}
