/*
 * Shows a two-row menu for one desktop item and carries out the chosen action on it. The target
 * item is not fixed at construction: createMenu stores it, so one instance can serve different
 * items, and openItem and removeItem act on whichever item was passed last. Every tap, including
 * the info button, ends in hideMenu, which clears the rows so the next createMenu starts empty.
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
import com.lanvolio.launcher.data2.ItemInfo;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.MenuEntry;

import java.util.ArrayList;

/**
 * Context menu for a file folder icon; row tags 0 and 1 map to open and remove in onClick.
 */
public class FileFolderMenu implements View.OnClickListener {
    private Context context;
    private View viewContainer;
    private LinearLayout menu;
    private ImageView infoBtn;
    private TextView titleTv;
    /**
     * Set only by createMenu and null until then, so a row click must follow a createMenu call.
     */
    private DesktopItem viewItem;

    public FileFolderMenu(Context context) {
        this.context = context;
        // The same s3 container as the other menus, inflated without a parent; getMenu returns it
        // for the caller to attach.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.s3, null, false);
        menu = (LinearLayout) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.menu_container);
        infoBtn = (ImageView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_info);
        titleTv = (TextView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_lable);
        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button
        infoBtn.setTag(-1);
        menu.removeAllViews();
    }

    /**
     * Wraps the item's label and pkg in a new ItemInfo and passes it to MainActivity's click
     * handler with an empty second argument. The context must be a MainActivity for the cast to
     * succeed.
     */
    private void openItem() {
        ((MainActivity) this.context).onItemClickListener(new ItemInfo(this.viewItem.label, false, R.drawable.textSpacerNoButtons, this.viewItem.pkg, false), "");
    }

    /**
     * Deletes the stored item first, then marks the in-memory item as AppEmpty. The null check
     * lets a repeated removal skip recycle on an icon field that has already been cleared.
     */
    private void removeItem() {
        ViewItem.deleteItem(this.viewItem);
        this.viewItem.type = "AppEmpty";
        if (this.viewItem.icon != null) {
            this.viewItem.icon.recycle();
            this.viewItem.icon = null;
        }
    }

    /**
     * Rows are appended to the container, so hideMenu must run between calls or rows pile up;
     * onClick always runs it.
     */
    public void createMenu(DesktopItem item) {
        this.viewItem = item;
        this.titleTv.setText(com.lanvolio.launcher.computer.launcher.R.string.systemMenu);
        ArrayList<MenuEntry> menuList = new ArrayList<>();
        int[] images = new int[]{com.lanvolio.launcher.computer.launcher.R.drawable.folder_icon, com.lanvolio.launcher.computer.launcher.R.drawable.remove};
        for (int i = 0; i < images.length; i++) {
            MenuEntry appEntry = new MenuEntry();
            if (i == 0) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.open);
                appEntry.icon = images[i];
            } else if (i == 1) {
                appEntry.label = this.context.getString(com.lanvolio.launcher.computer.launcher.R.string.remove);
                appEntry.icon = images[i];
            }
            menuList.add(appEntry);
        }
        for (int i2 = 0; i2 < menuList.size(); i2++) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this.context);
            // With two entries, row 0 uses menu_item and row 1 uses last_desktop_menu_item, whose
            // divider is then made invisible.
            View view = i2 < menuList.size() - 1 ? mLayoutInflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.menu_item, null, false) : mLayoutInflater.inflate(com.lanvolio.launcher.computer.launcher.R.layout.last_desktop_menu_item, null, false);
            ((TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_text)).setText(menuList.get(i2).label);
            view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_image).setBackgroundResource(menuList.get(i2).icon);
            this.menu.addView(view);
            if (i2 == menuList.size() - 1) {
                view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            view.setTag(i2);
            view.setOnClickListener(this);
        }
    }

    public View getMenu() {
        return this.viewContainer;
    }

    /**
     * Touches no DesktopView, unlike the desktop menu's hideMenu.
     */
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
                    removeItem();
                    break;
            }
        } else {
            startInfoActivity();
        }
        // Runs after every branch, so the menu always closes after a single tap.
        hideMenu();
    }

    public void showMenu(int x, int y) {
        this.viewContainer.setVisibility(View.VISIBLE);
        this.viewContainer.setX(x);
        this.viewContainer.setY(y);
    }

    public void startInfoActivity() {
        Toast.makeText(this.context, "TODO Item", Toast.LENGTH_LONG).show();
    }
}
