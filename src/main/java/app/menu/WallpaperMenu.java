/*
 * Builds and handles a four-row desktop menu that offers camera, wallpaper picker, gallery and
 * live wallpaper. The container is inflated once in the constructor, createMenu adds the rows, and
 * showMenu positions the menu and sets the showing flag. onClick runs the chosen action; hideMenu
 * then clears the rows, closes the desktop view's menu and resets the flag, which
 * isWallpaperMenuShowing reports. The actions cast the context to Activity or MainActivity, so the
 * menu must be built with the launcher's main activity.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.activity.LiveWallpaperActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.background.BackgroundSelection;
import com.lanvolio.launcher.util.LauncherUtils;

import app.desktop.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class WallpaperMenu implements View.OnClickListener{
    /**
     * True between showMenu and either hide method.
     */
    private boolean isWallpaperMenuShowing = false;
    private LinearLayout menu;
    private View viewContainer;
    private Context context;
    private TextView titleTv;
    private DesktopView desktopView;
    /**
     * Read once at construction, so later rotations don't update it.
     */
    private final int orientation;

    public WallpaperMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        this.viewContainer = LayoutInflater.from(context).inflate(com.obrenia.ilauncherteam.R.layout.s3, null, false);
        // INVISIBLE hides the ll_main section but keeps its layout space, unlike GONE.
        this.viewContainer.findViewById(R.id.ll_main).setVisibility(View.INVISIBLE);
        this.menu = (LinearLayout) viewContainer.findViewById(R.id.menu_container);
        ImageView infoBtn = (ImageView)viewContainer.findViewById(R.id.item_info);
        this.titleTv = (TextView)viewContainer.findViewById(R.id.item_lable);

        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button, so onClick routes it to startInfoActivity instead of the
        // switch.
        infoBtn.setTag(-1);

        orientation = context.getResources().getConfiguration().orientation;
        menu.removeAllViews();
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
        isWallpaperMenuShowing = true;
    }

    /**
     * Also asks desktopView to hide its menu; hideWallpaperMenu below skips that call and only
     * clears this menu and the flag.
     */
    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        isWallpaperMenuShowing = false;
    }

    public void hideWallpaperMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        isWallpaperMenuShowing = false;
    }

    public View getMenu() {
        return viewContainer;
    }

    public void createMenu(){
        titleTv.setText(R.string.desktopMenu);

        ArrayList<MenuEntry> menuList = new ArrayList<MenuEntry>();
        // Icon order matches the label order in the loop: index 0 is camera, 1 wallpapers, 2
        // gallery and 3 live. onClick uses the same indexes.
        int[] menuIcons = new int[]{com.obrenia.ilauncherteam.R.drawable.middle, com.obrenia.ilauncherteam.R.drawable.multiply, R.drawable.folder_icon, R.drawable.widget_icon};

        for(int i=0; i<4; i++){
            MenuEntry menuItem = new MenuEntry();

            if(i == 0){
                menuItem.label = context.getString(R.string.camera);
                menuItem.icon = menuIcons[0];
            }
            else if(i == 1) {
                menuItem.label = context.getString(R.string.wallpapers);
                menuItem.icon = menuIcons[1];
            }
            else if(i == 2) {
                menuItem.label = context.getString(R.string.gallery);
                menuItem.icon = menuIcons[2];
            }
            else {
                    menuItem.label = context.getString(R.string.live);
                    menuItem.icon = menuIcons[3];
            }

            menuList.add(menuItem);
        }

        for(int i=0; i<menuList.size(); i++){
            LayoutInflater inflator = LayoutInflater.from(context);
            View convertView;
            // Rows are styled by position: the first row uses its own layout, and the middle rows
            // (1 and 2 here) get menu_item on a white background. The last row gets the last
            // layout with a white rounded-bottom background.
            if(i == 0)
            convertView = inflator.inflate(R.layout.first_white_desktop_menu_item, null, false);
            else if(i < menuList.size()-1) {
                convertView = inflator.inflate(R.layout.menu_item, null, false);
                convertView.findViewById(R.id.rl_main).setBackgroundColor(Color.WHITE);
            }
            else {
                convertView = inflator.inflate(R.layout.last_desktop_menu_item, null, false);
                convertView.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.white_bottom_rounded_corner_bg);
            }

            TextView titleTv = (TextView)convertView.findViewById(R.id.item_text);
            titleTv.setText(menuList.get(i).label);

            View iconIv = convertView.findViewById(R.id.item_image);
            iconIv.setBackgroundResource(menuList.get(i).icon);

            menu.addView(convertView);

            // Only the last row hides its divider.
            if(i == menuList.size()-1)
                convertView.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);

            convertView.setTag(i);
            convertView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if ((int)v.getTag() != -1){
            switch ((int)v.getTag()){
                case 0:
                    camera();
                    break;
                case 1:
                    wallpaper();
                    break;
                case 2:
                    gallery();
                    break;
                case 3:
                    live();
                    break;
            }
        }
        else startInfoActivity();
        // Runs after every tap, so the desktop view's menu also closes.
        hideMenu();
    }

    private void camera(){
        ((MainActivity)context).getCameraPermission(false);
    }

    /**
     * Starts BackgroundSelection with request code 22, so its result comes back to the activity's
     * onActivityResult. The transition override applies the right-in and right-out animations to
     * this launch.
     */
    private void wallpaper(){
        ((Activity)context).startActivityForResult(new Intent(context, BackgroundSelection.class), 22);
        ((Activity)context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Without storage permission, EasyPermissions asks for it with a rationale and request code
     * 41, and the gallery does not open on this tap. With the permission, the gallery opens with
     * request code 200. Both results arrive at the activity, not here.
     */
    private void gallery(){
        if (!LauncherUtils.hasPermissions(context, MainActivity.STORAGE_PERMISSION))
            EasyPermissions.requestPermissions((Activity) context,
                    context.getString(R.string.rationale_gallery_storage),
                    41, MainActivity.STORAGE_PERMISSION);
        else LauncherUtils.openGallery((Activity)context, 200);

    }

    private void live(){
        // Starts LiveWallpaperActivity without expecting a result, passing fetchString set to
        // LiveWallpaper as an extra.
        context.startActivity(new Intent(context, LiveWallpaperActivity.class).putExtra("fetchString","LiveWallpaper"));
        ((Activity)context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    public boolean isWallpaperMenuShowing() {
        return isWallpaperMenuShowing;
    }

    private void startInfoActivity(){
        Toast.makeText(context,"TODO Item" ,Toast.LENGTH_LONG).show();
    }
}
