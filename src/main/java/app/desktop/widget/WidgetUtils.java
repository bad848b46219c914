/*
 * Converts launcher items between in-memory DesktopItem objects and stored ViewItem rows, and
 * builds the bitmaps and views those items are drawn with. Reads go through ViewItem queries and
 * come back as new DesktopItem lists; writes copy fields onto a ViewItem and call save(), either
 * on a fresh row or on one that was looked up first. Each row holds two coordinate pairs, xP/yP
 * for portrait and xL/yL for landscape, and -1 in all four means the item has no position yet. The
 * folder names "Desktop" and "Widgets" select which rows a query returns. The class keeps no state
 * apart from the widget id constants.
 */
package app.desktop.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.widget.BatteryWidget;
import app.widget.ClockWidget;
import app.widget.MusicWidget;
import app.widget.RamWidget;
import app.widget.SearchWidget;
import app.widget.StorageWidget;
import app.widget.WeatherWidget;

import com.lanvolio.launcher.util.LauncherPreferences;

import desktop.CustomViews.DesktopView;

import java.util.ArrayList;
import java.util.List;

public class WidgetUtils {

    /**
     * Ids of the built-in widgets. getWidget compares a non-system item's widgetId against these,
     * and any other id is drawn as the clock.
     */
    public static final int CLOCK_WIDGET_ID = 10001;
    public static final int BATTERY_WIDGET_ID = 10002;
    public static final int STORAGE_WIDGET_ID = 10003;
    public static final int WEATHER_WIDGET_ID = 10004;
    public static final int RAM_WIDGET_ID = 10005;
    public static final int SEARCH_WIDGET_ID = 10006;
    public static final int MUSIC_WIDGET_ID = 10007;

    /**
     * Fills the free slots of the given folder with items in list order. Returns false only when
     * there are no free slots; when there are more items than slots, the extra items are dropped
     * and the method still returns true.
     */
    public static boolean addItems(ArrayList<DesktopItem> items, String parentFolder)
    {
        List<ViewItem> emptySlots = ViewItem.getEmptySlots(parentFolder);

        if (emptySlots.size() == 0)
        {
            return false;
        }

        // The loop runs over the slots, not the items, and the guard below drops whatever does not
        // fit. With 3 slots and 5 items, items 0 to 2 are stored and items 3 and 4 are lost. With
        // 5 slots and 2 items, slots 2 to 4 stay empty.
        for (int i = 0; i < emptySlots.size() ; i++)
        {
            if (i < items.size())
            {
                // No coordinates are copied, so each item takes the position the empty slot
                // already has.
                emptySlots.get(i).pkg = items.get(i).pkg ;
                emptySlots.get(i).label = items.get(i).label ;
                emptySlots.get(i).type = items.get(i).type ;
                emptySlots.get(i).useMask = items.get(i).useMask ;
                emptySlots.get(i).widgetId = items.get(i).widgetId ;
                // The folder comes from the item, not from the parentFolder argument, so a slot is
                // moved to another folder whenever the two differ.
                emptySlots.get(i).parentFolder = items.get(i).parentFolder ;
                emptySlots.get(i).useTheme = items.get(i).useTheme ;
                emptySlots.get(i).themePackage = items.get(i).themePackage ;
                emptySlots.get(i).themeResIdName = items.get(i).themeResIdName ;
                emptySlots.get(i).url = items.get(i).url ;
                emptySlots.get(i).resIdName = items.get(i).resIdName ;
                emptySlots.get(i).time = items.get(i).time ;
                emptySlots.get(i).infoName = items.get(i).infoName ;
                emptySlots.get(i).noti_count = items.get(i).noti_count ;
                emptySlots.get(i).folderIconIndex = items.get(i).folderIconIndex ;
                emptySlots.get(i).isHidden = items.get(i).isHidden ;
                emptySlots.get(i).isSystemWidget = items.get(i).isSystemWidget ;
                emptySlots.get(i).save();
            }
        }

        return true;
    }

