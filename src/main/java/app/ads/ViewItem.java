/*
 * Stores launcher cells (apps, folders, widgets, ad icons and empty slots) as ActiveAndroid rows
 * and wraps the queries run on them. Rows are grouped by parentFolder, where "Desktop" marks the
 * home screen and any other value is the label of the folder that holds them. Each row keeps
 * separate portrait and landscape grid coordinates. deleteItem and deleteItemByPkg turn Desktop
 * rows into "AppEmpty" placeholders so the slot survives, while rows inside folders are deleted
 * outright.
 */
package app.ads;

import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Table(name = "ViewItemDB")
public class ViewItem extends BaseModel {
    @Column(name = "pkg")
    public String pkg;

    @Column(name = "label")
    public String label = "";

    @Column(name = "infoName")
    public String infoName;

    @Column(name = "resIdName")
    public String resIdName;

    @Column(name = "themeResIdName")
    public String themeResIdName;

    @Column(name = "isSet")
    public boolean isSet;

    @Column(name = "isHidden")
    public boolean isHidden;

    @Column(name = "url")
    public String url;

    @Column(name = "time")
    public String time;

    /**
     * removeWidget deletes every row carrying this id.
     */
    @Column(name = "widgetId")
    public int widgetId;

    @Column(name = "folderIconIndex")
    public int folderIconIndex;

    /**
     * Holds kind strings such as "AppEmpty", "AppAdIcon" and "AppFolderIcon". The queries below
     * match these literals exactly.
     */
    @Column(name = "type")
    public String type;

    /**
     * Grid coordinates default to -1 until set. getItemByXpYp and the two updateItem methods use
     * the P pair for portrait and the L pair for landscape.
     */
    @Column(name = "xP")
    public int xP = -1;
    @Column(name = "yP")
    public int yP = -1;
    @Column(name = "xL")
    public int xL = -1;
    @Column(name = "yL")
    public int yL = -1;
    @Column(name = "useMask")
    public boolean useMask = false;
    @Column(name = "themePackage")
    public String themePackage;
    @Column(name = "notiColor")
    public int notiColor;
    /**
     * Rows inside a folder store that folder's label here, which is how deleteAppFolder finds
     * them.
     */
    @Column(name = "parentFolder")
    public String parentFolder = "Desktop";
    @Column(name = "noti_count")
    public int noti_count;
    @Column(name = "useTheme")
    public boolean useTheme = false;
    @Column(name = "isSystemWidget")
    public boolean isSystemWidget = false;

    /**
     * Matches on label and parentFolder as well as pkg, and all three must be equal.
     */
    public static List<ViewItem> getItemByPkg(String label, String pkg, String parentFolder){
        return new Select().from(ViewItem.class).where("label =? and pkg =? and parentFolder =?", label,pkg,parentFolder).execute();
    }
    public static List<ViewItem> getItemByLabel(String label,String parentFolder){
        return new Select().from(ViewItem.class).where("label =? and parentFolder =?", label,parentFolder).execute();
    }

    public static List<ViewItem> getFolderItems(String parentFolder){
        return new Select().from(ViewItem.class).where("parentFolder =?", parentFolder).execute();
    }

    /**
     * isPortrait picks the coordinate pair to match. For example, ("Desktop", 2, 3, true) returns
     * Desktop rows with xP=2 and yP=3.
     */
    public static List<ViewItem> getItemByXpYp(String parentFolder, int x,int y, boolean isPortrait){
        if(isPortrait){
            return new Select().from(ViewItem.class).where("parentFolder =? and xP =? and yP =?", parentFolder, x, y).execute();
        } else {
            return new Select().from(ViewItem.class).where("parentFolder =? and xL =? and yL =?", parentFolder, x, y).execute();
        }

    }

    public static List<ViewItem> getEmptySlots(String  parentFolder){
        return new Select().from(ViewItem.class).where("type =? and parentFolder =?", "AppEmpty",parentFolder).execute();
    }
    public static List<ViewItem> getAdItemByPkg(String packageName){
        return new Select().from(ViewItem.class).where("pkg =? and type =?", packageName,"AppAdIcon").execute();
    }
    /**
     * order is appended after "id ", so a value like "ASC" or "DESC" sorts rows by id, which is
     * their insertion order.
     */
    public static List<ViewItem> getAll(String parentFolder, String order){
        return new Select().from(ViewItem.class).where("parentFolder =?", parentFolder).orderBy("id "+ order).execute();
    }

    /**
     * Works in two passes. First, folder icons with this label become empty slots in place. Then
     * every row stored inside the folder is deleted. Both passes use the same string, so it must
     * equal the folder contents' parentFolder value.
     */
    public static void deleteAppFolder(String digitalLabel){
        List<ViewItem> items = new Select().from(ViewItem.class).where("type =? and label =?" ,"AppFolderIcon",digitalLabel).execute();
        for(int i = 0;i < items.size();i++){
            items.get(i).type = "AppEmpty";
            items.get(i).label = "";
            items.get(i).save();
        }

        List<ViewItem> folderItems = new Select().from(ViewItem.class).where("parentFolder =?" ,digitalLabel).execute();
        for(int i = 0;i < folderItems.size();i++){
            folderItems.get(i).delete();
        }
    }
    /**
     * Only rows whose parentFolder is "Desktop" go. Folder contents are kept.
     */
    public static void deleteAllDesktopItems(){
        new Delete().from(ViewItem.class).where("parentFolder = ?", "Desktop").execute();
    }

