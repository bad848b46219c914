/*
 * Offers open, rename, remove and change-icon actions for one desktop folder and runs the chosen
 * one. The folder and the DesktopView are fixed at construction, so each folder needs its own
 * instance. Open, rename and remove address the folder only by its label. createMenu fills four
 * rows tagged 0 to 3 in the same order as the onClick switch, and every tap, including the info
 * button, closes the menu.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenia.ilauncherteam.R;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.dialogs.RenameFolderDialog;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.MenuEntry;
import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class FolderItemMenu implements View.OnClickListener {
    private Context context;
    private View viewContainer;
    private LinearLayout menu;
    private ImageView infoBtn;
    private TextView titleTv;
    /**
     * Final, so this menu cannot be retargeted; removeItem still changes fields of the object it
     * points to.
     */
    private final DesktopItem viewItem;
    private final DesktopView desktopView;

    public FolderItemMenu(Context context, DesktopItem item, DesktopView desktopView) {
        this.viewItem = item;
        this.desktopView = desktopView;
        this.context = context;
        viewContainer = LayoutInflater.from(context).inflate(R.layout.s3, null, false);
        menu = (LinearLayout) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.menu_container);
        infoBtn = (ImageView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_info);
        titleTv = (TextView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_lable);
        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button
        infoBtn.setTag(-1);
        menu.removeAllViews();
    }

    private void openItem() {
        // Passes only the label to DesktopView; no other field of the item is used here.
        this.desktopView.createFolderWindow(this.viewItem.label);
    }

    private void removeItem() {
        // Deletes the folder by label, then marks the item AppEmpty and releases its icon. The
        // null check keeps a repeated removal from calling recycle on a cleared field.
        ViewItem.deleteAppFolder(this.viewItem.label);
        this.viewItem.type = "AppEmpty";
        if (this.viewItem.icon != null) {
            this.viewItem.icon.recycle();
            this.viewItem.icon = null;
        }
    }

    /**
     * Passes the whole item, not just its label, and needs the context to be a MainActivity for
     * the cast.
     */
    private void chageIcon() {
        ((MainActivity) this.context).changeFolderIconDialog(this.viewItem);
    }

    private void renameItem() {
        // The dialog receives the current label and the DesktopView; this menu does not update
        // viewItem.label itself.
        new RenameFolderDialog(this.context, this.viewItem.label, this.desktopView).showDialog();
    }

    /**
     * Appends rows without clearing. hideMenu, which onClick always calls, empties the container
     * before the next createMenu.
     */
    public void createMenu() {
        this.titleTv.setText(com.lanvolio.launcher.computer.launcher.R.string.systemMenu);
        ArrayList<MenuEntry> menuList = new ArrayList<>();
        // Position in this array is the row tag: 0 open, 1 rename, 2 remove and 3 change icon,
        // matching the labels below and the onClick cases.
        int[] images = new int[]{com.lanvolio.launcher.computer.launcher.R.drawable.folder_icon, com.lanvolio.launcher.computer.launcher.R.drawable.transparent_icon, com.lanvolio.launcher.computer.launcher.R.drawable.remove, com.lanvolio.launcher.computer.launcher.R.drawable.theme_black};
        for (int i = 0; i < images.length; i++) {
            MenuEntry appEntry = new MenuEntry();
            if (i == 0) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.open);
                appEntry.icon = images[i];
            } else if (i == 1) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.rename);
                appEntry.icon = images[i];
            } else if (i == 2) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.remove);
                appEntry.icon = images[i];
            } else if (i == 3) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.change_foler_icon);
                appEntry.icon = images[i];
            }
            menuList.add(appEntry);
        }
        for (int i2 = 0; i2 < menuList.size(); i2++) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
            // Rows 0 to 2 use menu_item and row 3 uses last_desktop_menu_item. Unlike the desktop
            // menu, no arrow visibility is set here.
            View view = i2 < menuList.size() - 1 ? mLayoutInflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.menu_item, null, false) : mLayoutInflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.last_desktop_menu_item, null, false);
            ((TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_text)).setText(menuList.get(i2).label);
            view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_image).setBackgroundResource(menuList.get(i2).icon);
            this.menu.addView(view);
            if (i2 == menuList.size() - 1) {
                // The final row's divider is hidden but keeps its space, because INVISIBLE does
                // not remove the view from layout.
                view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            view.setTag(i2);
            view.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return this.viewContainer;
    }

    public void hideMenu() {
        this.menu.removeAllViews();
        this.viewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (((Integer) v.getTag()).intValue() != -1) {
            switch ((Integer) v.getTag()) {
                case 0:
                    openItem();
                    break;
                case 1:
                    renameItem();
                    break;
                case 2:
                    removeItem();
                    break;
                case 3:
                    chageIcon();
                    break;
            }
        } else {
            startInfoActivity();
        }
        hideMenu();
    }

    /**
     * x and y are applied with setX and setY on the container, so they are in the parent's
     * coordinate space.
     */
    public void showMenu(int x, int y) {
        this.viewContainer.setVisibility(View.VISIBLE);
        this.viewContainer.setX(x);
        this.viewContainer.setY(y);
    }

    public void startInfoActivity() {
        Toast.makeText(this.context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