    /**
     * Inserts one new row per item and returns true every time, including for an empty list.
     * Unlike saveSingleItem, it does not write the new row id back into the item's mID.
     */
    public static boolean addItemsToFolder(ArrayList<DesktopItem> items)
    {
        for (int i = 0; i < items.size() ; i++)
        {
            ViewItem item = new ViewItem();
            item.pkg = items.get(i).pkg ;
            item.label = items.get(i).label ;
            item.type = items.get(i).type ;
            item.useMask = items.get(i).useMask ;
            item.widgetId = items.get(i).widgetId ;
            item.parentFolder = items.get(i).parentFolder ;
            item.useTheme = items.get(i).useTheme ;
            item.themePackage = items.get(i).themePackage ;
            item.themeResIdName = items.get(i).themeResIdName ;
            item.url = items.get(i).url ;
            item.resIdName = items.get(i).resIdName ;
            item.time = items.get(i).time ;
            item.infoName = items.get(i).infoName ;
            item.noti_count = items.get(i).noti_count ;
            item.folderIconIndex = items.get(i).folderIconIndex ;
            item.isHidden = items.get(i).isHidden ;
            item.isSystemWidget = items.get(i).isSystemWidget ;
            // All four coordinates are set to -1, so the rows have no position until the layout
            // gives them one.
            item.xP = -1;
            item.xL = -1;
            item.yP = -1;
            item.yL = -1;
            item.save();
        }

        return true;
    }

    public static boolean reNameFolder(String newName)
    {
        return false;
    }

    /**
     * Inserts one unplaced row. The parent argument replaces the item's own parentFolder, which is
     * how this differs from addItemsToFolder.
     */
    public static void addToFolder(String parent , DesktopItem item)
    {
        ViewItem folderItem = new ViewItem();
        folderItem.xL = -1;
        folderItem.yL = -1;
        folderItem.xP = -1;
        folderItem.yP = -1;
        folderItem.pkg = item.pkg ;
        folderItem.label = item.label ;
        folderItem.type = item.type ;
        folderItem.useMask = item.useMask ;
        folderItem.widgetId = item.widgetId ;
        folderItem.parentFolder = parent ;
        folderItem.useTheme = item.useTheme ;
        folderItem.themePackage = item.themePackage ;
        folderItem.themeResIdName = item.themeResIdName ;
        folderItem.url = item.url ;
        folderItem.resIdName = item.resIdName ;
        folderItem.time = item.time ;
        folderItem.infoName = item.infoName ;
        folderItem.noti_count = item.noti_count ;
        folderItem.folderIconIndex = item.folderIconIndex ;
        folderItem.isHidden = item.isHidden ;
        folderItem.isSystemWidget = item.isSystemWidget ;

        folderItem.save();
    }

    /**
     * Overwrites the content of an existing row in place. The row keeps its id and both coordinate
     * pairs, because neither is copied from newItem. Always returns true.
     */
    public static boolean updateDBItem(ViewItem oldItem, DesktopItem newItem)
    {
        oldItem.pkg = newItem.pkg ;
        oldItem.label = newItem.label ;
        oldItem.type = newItem.type ;
        oldItem.useMask = newItem.useMask ;
        oldItem.widgetId = newItem.widgetId ;
        oldItem.parentFolder = newItem.parentFolder ;
        oldItem.useTheme = newItem.useTheme ;
        oldItem.themePackage = newItem.themePackage ;
        oldItem.themeResIdName = newItem.themeResIdName ;
        oldItem.url = newItem.url ;
        oldItem.resIdName = newItem.resIdName ;
        oldItem.time = newItem.time ;
        oldItem.infoName = newItem.infoName ;
        oldItem.noti_count = newItem.noti_count ;
        oldItem.folderIconIndex = newItem.folderIconIndex ;
        oldItem.isHidden = newItem.isHidden ;
        oldItem.isSystemWidget = newItem.isSystemWidget ;
        oldItem.save();

        return true;
    }

    public static void updateFolderIcon(String themePackage, String themeResIdName, String folderName)
    {
        // Rows are matched by type equal to folderName. Every match gets the same theme icon, and
        // useTheme is forced to true.
        List<ViewItem> folders = ViewItem.getItemsByType(folderName);

        if (folders.size() > 0)
        {
            for (int i = 0; i < folders.size() ; i++)
            {
                folders.get(i).themePackage = themePackage;
                folders.get(i).themeResIdName = themeResIdName;
                folders.get(i).useTheme = true;
                folders.get(i).save();
            }
        }
    }

    public static void updateItem(String themePackage, String themeResIdName, String label, String type)
    {
        // Only the first row returned for this label and type is changed. Any further matches keep
        // their old theme.
        List<ViewItem> item = ViewItem.getFolderByLabel(label, type);

        if (item.size() > 0)
        {
            item.get(0).themePackage = themePackage;
            item.get(0).themeResIdName = themeResIdName;
            item.get(0).useTheme = true;

            // A null resource name turns the mask on. A non-null one leaves useMask as it was; it
            // is not reset to false.
            if (themeResIdName == null)
            {
                item.get(0).useMask = true;
            }

            item.get(0).save();
        }
    }

