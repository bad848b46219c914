/*
 * Builds and drives the context menu for a system desktop shortcut. The constructor inflates the
 * container once and keeps it. createMenu(item) fills it with rows chosen from the item's label,
 * and showMenu places it at the given coordinates. A row tap runs the matching action in onClick,
 * and then hideMenu clears the rows. Rows are identified only by their index tag, so the row order
 * built in createMenu must match the switch in onClick. The actions cast the context to
 * MainActivity, so the menu must be created with that activity.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.dialogs.EmptyRecycleBinDialog;
import com.lanvolio.launcher.dialogs.RecycleBinDialog;
import com.lanvolio.launcher.dialogs.SystemDetailsDialog;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.util.LauncherUtils;

import app.desktop.DesktopItem;
import app.desktop.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.io.File;
import java.util.ArrayList;

public class ShortcutMenu implements View.OnClickListener{
    private LinearLayout menu;
    private View viewContainer;
    private Context context;
    private DesktopView desktopView;
    private ImageView infoBtn;
    private TextView titleTv;
    /**
     * Item the current rows act on; createMenu sets it, and the actions and the case 2 branch of
     * onClick read it.
     */
    private DesktopItem viewItem;

    public ShortcutMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;
        this.viewContainer = LayoutInflater.from(context).inflate(com.obrenia.ilauncherteam.R.layout.s3, null, false);
        this.menu = (LinearLayout) viewContainer.findViewById(R.id.menu_container);
        this.infoBtn = (ImageView)viewContainer.findViewById(R.id.item_info);
        this.titleTv = (TextView)viewContainer.findViewById(R.id.item_lable);

        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button, so onClick skips the switch and only hides the menu.
        infoBtn.setTag(-1);

        // The menu starts with no rows; createMenu adds them and hideMenu removes them, so a
        // createMenu after a hide starts from empty.
        menu.removeAllViews();
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
    }

    public void hideMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
    }

    public View getMenu() {
        return viewContainer;
    }

    public void createMenu(DesktopItem item){
        viewItem = item;
        titleTv.setText(R.string.systemMenu);

        ArrayList<MenuEntry> menuList = new ArrayList<>();
        String[] menuTitles = null;
        int[] menuIcons = null;
        int len = 0;
        // The label, compared with localized strings, picks the row set: the recycle bin gets four
        // rows, this-PC gets three and any other item gets two. Open and remove always sit at
        // indexes 0 and 1.
        if (item.label.equals(context.getString(R.string.recycle_bin))){
            menuTitles = new String[] {context.getString(R.string.open), context.getString(R.string.remove), context.getString(R.string.empty_recycle_bin), context.getString(R.string.properties)};
            menuIcons = new int[] {R.drawable.folder_icon, R.drawable.remove, R.drawable.recycle_bin, R.drawable.properties};
            len = 4;
        }
        else if (item.label.equals(context.getString(R.string.this_pc))){
            menuTitles = new String[] {context.getString(R.string.open), context.getString(R.string.remove), context.getString(R.string.properties)};
            menuIcons = new int[] {R.drawable.folder_icon, R.drawable.remove, R.drawable.properties};
            len = 3;
        }
        else {
            menuTitles = new String[] {context.getString(R.string.open), context.getString(R.string.remove)};
            menuIcons = new int[] {R.drawable.folder_icon, R.drawable.remove};
            len = 2;
        }

        // len must not exceed either array's length, because it bounds the copy into MenuEntry
        // objects.
        for(int i=0; i<len; i++){
            MenuEntry menuItem = new MenuEntry();
            menuItem.label = menuTitles[i];
            menuItem.icon = menuIcons[i];
            menuList.add(menuItem);
        }

        for(int i=0; i<menuList.size(); i++){
            LayoutInflater inflator = LayoutInflater.from(context);
            View convertView;

            // Every row but the last uses menu_item, and the last uses its own layout. With three
            // rows, indexes 0 and 1 get menu_item and index 2 gets the last layout.
            if(i < menuList.size()-1)
                convertView = inflator.inflate(R.layout.menu_item, null, false);
            else
                convertView = inflator.inflate(R.layout.last_desktop_menu_item, null, false);

            TextView titleTv = (TextView)convertView.findViewById(R.id.item_text);
            titleTv.setText(menuList.get(i).label);

            View iconIv = convertView.findViewById(R.id.item_image);
            iconIv.setBackgroundResource(menuList.get(i).icon);

            menu.addView(convertView);

            if(i == menuList.size()-1)
                convertView.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);

            // This index tag is the value onClick switches on.
            convertView.setTag(i);
            convertView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if ((int)v.getTag() != -1){
            switch ((int)v.getTag()){
                case 0:
                    open();
                    break;
                case 1:
                    remove();
                    break;
                // Index 2 means empty-bin for the recycle bin but properties for this-PC, since
                // this-PC has no empty row; index 3 exists only for the recycle bin.
                case 2:
                    if (viewItem.label.equals(context.getString(R.string.recycle_bin)))
                        emptyRecycleBin();
                    else if (viewItem.label.equals(context.getString(R.string.this_pc)))
                        properties();
                    break;
                case 3:
                    properties();
                    break;
            }
        }
        // Runs after every tap, including a tap on the info button.
        hideMenu();
    }

    /**
     * Hands a freshly built ItemInfo with the item's label and package to the activity's click
     * handler, the same path a normal item click takes.
     */
    private void open(){
        ((MainActivity)context).onItemClickListener(new ItemInfo(viewItem.label, false, R.drawable.transparent, viewItem.pkg, false), "");
    }

    /**
     * The activity drops the shortcut by its label, so the label must still hold the name here; it
     * is cleared only afterwards, and the item then becomes an empty slot.
     */
    private void remove(){
        ((MainActivity)context).removeSysIconShortcut(viewItem.label);

        viewItem.type = "AppEmpty";
        viewItem.label = "";
        // The icon is recycled and nulled, so the emptied slot keeps no image.
        if(viewItem.icon != null){
            viewItem.icon.recycle();
            viewItem.icon = null;
        }
    }

    private void properties(){
        if (viewItem.label.equals(context.getString(R.string.this_pc)))
            new SystemDetailsDialog(context).showDialog();
        else if (viewItem.label.equals(context.getString(R.string.recycle_bin)))
            new RecycleBinDialog(context).showDialog();
    }

    private void emptyRecycleBin(){
        // If the folder can't be listed, the result is null and is treated as empty, like a
        // zero-length array. Only a non-empty bin opens the confirm dialog, which receives
        // desktopView.
        File[] files = LauncherUtils.getRecyceBin().listFiles();
        if (files == null || files.length <= 0)
            Toast.makeText(context, R.string.recycle_bin_already_empty,Toast.LENGTH_SHORT).show();
        else
            new EmptyRecycleBinDialog(context, desktopView).showDialog();
    }
}
