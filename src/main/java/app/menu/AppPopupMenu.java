/*
 * Builds and drives a floating context menu for one desktop app item. The constructor inflates the
 * container once. createMenu binds an item and adds four rows tagged 0 to 3, showMenu places the
 * container at given coordinates, and onClick dispatches by tag and then hides the menu. The
 * header layout carries tag -1 and opens the system app details screen. hideMenu removes all rows,
 * so createMenu must run again before each showMenu, and calling it twice without hideMenu would
 * add the rows twice. The context must be a MainActivity, because open, uninstall and change icon
 * cast it.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.dialogs.ChangeIconDialog;
import com.lanvolio.launcher.util.LauncherUtils;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.MenuEntry;
import app.listener.ItemClickListener;

import java.util.ArrayList;

public class AppPopupMenu implements View.OnClickListener
{
	private Context context;
	private LinearLayout menu;
	private View viewContainer;
	private TextView titleTv;
	private DesktopItem viewItem;
	private ItemClickListener onViewItemClickListener;


	public AppPopupMenu(Context context, ItemClickListener onViewItemClickListener)
	{
		this.context = context;
		this.onViewItemClickListener = onViewItemClickListener;
		// Inflated with no parent, so the caller must add getMenu() to a view hierarchy;
		// removeAllViews below clears any rows the layout declares in menu_container.
		viewContainer = LayoutInflater.from(context).inflate(com.obrenia.ilauncherteam.R.layout.s3, null, false);
		menu = (LinearLayout) viewContainer.findViewById(R.id.menu_container);
		LinearLayout ll = (LinearLayout) viewContainer.findViewById(R.id.ll_main);
		titleTv = (TextView) viewContainer.findViewById(R.id.item_lable);
		ll.setOnClickListener(this);
		ll.setTag(-1);
		menu.removeAllViews();
	}


	private void changeIcon()
	{
		// Changing icons needs an applied theme: a null package name from LauncherUtils or an
		// empty themeAppIcons list shows a toast and returns without opening the dialog.
		if (LauncherUtils.getPkgName(context) == null
				|| ((MainActivity) context).themeAppIcons.size() <= 0)
		{
			Toast.makeText(context, context.getString(R.string.apply_theme_first), Toast.LENGTH_LONG).show();
			return;
		}
		ChangeIconDialog dialog = new ChangeIconDialog(context, viewItem);
		dialog.showDialog();
	}


	private ArrayList<MenuEntry> getAppMenu()
	{
		ArrayList<MenuEntry> entrys = new ArrayList<MenuEntry>();
		// Array order must match the tags handled in onClick: 0 open, 1 remove, 2 uninstall, 3
		// change icon.
		int[] iconResId = new int[]{R.drawable.folder_icon, R.drawable.remove,
									R.drawable.uninstall, R.drawable.theme_black};
		for (int i = 0; i < 4; i++)
		{

			MenuEntry entry = new MenuEntry();
			if (i == 0)
			{
				entry.label = context.getString(R.string.open);
				entry.icon = iconResId[i];
			} else if (i == 1)
			{
				entry.label = context.getString(R.string.remove);
				entry.icon = iconResId[i];
			} else if (i == 2)
			{
				entry.label = context.getString(R.string.uninstall);
				entry.icon = iconResId[i];
			} else
			{
				entry.label = context.getString(R.string.change_foler_icon);
				entry.icon = iconResId[i];
			}
			entrys.add(entry);
		}
		return entrys;
	}


	/**
	 * open the selected item
	 */
	private void open()
	{
		// Wraps the item's label and package in an ItemInfo with a transparent drawable and hands
		// it to MainActivity, passing an empty string where ItemPopupMenu passes the item's time.
		ItemInfo itemInfo = new ItemInfo(viewItem.label, true,
				R.drawable.transparent, viewItem.pkg, false);
		((MainActivity) context).onItemClickListener(itemInfo, "");
	}


	/**
	 * remove the selected item
	 */
	private void removeItem()
	{
		// After deletion the same object stays in use as an empty slot: its type becomes
		// "AppEmpty" and the recycled icon is nulled so nothing draws a recycled Bitmap, and then
		// the listener is called with (0, 0).
		ViewItem.deleteItem(viewItem);
		viewItem.type = "AppEmpty";
		if (viewItem.icon != null)
		{
			viewItem.icon.recycle();
			viewItem.icon = null;
		}
		onViewItemClickListener.onItemClick(0, 0);
	}


	private void startInfoActivity(String packageName)
	{
		try
		{
			// Opens the system details page for the package, with NEW_TASK so a non-Activity
			// context can start it; any exception falls back to the general applications list.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("package:" + packageName));
			context.startActivity(intent);
		}catch (Exception exception)
		{
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			context.startActivity(intent);
		}
	}


	private void unInstallApp()
	{
		((MainActivity) context).appToBeDeletedPkg = viewItem.pkg;
		((MainActivity) context).uninstallApp(viewItem.pkg);
	}


	public void createMenu(DesktopItem item)
	{
		viewItem = item;
		titleTv.setText(viewItem.label);
		ArrayList<MenuEntry> entries = getAppMenu();
		for (int i = 0; i < entries.size(); i++)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			View m;
			// Every row but the last uses menu_item; the last uses last_desktop_menu_item and has
			// its divider hidden, so with four entries rows 0 to 2 keep a divider and row 3 does
			// not.
			if (i < entries.size() - 1)
				m = inflater.inflate(R.layout.menu_item, null, false);
			else
				m = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
			TextView textView = (TextView) m.findViewById(R.id.item_text);
			textView.setText(entries.get(i).label);
			View image = m.findViewById(R.id.item_image);
			image.setBackgroundResource(entries.get(i).icon);
			menu.addView(m);
			if (i == entries.size() - 1)
			{
				m.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
			}
			m.setTag(i);
			m.setOnClickListener(this);
		}
	}


	public View getMenu()
	{
		return viewContainer;
	}


	public void hideMenu()
	{
		menu.removeAllViews();
		viewContainer.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v)
	{
		int tag = (int) v.getTag();
		if (tag == -1)
		{
			startInfoActivity(viewItem.pkg);
		}else
		{
			switch (tag)
			{
					case 0:
						open();
						break;
	
					case 1: // remove
						removeItem();
						break;
	
					case 2: // uninstall
						unInstallApp();
						break;
	
					case 3: // change icon
						changeIcon();
						break;
	
					default:
						break;
			}
		}
		// Runs after every branch, including the toast path of changeIcon, so the rows are removed
		// and must be rebuilt by createMenu.
		hideMenu();
	}


	public void showMenu(int x, int y)
	{
		viewContainer.setVisibility(View.VISIBLE);
		viewContainer.setX(x);
		viewContainer.setY(y);
	}

}
