/*
 * Builds a floating panel of eight desktop actions and handles taps on its rows. The constructor
 * inflates the s3 container once. createMenu then fills it with rows whose view tags (0 to 7) are
 * the indices the onClick switch uses, so the row order and the switch must change together.
 * showMenu makes the container visible at a position; hideMenu clears the rows, calls
 * DesktopView.hideMenu and hides the container, so each createMenu should be followed by a
 * hideMenu before the next one. Actions start activities through the hosting Activity, open
 * dialogs, or toggle the DesktopView's wallpaper and widget menus.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.activity.ColorsActivity;
import com.lanvolio.launcher.activity.LiveWallpaperActivity;
import com.lanvolio.launcher.activity.ThemesActivity;
import com.lanvolio.launcher.dialogs.CreateFolderDialog;
import com.lanvolio.launcher.dialogs.DesktopIconsDialog;

import app.desktop.MenuEntry;
import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class DesktopMenu implements View.OnClickListener {
    private Context context;
    private View viewContainer;
    private LinearLayout menu;
    private TextView titleTv;
    private final DesktopView desktopView;
    private SharedPreferences sharedPreferences;
    /**
     * Public so the same editor can be handed to DesktopIconsDialog together with the preferences
     * it was created from.
     */
    public SharedPreferences.Editor editor;

    public DesktopMenu(Context context, DesktopView desktopView) {
        this.desktopView = desktopView;
        this.context = context;
        // Inflated with no parent, so the caller must attach the view returned by getMenu to a
        // layout before showMenu has any visible effect.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.s3, null, false);
        menu = (LinearLayout) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.menu_container);
        ImageView infoBtn = (ImageView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_info);
        titleTv = (TextView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_lable);
        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button
        infoBtn.setTag(-1);
        // Clears any child views the inflated layout holds, so createMenu starts from an empty
        // container.
        menu.removeAllViews();
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.sharedPreferences.edit();
    }

    private void themes() {
        // ThemesActivity also serves MoreApps, and the isThemeActivity extra tells the two uses
        // apart. Request code 20 lets the hosting Activity's onActivityResult tell this result
        // from those of Colors (19) and MoreApps (24). The cast requires the context to be an
        // Activity.
        Intent themesIntent = new Intent(this.context, ThemesActivity.class);
        themesIntent.putExtra("isThemeActivity", true);
        ((Activity) this.context).startActivityForResult(themesIntent, 20);
        ((Activity) this.context).overridePendingTransition(com.lanvolio.launcher.computer.launcher.R.anim.anim_right_in, com.lanvolio.launcher.computer.launcher.R.anim.anim_right_out);
    }

    /**
     * Hides the widgets menu first, so the two submenus are not left showing together from here.
     * It then creates the wallpaper menu when none exists yet or when the existing one is hidden.
     * If it is already showing, nothing happens, so a second tap does not rebuild it.
     */
    private void WallPapers() {
        if (this.desktopView.widgetsMenu != null && this.desktopView.widgetsMenu.isWidgetsMenuShowing()) {
            this.desktopView.widgetsMenu.hideWidgetMenu();
        }
        if (desktopView.wallpaperMenu == null) {
            desktopView.createWallpaperMenu();
            return;
        }
        if (!desktopView.wallpaperMenu.isWallpaperMenuShowing()) {
            this.desktopView.createWallpaperMenu();
        }
    }

    /**
     * Like themes, this casts the context to Activity, so this menu must be built with an Activity
     * context; the result comes back with request code 19.
     */
    private void Colors() {
        ((Activity) context).startActivityForResult(new Intent(context, ColorsActivity.class), 19);
        ((Activity) this.context).overridePendingTransition(com.lanvolio.launcher.computer.launcher.R.anim.anim_right_in, com.lanvolio.launcher.computer.launcher.R.anim.anim_right_out);
    }

    /**
     * Mirror of WallPapers with the roles swapped: it hides a showing wallpaper menu, then creates
     * the widgets menu only if it is missing or hidden.
     */
    private void AddWidgets() {
        if (this.desktopView.wallpaperMenu != null && this.desktopView.wallpaperMenu.isWallpaperMenuShowing()) {
            this.desktopView.wallpaperMenu.hideWallpaperMenu();
        }
        if (desktopView.widgetsMenu == null) {
            desktopView.createWidgetsMenu();
            return;
        }
        if (!desktopView.widgetsMenu.isWidgetsMenuShowing()) {
            this.desktopView.createWidgetsMenu();
        }
    }

    private void DesktopIcons() {
        // Hands over this menu's preferences and its shared editor, so the dialog writes through
        // the same editor instance.
        new DesktopIconsDialog(this.context, this.sharedPreferences, this.editor).showDialog();
    }

    private void CreateFolder() {
        new CreateFolderDialog(this.context, this.desktopView).showDialog();
    }

    /**
     * Unlike the other activity-launching rows, this uses startActivity, so the hosting Activity
     * gets no result back for it.
     */
    private void lockScreen() {
        context.startActivity(new Intent(context, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
        ((Activity) this.context).overridePendingTransition(com.lanvolio.launcher.computer.launcher.R.anim.anim_right_in, com.lanvolio.launcher.computer.launcher.R.anim.anim_right_out);
    }

    /**
     * Opens the same ThemesActivity as themes, but with isThemeActivity false and request code 24.
     */
    private void MoreApps() {
        ((Activity) context).startActivityForResult(new Intent(context, ThemesActivity.class).putExtra("isThemeActivity", false), 24);
        ((Activity) this.context).overridePendingTransition(com.lanvolio.launcher.computer.launcher.R.anim.anim_right_in, com.lanvolio.launcher.computer.launcher.R.anim.anim_right_out);
    }

    /**
     * Rows are appended, not replaced: calling this twice without hideMenu in between leaves two
     * sets of rows, and their tags repeat 0 to 7.
     */
    public void createMenu() {
        this.titleTv.setText(com.lanvolio.launcher.computer.launcher.R.string.desktopMenu);
        ArrayList<MenuEntry> menuList = new ArrayList<>();
        // Icon order must match the label chain below and the onClick switch, from position 0 for
        // themes to position 7 for more apps. The final else branch covers index 7 and would also
        // label any extra icon added to this array as more apps.
        int[] images = new int[]{com.lanvolio.launcher.computer.launcher.R.drawable.theme_icon_pack, R.drawable.multiply, R.drawable.parent, com.lanvolio.launcher.computer.launcher.R.drawable.widget_icon, R.drawable.text, com.lanvolio.launcher.computer.launcher.R.drawable.folder_icon, com.lanvolio.launcher.computer.launcher.R.drawable.lock_screen_black, com.lanvolio.launcher.computer.launcher.R.drawable.more_apps_icon};
        for (int i = 0; i < images.length; i++) {
            MenuEntry appEntry = new MenuEntry();
            if (i == 0) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.themes);
                appEntry.icon = images[i];
            } else if (i == 1) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.wallpapers);
                appEntry.icon = images[i];
            } else if (i == 2) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.colors);
                appEntry.icon = images[i];
            } else if (i == 3) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.widgets);
                appEntry.icon = images[i];
            } else if (i == 4) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.desktop_icons);
                appEntry.icon = images[i];
            } else if (i == 5) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.create_folder);
                appEntry.icon = images[i];
            } else if (i == 6) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.lock_screen);
                appEntry.icon = images[i];
            } else {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.more_apps);
                appEntry.icon = images[i];
            }
            menuList.add(appEntry);
        }
        for (int i2 = 0; i2 < menuList.size(); i2++) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
            // Every row except the last uses menu_item. With eight entries, rows 0 to 6 get
            // menu_item and row 7 gets last_desktop_menu_item.
            View view = i2 < menuList.size() - 1 ? mLayoutInflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.menu_item, null, false) : mLayoutInflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.last_desktop_menu_item, null, false);
            ((TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_text)).setText(menuList.get(i2).label);
            view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_image).setBackgroundResource(menuList.get(i2).icon);
            // Wallpapers and widgets open a submenu
            if (i2 == 1 || i2 == 3) {
                view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_right_arrow).setVisibility(View.GONE);
            }
            this.menu.addView(view);
            if (i2 == menuList.size() - 1) {
                // INVISIBLE rather than GONE, so the last row's divider keeps its space in the
                // layout while not being drawn.
                view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            // The tag is the row's position and is what onClick switches on; -1 stays reserved for
            // the info button set up in the constructor.
            view.setTag(i2);
            view.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return this.viewContainer;
    }

    /**
     * Besides clearing rows and hiding the container, this also calls DesktopView.hideMenu, which
     * the folder menus' hideMenu does not do.
     */
    public void hideMenu() {
        this.menu.removeAllViews();
        this.desktopView.hideMenu();
        this.viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Unboxing the tag assumes every clicked view carries an Integer tag, which holds for the
        // info button and for every row built by createMenu.
        if (((Integer) v.getTag()).intValue() != -1) {
            switch ((Integer) v.getTag()) {
                case 0:
                    themes();
                    break;
                case 1:
                    WallPapers();
                    break;
                case 2:
                    Colors();
                    break;
                case 3:
                    AddWidgets();
                    break;
                case 4:
                    DesktopIcons();
                    break;
                case 5:
                    CreateFolder();
                    break;
                case 6:
                    lockScreen();
                    break;
                case 7:
                    MoreApps();
                    break;
            }
        } else {
            startInfoActivity();
        }
        // Wallpapers (1) and widgets (3) open submenus and leave this menu showing. Every other
        // tag, including -1 for the info button, closes it: for example, tapping Colors starts the
        // activity and then hideMenu runs.
        if (!(((Integer) v.getTag()).intValue() == 1 || ((Integer) v.getTag()).intValue() == 3)) {
            hideMenu();
        }
    }

    /**
     * setX and setY place the container in its parent's coordinates. The container becomes visible
     * even if createMenu has not filled it.
     */
    public void showMenu(int x, int y) {
        this.viewContainer.setVisibility(View.VISIBLE);
        this.viewContainer.setX(x);
        this.viewContainer.setY(y);
    }

    public void startInfoActivity() {
        Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
