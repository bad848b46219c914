/*
 * Shows a rating dialog built from the rating_dialog layout that only its buttons can close. After
 * show(), the positive button's click listener is replaced with RateSubmitListener, which is given
 * the rating bar and the dialog, so RatePositiveListener never gets that click. Cancel goes to
 * RateCancelListener, and any close goes to RateDismissListener.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.lanvolio.launcher.computer.launcher.R;

public class RateDialog {
    Activity context;
    boolean isMainActivity;

    public RateDialog(Activity context, boolean isMainActivity) {
        this.context = context;
        this.isMainActivity = isMainActivity;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        final View convertView = context.getLayoutInflater().inflate(R.layout.rating_dialog, null);
        AlertDialog.Builder ad = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AlertDialogCustom));
        final RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.dialog_rating_rating_bar);
        ad.setCancelable(false);
        ad.setView(convertView);
        ad.setPositiveButton("Rate", new RatePositiveListener(this));
        ad.setNegativeButton("Cancel", new RateCancelListener(this));
        final AlertDialog alert = ad.create();
        alert.show();
        // getButton returns null until the dialog has been shown, so this must follow show();
        // replacing the listener also drops AlertDialog's automatic dismiss on that button.
        Button button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new RateSubmitListener(this, ratingBar, alert));
        alert.setOnDismissListener(new RateDismissListener(this));
    }
}
