/*
 * Shows the recent apps as a three-column grid inside a dialog. A tap hands the entry to the
 * activity and closes the dialog, and closing it by any means calls the activity's setFlags. The
 * context must be a MainActivity, because the listeners cast it to one.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.adapter.RecentAppsGridAdapter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.RecentAppInfo;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.List;

public class RecentAppsDialog {
    Activity context;
    FileManagerFragment myFrag;
    List<RecentAppInfo> recentAppInfo;

    public RecentAppsDialog(Activity context, FileManagerFragment myFrag, List<RecentAppInfo> recentAppInfo) {
        this.context = context;
        this.myFrag = myFrag;
        this.recentAppInfo = recentAppInfo;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        // The dialog is created before the grid so the item click listener can hold it and dismiss
        // it after a tap.
        AlertDialog alertDialog = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AlertDialogCustom)).create();
        GridView gridView = new GridView(context);
        gridView.setAdapter(new RecentAppsGridAdapter(context, recentAppInfo));
        gridView.setNumColumns(3);
        // The vertical spacing and all four paddings are 10 dp converted to pixels for the current
        // screen.
        gridView.setVerticalSpacing((int) LauncherUtils.convertDpToPixel(10.0f, context));
        gridView.setPadding((int) LauncherUtils.convertDpToPixel(10.0f, context),
                (int) LauncherUtils.convertDpToPixel(10.0f, context),
                (int) LauncherUtils.convertDpToPixel(10.0f, context),
                (int) LauncherUtils.convertDpToPixel(10.0f, context));
        gridView.setOnItemClickListener( new RecentAppClickListener(this, alertDialog));
        alertDialog.setView(gridView);
        alertDialog.setTitle("Recent Apps");
        alertDialog.show();
        alertDialog.setOnDismissListener(new RecentAppsDismissListener(this));
    }
}
