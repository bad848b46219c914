/*
 * Applies the desktop icons dialog's checkbox choices when OK is pressed. For each of five
 * shortcuts it compares the box with a saved presence flag, saves and commits the new flag at
 * once, and notes whether to add or remove the shortcut. All removals then run before any
 * additions, through the activity's removeSysIconShortcut and addShortcut. Additions use the theme
 * package and icon names gathered by DesktopIconsDialog when a theme package is set, and default
 * drawable names otherwise. When freeShortcutSpace is negative, nothing changes and a limit toast
 * is shown.
 */
package com.lanvolio.launcher.dialogs;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import app.desktop.DesktopItem;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

class DesktopIconsOkListener implements DialogInterface.OnClickListener {
    /**
     * The checkbox references are captured when the dialog is built, so their final states are
     * read at OK time.
     */
    final DesktopIconsDialog dialog;
    final CheckBox cb_user;
    final CheckBox cb_this_pc;
    final CheckBox cb_recycle_bin;
    final CheckBox cb_network;
    final CheckBox cb_theme;

    DesktopIconsOkListener(DesktopIconsDialog dialog, CheckBox cb_user, CheckBox cb_this_pc, CheckBox cb_recycle_bin, CheckBox cb_network, CheckBox cb_theme) {
        this.dialog = dialog;
        this.cb_user = cb_user;
        this.cb_this_pc = cb_this_pc;
        this.cb_recycle_bin = cb_recycle_bin;
        this.cb_network = cb_network;
        this.cb_theme = cb_theme;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A negative value means more icons were checked than there are empty desktop slots
        if (dialog.freeShortcutSpace >= 0) {
            // A missing User flag reads as present, so an unchecked box on first use writes false
            // and removes the shortcut; a checked box with the flag already true changes nothing.
            boolean removeUser = false;
            boolean addUser = false;
            // Each commit happens inside its branch, so the flags are saved before any desktop
            // change is made.
            if (cb_user.isChecked()) {
                if (!dialog.sharedPreferences.getBoolean("isUserShortcutPresent", true)) {
                    dialog.editor.putBoolean("isUserShortcutPresent", true);
                    dialog.editor.commit();
                    addUser = true;
                }
            } else if (dialog.sharedPreferences.getBoolean("isUserShortcutPresent", true)) {
                dialog.editor.putBoolean("isUserShortcutPresent", false);
                dialog.editor.commit();
                removeUser = true;
            }
            // This PC and Recycle Bin also count as present when their flag is missing.
            boolean removeThisPc = false;
            boolean addThisPc = false;
            if (cb_this_pc.isChecked()) {
                if (!dialog.sharedPreferences.getBoolean("isThisPcShortcutPresent", true)) {
                    dialog.editor.putBoolean("isThisPcShortcutPresent", true);
                    dialog.editor.commit();
                    addThisPc = true;
                }
            } else if (dialog.sharedPreferences.getBoolean("isThisPcShortcutPresent", true)) {
                dialog.editor.putBoolean("isThisPcShortcutPresent", false);
                dialog.editor.commit();
                removeThisPc = true;
            }
            boolean removeRecycleBin = false;
            boolean addRecycleBin = false;
            if (cb_recycle_bin.isChecked()) {
                if (!dialog.sharedPreferences.getBoolean("isRecycleBinShortcutPresent", true)) {
                    dialog.editor.putBoolean("isRecycleBinShortcutPresent", true);
                    dialog.editor.commit();
                    addRecycleBin = true;
                }
            } else if (dialog.sharedPreferences.getBoolean("isRecycleBinShortcutPresent", true)) {
                dialog.editor.putBoolean("isRecycleBinShortcutPresent", false);
                dialog.editor.commit();
                removeRecycleBin = true;
            }
            // Network and Theme count as absent when their flag is missing, so an unchecked box
            // then does nothing, while a checked box writes true and adds the shortcut.
            boolean removeNetwork = false;
            boolean addNetwork = false;
            if (cb_network.isChecked()) {
                if (!dialog.sharedPreferences.getBoolean("isNetworkShortcutPresent", false)) {
                    dialog.editor.putBoolean("isNetworkShortcutPresent", true);
                    dialog.editor.commit();
                    addNetwork = true;
                }
            } else if (dialog.sharedPreferences.getBoolean("isNetworkShortcutPresent", false)) {
                dialog.editor.putBoolean("isNetworkShortcutPresent", false);
                dialog.editor.commit();
                removeNetwork = true;
            }
            boolean removeTheme = false;
            boolean addTheme = false;
            if (cb_theme.isChecked()) {
                if (!dialog.sharedPreferences.getBoolean("isThemesShortcutPresent", false)) {
                    dialog.editor.putBoolean("isThemesShortcutPresent", true);
                    dialog.editor.commit();
                    addTheme = true;
                }
            } else if (dialog.sharedPreferences.getBoolean("isThemesShortcutPresent", false)) {
                dialog.editor.putBoolean("isThemesShortcutPresent", false);
                dialog.editor.commit();
                removeTheme = true;
            }
            // Removals run first, by label, using the same label text the dialog matched against
            // the Desktop items.
            if (removeUser) {
                ((MainActivity) dialog.context).removeSysIconShortcut(dialog.context.getString(R.string.user));
            }
            if (removeThisPc) {
                ((MainActivity) dialog.context).removeSysIconShortcut(dialog.context.getString(R.string.this_pc));
            }
            if (removeRecycleBin) {
                ((MainActivity) dialog.context).removeSysIconShortcut(dialog.context.getString(R.string.recycle_bin));
            }
            if (removeNetwork) {
                ((MainActivity) dialog.context).removeSysIconShortcut(dialog.context.getString(R.string.network));
            }
            // Theme removal passes the literal label rather than a string resource.
            if (removeTheme) {
                ((MainActivity) dialog.context).removeSysIconShortcut("Theme");
            }
            // getPkgName is read again here, while the themed item takes the dialog.themePkgName
            // captured when the dialog was shown.
            if (addUser) {
                if (LauncherUtils.getPkgName(dialog.context) != null) {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.user), "SystemIcon", "user", "computer.user", true, false, dialog.themePkgName, dialog.userIconName));
                } else {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.user), "SystemIcon", "user", "computer.user"));
                }
            }
            // Each add builds a DesktopItem with the SystemIcon type, a drawable name and an
            // identifier such as computer.this.pc; the themed form also passes the theme package
            // and icon name.
            if (addThisPc) {
                if (LauncherUtils.getPkgName(dialog.context) != null) {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.this_pc), "SystemIcon", "this_pc", "computer.this.pc", true, false, dialog.themePkgName, dialog.thisPcIconName));
                } else {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.this_pc), "SystemIcon", "this_pc", "computer.this.pc"));
                }
            }
            // Without a theme, the recycle bin drawable name depends on the activity's
            // checkIfEmpty: true picks recycle_bin and false picks recycle_bin_filled.
            if (addRecycleBin) {
                if (LauncherUtils.getPkgName(dialog.context) != null) {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "computer.recycle.bin", true, false, dialog.themePkgName, dialog.recycleBinIconName));
                } else if (((MainActivity) dialog.context).checkIfEmpty()) {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin", "computer.recycle.bin"));
                } else {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.recycle_bin), "SystemIcon", "recycle_bin_filled", "computer.recycle.bin"));
                }
            }
            if (addNetwork) {
                if (LauncherUtils.getPkgName(dialog.context) != null) {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.network), "SystemIcon", "network_icon", "computer.network", true, false, dialog.themePkgName, dialog.networkIconName));
                } else {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem(dialog.context.getString(R.string.network), "SystemIcon", "network_icon", "computer.network"));
                }
            }
            // The Theme item uses the literal label Theme, matching the label passed to
            // removeSysIconShortcut above and the one checked when the dialog opens.
            if (addTheme) {
                if (LauncherUtils.getPkgName(dialog.context) != null) {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem("Theme", "SystemIcon", "themes_desktop_icon", "computer.theme", true, false, dialog.themePkgName, dialog.themeIconName));
                } else {
                    ((MainActivity) dialog.context).addShortcut(new DesktopItem("Theme", "SystemIcon", "themes_desktop_icon", "computer.theme"));
                }
            }
            // Only the success path dismisses explicitly and returns, so the limit toast below is
            // reached only when freeShortcutSpace is negative.
            dialogInterface.dismiss();
            return;
        }
        // Shown instead of applying anything; no flag is written on this path.
        Toast.makeText(dialog.context, dialog.context.getString(R.string.shortcut_limit), Toast.LENGTH_LONG).show();
    }
}