    /**
     * Persists layout for one grid. If the grid has no stored rows yet, every item is inserted as
     * a new row. Otherwise no rows are inserted; existing Desktop rows (not a folder's) are matched
     * by their coordinates in the other orientation, and only the current orientation's
     * coordinates are updated.
     */
    public static void saveData(ArrayList<DesktopItem> data, boolean isLandSpace, int gridTag)
    {
        // Whether to insert or update depends only on the Desktop rows of this grid, whatever
        // folders the passed items belong to.
        List<ViewItem> existData = ViewItem.getGridData("Desktop" , "ASC" , gridTag);

        if (existData.size() == 0)
        {

            for (int i = 0; i < data.size() ; i++)
            {
                // This is the only path in saveData that creates rows. Both coordinate pairs are
                // stored as given, and each item's mID is set to its new row id.
                saveSingleItem(data.get(i));
            }

            return;
        }

        for (int i = 0; i < data.size() ; i++)
        {
            if (isLandSpace)
            {
                // In landscape the portrait pair identifies the row, and only the landscape pair
                // is written. For example, an item at portrait (1,2) that now sits at landscape
                // (3,0) updates the row at xP=1, yP=2 to xL=3, yL=0. Only the first match is
                // updated. If no row matches, the item is skipped rather than inserted.
                List<ViewItem> pItem = ViewItem.getItemByXpYp("Desktop", data.get(i).xP , data.get(i).yP, true);

                if (pItem.size() > 0)
                {
                    pItem.get(0).xL = data.get(i).xL;
                    pItem.get(0).yL = data.get(i).yL;
                    pItem.get(0).save();
                }
            }
            else
            {
                // Portrait
                List<ViewItem> lItem = ViewItem.getItemByXpYp("Desktop", data.get(i).xL , data.get(i).yL, false);

                if (lItem.size() != 0)
                {
                    lItem.get(0).xP = data.get(i).xP;
                    lItem.get(0).yP = data.get(i).yP;
                    lItem.get(0).save();
                }
            }
        }
    }

    /**
     * Clears the position of every row in the given folder so each is placed again. The returned
     * list is always empty.
     */
    public static ArrayList<DesktopItem> setDefaultPositions(String parentFolder , String order)
    {
        // Every row of the folder is rewritten with -1 in all four coordinates, one save per row.
        List<ViewItem> desktop = ViewItem.getAll(parentFolder, order);
        ArrayList<DesktopItem> defItems = new ArrayList<>();

        for (int i = 0; i < desktop.size() ; i++)
        {
            desktop.get(i).xL = -1;
            desktop.get(i).yL = -1;
            desktop.get(i).xP = -1;
            desktop.get(i).yP = -1;
            desktop.get(i).save();
        }

        return defItems;
    }

    /**
     * Replaces the content of the existing ad row in this folder if there is one. Otherwise it uses
     * the first free slot, and if there is no free slot the item is dropped.
     */
    public static void addUpdateAdItem(DesktopItem item, String parentFolder)
    {
        // Only the first ad row is reused if there are several. The item's own parentFolder is
        // copied, so the row can end up outside parentFolder.
        List<ViewItem> adItem = ViewItem.getAdsItem(parentFolder);

        if (adItem.size() > 0)
        {
            adItem.get(0).pkg = item.pkg ;
            adItem.get(0).label = item.label ;
            adItem.get(0).type = item.type ;
            adItem.get(0).useMask = item.useMask ;
            adItem.get(0).widgetId = item.widgetId ;
            adItem.get(0).parentFolder = item.parentFolder ;
            adItem.get(0).useTheme = item.useTheme ;
            adItem.get(0).themePackage = item.themePackage ;
            adItem.get(0).themeResIdName = item.themeResIdName ;
            adItem.get(0).url = item.url ;
            adItem.get(0).resIdName = item.resIdName ;
            adItem.get(0).time = item.time ;
            adItem.get(0).infoName = item.infoName ;
            adItem.get(0).noti_count = item.noti_count ;
            adItem.get(0).folderIconIndex = item.folderIconIndex ;
            adItem.get(0).isHidden = item.isHidden ;
            adItem.get(0).isSystemWidget = item.isSystemWidget ;
            adItem.get(0).save();
        }
        else
        {
            List<ViewItem> emptySlots = ViewItem.getEmptySlots(parentFolder);

            if (emptySlots.size() > 0)
            {
                emptySlots.get(0).pkg = item.pkg ;
                emptySlots.get(0).label = item.label ;
                emptySlots.get(0).type = item.type ;
                emptySlots.get(0).useMask = item.useMask ;
                emptySlots.get(0).widgetId = item.widgetId ;
                emptySlots.get(0).parentFolder = item.parentFolder ;
                emptySlots.get(0).useTheme = item.useTheme ;
                emptySlots.get(0).themePackage = item.themePackage ;
                emptySlots.get(0).themeResIdName = item.themeResIdName ;
                emptySlots.get(0).url = item.url ;
                emptySlots.get(0).resIdName = item.resIdName ;
                emptySlots.get(0).time = item.time ;
                emptySlots.get(0).infoName = item.infoName ;
                emptySlots.get(0).noti_count = item.noti_count ;
                emptySlots.get(0).folderIconIndex = item.folderIconIndex ;
                emptySlots.get(0).isHidden = item.isHidden ;
                emptySlots.get(0).isSystemWidget = item.isSystemWidget ;
                emptySlots.get(0).save();
            }
        }
    }

