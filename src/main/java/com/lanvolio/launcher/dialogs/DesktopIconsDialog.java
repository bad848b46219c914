/*
 * Builds and shows a non-cancelable dialog with five checkboxes for the desktop system shortcuts.
 * Each box starts checked when a desktop item with that label already exists. It stores the number
 * of empty desktop slots in freeShortcutSpace, which the checkbox listeners in this package adjust
 * as boxes change, and collects theme icon names from the activity's themeInfo list. On OK,
 * DesktopIconsOkListener reads these fields and the checkboxes to add or remove shortcuts; on
 * dismissal the activity's setFlags runs. The context must be a MainActivity, since it is cast to
 * one.
 */
package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.ads.ViewItem;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

public class DesktopIconsDialog {

    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Icon names taken from the activity's theme entries; the OK listener reads them when it
     * builds themed shortcuts.
     */
    String themeIconName;
    String themePkgName;
    String userIconName;
    String thisPcIconName;
    String networkIconName;
    String recycleBinIconName;
    /**
     * Starts as the count of empty desktop slots and is adjusted by the checkbox listeners; the OK
     * listener applies changes only while this is zero or more.
     */
    int freeShortcutSpace;

    public DesktopIconsDialog(Context context, SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;
        freeShortcutSpace = 0;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        freeShortcutSpace = 0;
        themePkgName = LauncherUtils.getPkgName(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AlertDialogCustom));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.desktop_shortcuts_dialog_layout, null);
        builder.setTitle("Select Desktop Icons");
        builder.setCancelable(false);
        builder.setView(dialogView);
        CheckBox cb_this_pc = dialogView.findViewById(R.id.cb_this_pc);
        CheckBox cb_user = dialogView.findViewById(R.id.cb_user);
        CheckBox cb_recycle_bin = dialogView.findViewById(R.id.cb_recycle_bin);
        CheckBox cb_network = dialogView.findViewById(R.id.cb_network);
        CheckBox cb_theme = dialogView.findViewById(R.id.cb_theme);
        // Theme icon names are collected only when a theme package is set. When several entries
        // match, the last one wins, and a name with no matching entry keeps its current value.
        if (themePkgName != null) {
            for (int i = 0; i < ((MainActivity) context).themeInfo.size(); i++) {
                if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.user")) {
                    userIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                } else if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.this.pc")) {
                    thisPcIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                } else if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.recycle.bin")) {
                    recycleBinIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                } else if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.network")) {
                    networkIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                } else if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.theme")) {
                    themeIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                }
            }
        }
        // A box starts checked when at least one item with its label is on the Desktop; the Theme
        // label is a literal that matches the one the OK listener uses.
        if (ViewItem.getItemByLabel(context.getString(R.string.user), "Desktop").size() > 0) {
            cb_user.setChecked(true);
        }
        if (ViewItem.getItemByLabel(context.getString(R.string.this_pc), "Desktop").size() > 0) {
            cb_this_pc.setChecked(true);
        }
        if (ViewItem.getItemByLabel(context.getString(R.string.recycle_bin), "Desktop").size() > 0) {
            cb_recycle_bin.setChecked(true);
        }
        if (ViewItem.getItemByLabel(context.getString(R.string.network), "Desktop").size() > 0) {
            cb_network.setChecked(true);
        }
        if (ViewItem.getItemByLabel("Theme", "Desktop").size() > 0) {
            cb_theme.setChecked(true);
        }
        // Counted from the empty Desktop slots; with 0 empty slots, checking the unchecked Theme
        // box makes this -1, and OK then refuses the changes.
        freeShortcutSpace = ViewItem.getEmptySlots("Desktop").size();
        cb_this_pc.setOnClickListener(new ThisPcCheckListener(this, cb_this_pc));
        cb_user.setOnClickListener(new UserCheckListener(this, cb_user));
        cb_recycle_bin.setOnClickListener(new RecycleBinCheckListener(this, cb_recycle_bin));
        cb_network.setOnClickListener(new NetworkCheckListener(this, cb_network));
        cb_theme.setOnClickListener(new ThemeCheckClickListener(this, cb_theme));
        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(this));
        builder.setPositiveButton(android.R.string.ok, new DesktopIconsOkListener(this, cb_user, cb_this_pc, cb_recycle_bin, cb_network, cb_theme));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dismiss listener is attached after show and runs for both buttons, since each one
        // closes the dialog.
        alertDialog.setOnDismissListener(new DesktopIconsDismissListener(this));
    }
}