    /**
     * Looks up the row by the DesktopItem's mID and writes only the portrait pair. If no row
     * matches, the item is inserted under "Desktop" through WidgetUtils.addItems instead, so the
     * call works as an upsert.
     */
    public static void updateItemPortrait(DesktopItem widget){
        List<ViewItem> items = new Select().from(ViewItem.class).where("id=?" ,widget.mID).execute();
        if (items.size() > 0) {
            items.get(0).xP = widget.xP;
            items.get(0).yP = widget.yP;
            items.get(0).save();
        } else {
            ArrayList<DesktopItem> ar = new ArrayList<DesktopItem>();
            ar.add(widget);
            WidgetUtils.addItems(ar, "Desktop");
        }

    }
    /**
     * Landscape counterpart of updateItemPortrait: only xL and yL change, with the same insert
     * fallback.
     */
    public static void updateItemLandscape(DesktopItem widget){
        List<ViewItem> items = new Select().from(ViewItem.class).where("id=?" ,widget.mID).execute();
        if (items.size() > 0) {
            items.get(0).xL = widget.xL;
            items.get(0).yL = widget.yL;
            items.get(0).save();
        }else {
            ArrayList<DesktopItem> ar = new ArrayList<DesktopItem>();
            ar.add(widget);
            WidgetUtils.addItems(ar,"Desktop");
        }

    }
    /**
     * A Desktop row is blanked into an AppEmpty slot to keep its grid position, while a row inside
     * a folder is deleted. Nothing happens if mID matches no row.
     */
    public static void deleteItem(DesktopItem widget){
        List<ViewItem> items = new Select().from(ViewItem.class).where("id=?" ,widget.mID).execute();
        if (items.size() > 0) {
            if(items.get(0).parentFolder.equals("Desktop")){
                items.get(0).label = "";
                items.get(0).type = "AppEmpty";
                items.get(0).save();
            } else {
                items.get(0).delete();
            }
        }

    }
    /**
     * Applies the same Desktop-blank and folder-delete rule to every row with this package, in any
     * folder.
     */
    public static void deleteItemByPkg(String pkg){
        List<ViewItem> items = new Select().from(ViewItem.class).where("pkg=?" ,pkg).execute();
        if (items.size() > 0) {
            for(int i= 0;i <items.size();i++){
                if(items.get(i).parentFolder.equals("Desktop")){
                    items.get(i).label = "";
                    items.get(i).type = "AppEmpty";
                    items.get(i).save();
                } else {
                    items.get(i).delete();
                }
            }

        }

    }
    public static void removeWidget(int widgetId){
        new Delete().from(ViewItem.class).where("widgetId=?" ,widgetId).execute();
    }
    /**
     * The generated SQL orders by id before applying the limit. For example, maxValue 20 with
     * "ASC" yields the folder's first 20 inserted rows.
     */
    public static List<ViewItem> getGridData(String parentFolder, String order, int maxValue){
        return new Select().from(ViewItem.class).where("parentFolder =?", parentFolder).limit(maxValue).orderBy("id "+ order).execute();
    }
    /**
     * Empties the table and restarts ids through BaseModel.truncate.
     */
    public static void deleteTable(){
        BaseModel.truncate(ViewItem.class);
    }
    public static List<ViewItem> getItemsByType(String type){
        return new Select().from(ViewItem.class).where("type =?",type).execute();
    }
    public static List<ViewItem> getAdsItem(String parentFolder){
        return new Select().from(ViewItem.class).where("type =? and parentFolder =?", "AppAdIcon", parentFolder).execute();
    }
    public static List<ViewItem> getFolderByLabel(String label,String type){
        return new Select().from(ViewItem.class).where("label =? and type =?", label,type).execute();
    }



    /**
     * The condition reduces to: themeResIdName is null, or type is "AppAdIcon". Matching rows get
     * useMask set and are saved, and other rows are left unchanged.
     */
    public static void setMaskForIcons(){
        List<ViewItem> items = new Select().from(ViewItem.class) .execute();
        for(int i = 0;i < items.size();i++){
            if((items.get(i).themeResIdName == null && !items.get(i).type.equals("AppAdIcon")) || items.get(i).type.equals("AppAdIcon")){
                items.get(i).useMask = true;
                items.get(i).save();
            }

        }

    }
    /**
     * Clears theme choices on every row by turning off theme and mask and dropping the theme
     * resource name. Each row is saved with its own save call.
     */
    public static void setDefaultIcons(){
        List<ViewItem> items = new Select().from(ViewItem.class) .execute();
        for(int i = 0;i < items.size();i++){

                items.get(i).useTheme = false;
                items.get(i).useMask = false;
                items.get(i).themeResIdName = null;
                items.get(i).save();


        }

    }
}