    /**
     * Inserts a new row with both coordinate pairs. notiColor is not copied, so it is not stored
     * by this path.
     */
    private static void saveSingleItem(DesktopItem data)
    {
        ViewItem di = new ViewItem();
        di.xL = data.xL ;
        di.yL = data.yL ;
        di.xP = data.xP ;
        di.yP = data.yP ;
        di.pkg = data.pkg ;
        di.label = data.label ;
        di.type = data.type ;
        di.useMask = data.useMask ;
        di.widgetId = data.widgetId ;
        di.parentFolder = data.parentFolder ;
        di.useTheme = data.useTheme ;
        di.themePackage = data.themePackage ;
        di.themeResIdName = data.themeResIdName ;
        di.url = data.url ;
        di.resIdName = data.resIdName ;
        di.time = data.time ;
        di.infoName = data.infoName ;
        di.noti_count = data.noti_count ;
        di.folderIconIndex = data.folderIconIndex ;
        di.isHidden = data.isHidden ;
        di.isSystemWidget = data.isSystemWidget ;
        // save() returns the new row id, and storing it in mID lets later updates of this
        // DesktopItem find the same row.
        data.mID = di.save();
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable, boolean isIcon) {

        if (drawable == null)
        {
            return null;
        }

        // 35 dp is the size for anything that is not an icon.
        int width = convertDpToPixel(context , 35);

        if (isIcon)
        {
            // The icon size follows the grid setting: 1 gives 40 dp, 2 gives 35 dp, and 0 or any
            // unknown value gives 45 dp. At 320 dpi, 45 dp becomes 90 px.
            int pos = LauncherPreferences.getGridPos(context);

            switch (pos)
            {
                case 1:
                    width = convertDpToPixel(context , 40);
                    break;
                case 2:
                    width = convertDpToPixel(context , 35);
                    break;
                case 0:
                default:
                    width = convertDpToPixel(context , 45);
                    break;
            }
        }

        Bitmap mutableBitmap = null;

        // Drawables with no intrinsic size, such as a plain color drawable that reports -1, are
        // drawn into a 1x1 bitmap instead.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ) {
            mutableBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }
        else
        {
            // The bitmap is always square, so a drawable with a different aspect ratio is
            // stretched to fit.
            mutableBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(mutableBitmap);

        // setBounds changes the drawable object itself, so any other view that draws the same
        // instance sees the new bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return mutableBitmap;
    }

