/*
 * Lets the user pick a replacement icon for a desktop item from a three-column grid. showDialog()
 * rebuilds iconsList by resolving each MainActivity.themeAppIcons entry to a drawable id through
 * getAppIcon, then hands that list to ThemeIconsAdapter. IconPickItemListener gets both this
 * object and the alert, so a tap can read the chosen entry by position and close the dialog. The
 * context must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.GridView;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.adapter.ThemeIconsAdapter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.ThemeAppIcons;
import com.lanvolio.launcher.data2.ThemeResource;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.ArrayList;

import app.desktop.DesktopItem;

public class ChangeIconDialog {
    Context context;
    /**
     * This is null until showDialog() runs, and its order matches the grid's positions.
     */
    ArrayList<ThemeResource> iconsList;
    DesktopItem viewItem;

    public ChangeIconDialog(Context context, DesktopItem viewItem) {
        this.context = context;
        this.viewItem = viewItem;
    }

    /**
     * Adds an entry only when the theme entry has a resource name and a non-empty package, and
     * that name resolves to a drawable in the package returned by LauncherUtils.getPkgName.
     * getIdentifier returns 0 for an unknown name, so such entries are skipped.
     */
    private void getAppIcon(ThemeAppIcons localData) {
        if (localData.themResIdName != null && localData.themePkg != null && !localData.themePkg.equals("")) {
            try {
                Resources appResources = this.context.getPackageManager().getResourcesForApplication(LauncherUtils.getPkgName(this.context));
                int resId = appResources.getIdentifier(localData.themResIdName, "drawable", LauncherUtils.getPkgName(this.context));
                if (resId > 0) {
                    this.iconsList.add(new ThemeResource(localData.themResIdName, resId));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog alert = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this.context, R.style.AlertDialogCustom)).create();
        GridView gridview = new GridView(this.context);
        // The list is created fresh on each call so that opening the dialog again does not repeat
        // entries.
        iconsList = new ArrayList<>();

        for (int i = 0; i < ((MainActivity) this.context).themeAppIcons.size(); i++) {
            this.getAppIcon(((MainActivity) this.context).themeAppIcons.get(i));
        }

        gridview.setAdapter(new ThemeIconsAdapter(this.context, iconsList));
        gridview.setNumColumns(3);
        gridview.setVerticalSpacing((int) LauncherUtils.convertDpToPixel(10.0f, this.context));
        gridview.setPadding((int) LauncherUtils.convertDpToPixel(10.0f, this.context), (int) LauncherUtils.convertDpToPixel(10.0f, this.context), (int) LauncherUtils.convertDpToPixel(10.0f, this.context), (int) LauncherUtils.convertDpToPixel(10.0f, this.context));
        gridview.setOnItemClickListener(new IconPickItemListener(this, alert));
        alert.setView(gridview);
        alert.setTitle("Change Icon");
        alert.show();
        alert.setOnDismissListener(new IconDialogDismissListener(this));
    }
}
