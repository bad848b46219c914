/*
 * Works the same way as AppPopupMenu, but with two rows. createMenu binds the item, titles the
 * menu with a fixed string and adds Open (tag 0) and Remove (tag 1). showMenu places the
 * container, and onClick dispatches by tag and then hides it. The info button carries tag -1. Rows
 * are cleared by hideMenu, so createMenu must be called again before each show, and opening an
 * item casts the context to MainActivity.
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

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ItemInfo;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.MenuEntry;

import java.util.ArrayList;

public class ItemPopupMenu implements View.OnClickListener
{
	private Context context;
	private LinearLayout menu;
	private View viewContainer;
	private TextView titleTv;
	private ImageView infoBtn;
	private DesktopItem viewItem;


	public ItemPopupMenu(Context context)
	{
		this.context = context;
		viewContainer = LayoutInflater.from(context).inflate(com.obrenia.ilauncherteam.R.layout.s3, null, false);
		menu = (LinearLayout) viewContainer.findViewById(R.id.menu_container);
		// Here the tag -1 handler is the item_info image rather than the whole header layout.
		infoBtn = (ImageView) viewContainer.findViewById(R.id.item_info);
		titleTv = (TextView) viewContainer.findViewById(R.id.item_lable);
		infoBtn.setOnClickListener(this);
		infoBtn.setTag(-1);
		menu.removeAllViews();
	}


	/**
	 * open the selected item
	 */
	private void openItem()
	{
		ItemInfo itemInfo = new ItemInfo(viewItem.label, true,
				R.drawable.transparent, viewItem.pkg, false);
		((MainActivity) context).onItemClickListener(itemInfo, viewItem.time);
	}


	/**
	 * remove the selected item
	 */
	private void removeItem()
	{
		// Records the removed package under "promotionAppPkg" in default preferences before
		// deleting; apply writes asynchronously, and a later removal overwrites the value.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putString("promotionAppPkg", viewItem.pkg);
		preferencesEditor.apply();

		// Unlike AppPopupMenu, no listener is notified; the item is only marked "AppEmpty" and its
		// recycled icon nulled.
		ViewItem.deleteItem(viewItem);
		viewItem.type = "AppEmpty";
		
		if (viewItem.icon != null)
		{
			viewItem.icon.recycle();
			viewItem.icon = null;
		}
	}


	public void createMenu(DesktopItem item)
	{
		viewItem = item;
		titleTv.setText(R.string.systemMenu);
		ArrayList<MenuEntry> entries = new ArrayList<MenuEntry>();
		int[] iconResId = new int[]{R.drawable.folder_icon, R.drawable.remove};
		for (int i = 0; i < 2; i++)
		{
			MenuEntry entry = new MenuEntry();
			if (i == 0)
			{
				entry.label = context.getString(R.string.open);
				entry.icon = iconResId[i];
			} else
			{
				entry.label = context.getString(R.string.remove);
				entry.icon = iconResId[i];
			}
			entries.add(entry);
		}
		for (int i = 0; i < entries.size(); i++)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			View m;
			// The last row uses last_desktop_menu_item with its divider hidden, so with two
			// entries only row 0 keeps a divider.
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
		// Tag -1 comes from infoBtn and tags 0 and 1 from the rows; any other value only hides the
		// menu.
		int tag = (int) v.getTag();
		if (tag == -1)
		{
			startInfoActivity();
		}
		else
		{
			switch (tag)
			{
					case 0:
						openItem();
						break;
	
					case 1: // remove
						removeItem();
						break;
	
					default:
						break;
			}
		}
		hideMenu();
	}


	public void showMenu(int x, int y)
	{
		viewContainer.setVisibility(View.VISIBLE);
		viewContainer.setX(x);
		viewContainer.setY(y);
	}


	public void startInfoActivity()
	{
		Toast.makeText(context, "TODO Item", Toast.LENGTH_LONG).show();
	}

}
