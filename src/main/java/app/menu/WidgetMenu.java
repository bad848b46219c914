/*
 * Builds and handles a two-row desktop menu that opens either the system widget picker or the
 * launcher's own widget dialog. The constructor inflates the container once, createMenu adds the
 * rows, and showMenu positions the menu and sets the showing flag. onClick dispatches on the row's
 * index tag; hideMenu then clears the rows, closes the desktop view's menu and resets the flag.
 * The system entry reads MainActivity's stored widget ids and refuses new picks once there are
 * six.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.dialogs.WidgetsDialog;

import app.desktop.MenuEntry;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;

public class WidgetMenu implements View.OnClickListener{
    private LinearLayout menu;
    private View viewContainer;
    private Context context;
    private TextView titleTv;
    /**
     * Editor on the default shared preferences, created once in the constructor; it is public, so
     * other classes can write through it.
     */
    public SharedPreferences.Editor editor;
    private DesktopView desktopView;
    /**
     * True between showMenu and either hide method; read through isWidgetsMenuShowing.
     */
    private boolean isWidgetsMenuShowing = false;

    public WidgetMenu(Context context, DesktopView desktopView) {
        this.context = context;
        this.desktopView = desktopView;

        this.viewContainer = LayoutInflater.from(context).inflate(com.obrenia.ilauncherteam.R.layout.s3, null, false);
        // INVISIBLE hides ll_main but keeps its space in the layout.
        this.viewContainer.findViewById(R.id.ll_main).setVisibility(View.INVISIBLE);
        this.menu = (LinearLayout) viewContainer.findViewById(R.id.menu_container);
        ImageView infoBtn = (ImageView)viewContainer.findViewById(R.id.item_info);
        this.titleTv = (TextView)viewContainer.findViewById(R.id.item_lable);

        infoBtn.setOnClickListener(this);
        // Tag -1 marks the info button, which onClick sends to startInfoActivity.
        infoBtn.setTag(-1);
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        menu.removeAllViews();
    }

    public void showMenu(int x, int y) {
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(x);
        viewContainer.setY(y);
        isWidgetsMenuShowing = true;
    }

    /**
     * Also closes the desktop view's menu; hideWidgetMenu leaves that menu alone.
     */
    public void hideMenu() {
        menu.removeAllViews();
        desktopView.hideMenu();
        viewContainer.setVisibility(View.GONE);
        isWidgetsMenuShowing = false;
    }

    public void hideWidgetMenu() {
        menu.removeAllViews();
        viewContainer.setVisibility(View.GONE);
        isWidgetsMenuShowing = false;
    }

    public View getMenu() {
        return viewContainer;
    }

    public void createMenu(){
        titleTv.setText(R.string.desktopMenu);

        ArrayList<MenuEntry> menuList = new ArrayList<MenuEntry>();
        // Both rows share the widget icon. Index 0 is system and 1 is launcher, matching the cases
        // in onClick.
        int[] menuIcons = new int[]{R.drawable.widget_icon, R.drawable.widget_icon};

        for(int i=0; i<2; i++){
            MenuEntry menuItem = new MenuEntry();

            if(i == 0){
                menuItem.label = context.getString(R.string.system);
                menuItem.icon = menuIcons[0];
            }
            else {
                menuItem.label = context.getString(R.string.launcher);
                menuItem.icon = menuIcons[1];
            }


            menuList.add(menuItem);
        }

        for(int i=0; i<menuList.size(); i++){
            LayoutInflater inflator = LayoutInflater.from(context);
            View convertView;

            // With two rows, the first gets the first-row layout and the second gets the last-row
            // layout with a rounded bottom, so no middle style is used.
            if(i == 0)
                convertView = inflator.inflate(R.layout.first_white_desktop_menu_item, null, false);
            else {
                convertView = inflator.inflate(R.layout.last_desktop_menu_item, null, false);
                convertView.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.white_bottom_rounded_corner_bg);
            }

            TextView titleTv = (TextView)convertView.findViewById(R.id.item_text);
            titleTv.setText(menuList.get(i).label);

            View iconIv = convertView.findViewById(R.id.item_image);
            iconIv.setBackgroundResource(menuList.get(i).icon);

            menu.addView(convertView);

            // The second row is last here, so its divider is hidden.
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
                    systemWidgets();
                    break;
                case 1:
                    launcherWidgets();
                    break;
            }
        }
        else startInfoActivity();
        // Runs after every tap, including the info button.
        hideMenu();
    }

    public void startInfoActivity(){
        Toast.makeText(context,"TODO Item" ,Toast.LENGTH_LONG).show();
    }

    private void launcherWidgets(){
        new WidgetsDialog(context).showDialog();
    }

    /**
     * Counts the stored widget ids: with five or fewer the picker opens, and at six or more a
     * toast reports the limit. Exceptions from selectWidget are caught and shown as a generic
     * toast instead of propagating.
     */
    private void systemWidgets(){
        if (((MainActivity)context).widgetIdsDAO.getAll().size()<6) {
            try {
                ((MainActivity)context).selectWidget();
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong !", Toast.LENGTH_LONG).show();
            }
        }
        else Toast.makeText(context, "Widget limit is 6", Toast.LENGTH_LONG).show();
    }

    public boolean isWidgetsMenuShowing() {
        return isWidgetsMenuShowing;
    }
}