    /**
     * Maps rows of the given folder to DesktopItems in the given order. For "Desktop" the
     * widget rows are appended after the desktop rows, so widgets always come last and are not
     * sorted in with the other items.
     */
    public static ArrayList<DesktopItem> getData(String parentFolder, String order)
    {
        List<ViewItem> desktop = ViewItem.getAll(parentFolder, order);

        if (parentFolder.equals("Desktop"))
        {
            // The widget rows are fetched with no folder-specific filter beyond "Widgets", so they
            // are appended to the Desktop list only.
            desktop.addAll(ViewItem.getAll("Widgets", order));
        }

        ArrayList<DesktopItem> defItems = new ArrayList<>();

        for (int i = 0; i < desktop.size() ; i++)
        {
            DesktopItem item = new DesktopItem();

            // The row id is kept so the item can later be matched back to its stored row.
            item.mID = desktop.get(i).getId();
            item.xL = desktop.get(i).xL;
            item.yL = desktop.get(i).yL;
            item.xP = desktop.get(i).xP;
            item.yP = desktop.get(i).yP;
            item.pkg = desktop.get(i).pkg ;
            item.label = desktop.get(i).label ;
            item.type = desktop.get(i).type ;
            item.useMask = desktop.get(i).useMask ;
            item.widgetId = desktop.get(i).widgetId ;
            item.parentFolder = desktop.get(i).parentFolder ;
            item.useTheme = desktop.get(i).useTheme ;
            item.themePackage = desktop.get(i).themePackage ;
            item.themeResIdName = desktop.get(i).themeResIdName ;
            item.url = desktop.get(i).url ;
            item.resIdName = desktop.get(i).resIdName ;
            item.time = desktop.get(i).time ;
            item.infoName = desktop.get(i).infoName ;
            item.noti_count = desktop.get(i).noti_count ;
            item.folderIconIndex = desktop.get(i).folderIconIndex ;
            item.isHidden = desktop.get(i).isHidden ;
            item.isSystemWidget = desktop.get(i).isSystemWidget ;
            // notiColor is read here and in getGridData, but none of the write methods in this
            // class copy it back.
            item.notiColor = desktop.get(i).notiColor ;

            defItems.add(item);
        }

        return defItems;
    }

    /**
     * Works like getData but is limited to one grid. The widget rows added below are not limited
     * by gridTag, so every grid's Desktop list gets all widget rows.
     */
    public static ArrayList<DesktopItem> getGridData(String parentFolder, String order , int gridTag)
    {
        List<ViewItem> desktop = ViewItem.getGridData(parentFolder, order , gridTag);

        if (parentFolder.equals("Desktop"))
        {
            desktop.addAll(ViewItem.getAll("Widgets", order));
        }

        ArrayList<DesktopItem> defItems = new ArrayList<>();

        for (int i = 0; i < desktop.size() ; i++)
        {
            DesktopItem item = new DesktopItem();

            item.mID = desktop.get(i).getId();
            item.xL = desktop.get(i).xL;
            item.yL = desktop.get(i).yL;
            item.xP = desktop.get(i).xP;
            item.yP = desktop.get(i).yP;
            item.pkg = desktop.get(i).pkg ;
            item.label = desktop.get(i).label ;
            item.type = desktop.get(i).type ;
            item.useMask = desktop.get(i).useMask ;
            item.widgetId = desktop.get(i).widgetId ;
            item.parentFolder = desktop.get(i).parentFolder ;
            item.useTheme = desktop.get(i).useTheme ;
            item.themePackage = desktop.get(i).themePackage ;
            item.themeResIdName = desktop.get(i).themeResIdName ;
            item.url = desktop.get(i).url ;
            item.resIdName = desktop.get(i).resIdName ;
            item.time = desktop.get(i).time ;
            item.infoName = desktop.get(i).infoName ;
            item.noti_count = desktop.get(i).noti_count ;
            item.folderIconIndex = desktop.get(i).folderIconIndex ;
            item.isHidden = desktop.get(i).isHidden ;
            item.isSystemWidget = desktop.get(i).isSystemWidget ;
            item.notiColor = desktop.get(i).notiColor ;

            defItems.add(item);
        }

        return defItems;
    }

    /**
     * Returns only the widget rows, in ascending order. notiColor is not copied, so it keeps the
     * DesktopItem default.
     */
    public static ArrayList<DesktopItem> getWidgetsData()
    {
        List<ViewItem> desktop = ViewItem.getAll("Widgets", "ASC");

        ArrayList<DesktopItem> defItems = new ArrayList<>();

        for (int i = 0; i < desktop.size() ; i++)
        {
            DesktopItem item = new DesktopItem();

            item.mID = desktop.get(i).getId();
            item.xL = desktop.get(i).xL;
            item.yL = desktop.get(i).yL;
            item.xP = desktop.get(i).xP;
            item.yP = desktop.get(i).yP;
            item.pkg = desktop.get(i).pkg ;
            item.label = desktop.get(i).label ;
            item.type = desktop.get(i).type ;
            item.useMask = desktop.get(i).useMask ;
            item.widgetId = desktop.get(i).widgetId ;
            item.parentFolder = desktop.get(i).parentFolder ;
            item.useTheme = desktop.get(i).useTheme ;
            item.themePackage = desktop.get(i).themePackage ;
            item.themeResIdName = desktop.get(i).themeResIdName ;
            item.url = desktop.get(i).url ;
            item.resIdName = desktop.get(i).resIdName ;
            item.time = desktop.get(i).time ;
            item.infoName = desktop.get(i).infoName ;
            item.noti_count = desktop.get(i).noti_count ;
            item.folderIconIndex = desktop.get(i).folderIconIndex ;
            item.isHidden = desktop.get(i).isHidden ;
            item.isSystemWidget = desktop.get(i).isSystemWidget ;

            defItems.add(item);
        }

        return defItems;
    }

