/*
 * Shows a read-only properties dialog for the folder from LauncherUtils.getRecyceBin(), giving its
 * item count, total size and last-modified date. When the folder does not exist, the text views
 * keep whatever the layout defines. OK cancels the dialog, and any close goes to
 * RecycleBinDismissListener, which needs a MainActivity context.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;
import java.text.NumberFormat;

public class RecycleBinDialog {
    Context context;
    private NumberFormat formatter;

    public RecycleBinDialog(Context context) {
        this.context = context;
        // The formatter is locale-aware and fixed at exactly two decimals, so 1.5 prints as 1.50
        // and 0.126 as 0.13.
        this.formatter = NumberFormat.getNumberInstance();
        this.formatter.setMinimumFractionDigits(2);
        this.formatter.setMaximumFractionDigits(2);
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AlertDialogCustom));
        alert.setTitle("Recycle Bin Properties");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.recycle_bin_properties_layout, null);
        File file = LauncherUtils.getRecyceBin();
        if (file.exists()) {
            // These shared counters are zeroed right before dirInfo, so whatever it tallies there
            // starts from zero on each opening.
            LauncherUtils.folders = 0;
            LauncherUtils.files = 0;
            String itemCount = LauncherUtils.dirInfo(file);
            TextView tvTotalItems = (TextView) view.findViewById(R.id.tv_total_items);
            tvTotalItems.setText("Contains: " + itemCount);
            TextView tvTotalSize = (TextView) view.findViewById(R.id.tv_total_size);
            // Dividing by 1024 × 1024 turns a byte count into MB, so 5242880 shows as 5.00 MB.
            tvTotalSize.setText("Total Size: " + formatter.format(LauncherUtils.dirSize(file) / 1048576f) + " MB");
            TextView tvLastModify = (TextView) view.findViewById(R.id.tv_last_modified);
            tvLastModify.setText("Last Modified: " + DateFormat.getDateFormat(context).format(file.lastModified()));
        }
        alert.setView(view);
        alert.setCancelable(false).setIcon(R.drawable.recycle_bin).setPositiveButton("OK", new RecycleBinOkListener(this));
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(new RecycleBinDismissListener(this));
    }
}
