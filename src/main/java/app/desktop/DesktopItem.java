/*
 * Holds the state of one launcher entry: identifying strings such as package, type, label and
 * theme resource names, position fields that start at -1, a notification count, and runtime
 * references to its View and icon Bitmap. All fields are public and mutable, and callers read and
 * change them directly; the popup menus, for example, set type to "AppEmpty" and recycle and null
 * the icon when an item is removed. The constructors differ only in which fields they fill, and
 * any field a constructor skips keeps its declared default.
 */
package app.desktop;

import android.graphics.Bitmap;
import android.view.View;

public class DesktopItem
{
	public String pkg;
	public String type;
	public String resIdName;
	public String infoName;
	public String label;
	public String time;
	public String url;
	public String themePackage;
	public String themeResIdName;
	/**
	 * Only the ten-argument constructor taking parentFolder replaces this default; every other
	 * constructor leaves it at "Desktop".
	 */
	public String parentFolder = "Desktop";
	/**
	 * -1 is the unset value for this id and for the four position fields below; only the
	 * constructor taking myId sets mID, and no constructor sets the positions.
	 */
	public long mID = -1;
	public int xP = -1;
	public int yP = -1;
	public int xL = -1;
	public int yL = -1;
	/**
	 * Filled from the num argument by the constructors that take one; otherwise it stays 0.
	 */
	public int noti_count;
	public int widgetId;
	public int notiColor;

	public View view;
	/**
	 * The popup menus recycle this Bitmap and set the field to null on removal, so code reading it
	 * must handle null.
	 */
	public Bitmap icon;
	public boolean useTheme = false;
	public boolean isHidden;
	public boolean isDraging;
	public boolean useMask = false;
	public boolean isSystemWidget = false;
	public int folderIconIndex;

	public DesktopItem() {}


	public DesktopItem(String label, String type, String pkg, String infoName,
		boolean isHidden, int num)
	{
		this.label = label;
		this.type = type;
		this.pkg = pkg;
		this.infoName = infoName;
		this.isHidden = isHidden;
		this.noti_count = num;
	}


	public DesktopItem(String label, String type, String pkg, String infoName,
		boolean isHidden, int num, boolean useTheme, boolean useMask, String themePkg, String idName)
	{
		this.label = label;
		this.type = type;
		this.pkg = pkg;
		this.infoName = infoName;
		this.isHidden = isHidden;
		this.noti_count = num;
		this.useTheme = useTheme;
		this.useMask = useMask;
		this.themePackage = themePkg;
		this.themeResIdName = idName;
	}


	public DesktopItem(String label, String type, String resIdName,
		String pkg, String infoName, boolean isHidden, int num, boolean useTheme, boolean useMask, String themePkg, String idName)
	{
		this.label = label;
		this.type = type;
		this.resIdName = resIdName;
		this.pkg = pkg;
		this.infoName = infoName;
		this.isHidden = isHidden;
		this.noti_count = num;
		this.useTheme = useTheme;
		this.useMask = useMask;
		this.themePackage = themePkg;
		this.themeResIdName = idName;
	}


	public DesktopItem(String label, String type, String resIdName, String pkg,
		boolean isHidden, int num, int folderIconindex)
	{
		this.label = label;
		this.type = type;
		this.resIdName = resIdName;
		this.pkg = pkg;
		this.isHidden = isHidden;
		this.noti_count = num;
		this.folderIconIndex = folderIconindex;
	}


	public DesktopItem(String label, String type, String resIdName, String pkg)
	{
		this.label = label;
		this.type = type;
		this.resIdName = resIdName;
		this.pkg = pkg;
	}


	/**
	 * Same fields as the four-argument form plus noti_count; isHidden is set to false explicitly,
	 * which matches its default.
	 */
	public DesktopItem(String label, String type, String resIdName,
		String pkg, int num)
	{
		this.label = label;
		this.type = type;
		this.resIdName = resIdName;
		this.pkg = pkg;
		this.isHidden = false;
		this.noti_count = num;
	}
	
	public DesktopItem(String label, String type, String pkg, String infoName,
			boolean isHidden)
	{
		this.label = label;
		this.type = type;
		this.pkg = pkg;
		this.infoName = infoName;
		this.isHidden = isHidden;
	}


	/**
	 * The only constructor that sets mID, widening the int argument to the long field.
	 */
	public DesktopItem(int myId, String label, String type, String resIdName,
		String pkg)
	{
		mID = myId;
		this.label = label;
		this.type = type;
		this.resIdName = resIdName;
		this.pkg = pkg;
	}


	/**
	 * Fills url and time; the time string is what ItemPopupMenu passes along when opening the
	 * item.
	 */
	public DesktopItem(String label, String type, String pkg, String url, String time)
	{
		this.label = label;
		this.type = type;
		this.pkg = pkg;
		this.url = url;
		this.time = time;
	}


	public DesktopItem(String label, String type, String resIdName, String pkg,
		boolean useTheme, boolean useMask, String themePkg, String idName)
	{
		this.label = label;
		this.type = type;
		this.resIdName = resIdName;
		this.pkg = pkg;
		this.useTheme = useTheme;
		this.useMask = useMask;
		this.themePackage = themePkg;
		this.themeResIdName = idName;
	}


	public DesktopItem(String label, String type, String pkg, String infoName,
		boolean isHidden, boolean useTheme, boolean useMask, String themePkg, String idName, String parentFolder)
	{
		this.label = label;
		this.type = type;
		this.pkg = pkg;
		this.infoName = infoName;
		this.isHidden = isHidden;
		this.useTheme = useTheme;
		this.useMask = useMask;
		this.themePackage = themePkg;
		this.themeResIdName = idName;
		this.parentFolder = parentFolder;
	}
}