    /**
     * Loads a drawable resource from another installed package, or returns null. If the package
     * cannot be resolved, the error is swallowed with no output. If the resource lookup fails, the
     * stack trace is printed and null is still returned.
     */
    public static Drawable getBitmapFromPKG(Context context , String pkgName, int resId)
    {
        Drawable resDrawable = null;
        PackageManager pm = context.getPackageManager();

        try
        {
            Resources res = pm.getResourcesForApplication(pkgName);

            if (res != null)
            {
                try
                {
                    resDrawable = res.getDrawable(resId);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {

        }

        return resDrawable;
    }

    /**
     * Inserts one new row per item without checking for existing rows, so saving the same list
     * twice stores it twice. Each item's mID is set to its new row id.
     */
    public static void saveWidgets(ArrayList<DesktopItem> data)
    {
        for (int i = 0; i < data.size() ; i++)
        {
            saveSingleItem(data.get(i));
        }
    }

    public static View getWidget(Context ctx, DesktopItem item, DesktopView dv)
    {
        // Non-system items are matched to a built-in widget by widgetId. Each widget is wrapped at
        // 200x65 dp, except search, which is 200x35 dp. At 480 dpi, 200x65 dp becomes 600x195 px.
        if (!item.isSystemWidget)
        {
            if (item.widgetId == CLOCK_WIDGET_ID)
            {
                return addWidgetToView(ctx, new ClockWidget(ctx).getViewContainer(), 200, 65);
            }
            else if (item.widgetId == STORAGE_WIDGET_ID)
            {
                return  addWidgetToView(ctx, new StorageWidget(ctx).getViewContainer(), 200, 65);
            }
            else if (item.widgetId == BATTERY_WIDGET_ID)
            {
                return  addWidgetToView(ctx, new BatteryWidget(ctx).getViewContainer(), 200, 65);
            }
            else if (item.widgetId == WEATHER_WIDGET_ID)
            {
                return  addWidgetToView(ctx, new WeatherWidget(ctx).getViewContainer(), 200, 65);
            }
            else if (item.widgetId == RAM_WIDGET_ID)
            {
                // Only the RAM widget receives the item and the DesktopView along with the
                // context.
                return  addWidgetToView(ctx, new RamWidget(ctx, item, dv).getViewContainer(), 200, 65);
            }
            else if (item.widgetId == SEARCH_WIDGET_ID)
            {
                return  addWidgetToView(ctx, new SearchWidget(ctx).getViewContainer(), 200, 35);
            }
            else if (item.widgetId == MUSIC_WIDGET_ID) {
                return addWidgetToView(ctx, new MusicWidget(ctx).getViewContainer(), 200, 65);
            }

            // An unrecognized widgetId falls through to the clock, so this method never returns
            // null for a non-system item.
            return addWidgetToView(ctx, new ClockWidget(ctx).getViewContainer(), 200, 65);
        }
        else
        {
            TextView tv = new TextView(ctx);
            tv.setLayoutParams(new LinearLayout.LayoutParams(300, 100));
            tv.setText("Not Implemented Yet ");
            tv.setBackgroundColor(Color.parseColor("#ff00ff00"));
            return addWidgetToView(ctx, tv, 100, 50);
        }
    }

    /**
     * Convert given value in dp to value in pixel based on device density.
     * @param dp Value in Dp
     * @return value in pixels.
     */
    public static int convertDpToPixel(Context ctx, float dp){
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // A density of 160 dpi maps 1 dp to 1 px. The cast truncates rather than rounds: 35 dp at
        // 420 dpi gives 91.875, which becomes 91 px.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Wraps the widget in a LinearLayout whose size is converted from dp to px. The wrapper is
     * returned for the caller to place, and the inner view keeps its own layout params inside it.
     */
    private static View addWidgetToView(Context ctx, View view, int w, int h)
    {
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(convertDpToPixel(ctx, w), convertDpToPixel(ctx, h)));
        linearLayout.addView(view);
        return linearLayout;
    }
}
