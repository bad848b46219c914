/*
 * Shows a desktop-style file explorer inside the launcher, made of a "This PC" drive view, a local
 * folder list, quick-access and network side lists, an FTP client pane and a LAN host list. Clicks
 * and the fragment's arguments decide which of these is visible. ListDirectoryTask lists local
 * folders and returns each result through setCurrentDirAndChilren, and listContents guards every
 * load. Cut, copy and delete each take the first entry off selectedFileEnteries and pass on
 * whether more remain. A paste or delete that is waiting for SD card access is replayed by
 * completeSDCardsTask. Remote browsing runs several AsyncTasks that read and write workingDir on
 * the shared ftpclient field.
 */
package com.lanvolio.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.lanvolio.launcher.adapter.FileListAdapter;
import com.lanvolio.launcher.adapter.ExpandableMenuAdapter;
import com.lanvolio.launcher.adapter.NavExpandableAdapter;
import com.lanvolio.launcher.adapter.ThisPcGridAdapter;
import com.lanvolio.launcher.callback.ResultCallback;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.FileItemDao;
import com.lanvolio.launcher.host.DeviceDiscoveryTask;
import com.lanvolio.launcher.host.DiscoveryTask;
import com.lanvolio.launcher.host.HostInfo;
import com.lanvolio.launcher.model.FileItem;
import com.lanvolio.launcher.model.FtpClient;
import com.lanvolio.launcher.data2.FileEntry;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.data2.MediaGroup;
import com.lanvolio.launcher.data2.MenuGroup;
import com.lanvolio.launcher.data2.NamedIcon;
import com.lanvolio.launcher.data2.QuickLinkItem;
import com.lanvolio.launcher.server.FileHttpServer;
import com.lanvolio.launcher.server.MobileNamesTask;
import com.lanvolio.launcher.filetasks.ListDirectoryTask;
import com.lanvolio.launcher.filetasks.MoveToBinTask;
import com.lanvolio.launcher.util.FileOperations;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;

public class FileManagerFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Log tag for this class; the static getPath also logs under it.
	 */
	static final String TAG = "com.lanvolio.launcher.activity.ca";
	/**
	 * Folder that was listed last. initRootDir sets it at creation, setCurrentDirAndChilren sets
	 * it when a listing finishes, and the This PC button sets it directly. It is saved in
	 * onSaveInstanceState and put into the restart intent.
	 */
	public File currentDir;
	/**
	 * Host of the last connection attempt; ConnectFtpTask reuses it when it retries after a
	 * failure.
	 */
	String IP;
	FtpClient ftpclient;
	LinearLayout thisPcLayout,ftp_server_main_ll,ftp_client_display_ll,lan_ll,drivesLayout,listViewLinearLayout,toolBarLayout,toolBarLayout_b;
	Button startServer;
	private Button btnUpload,btnDisconnect,btnContent;
	private ProgressBar drive_c_progress, drive_d_progress;
	private TextView tv_drive_c_detail, list_d_drive,tv_drive_d_detail, tv_noFilesShared;
	String [] recPathList,fileNames;
	String[] namesPaths;
	public static String[] FolderNames = { "Documents", "Downloads", "Pictures", "Videos" };
	public static int[] FolderImages = { R.drawable.time, R.drawable.top, R.drawable.pictures_folder, R.drawable.videos_folder };
	private String workingDir;
	public EditText folderpath;
	public TextView txtPath;
	private String originalDir;
	ProgressDialog pd_progressDialog;
	public Activity mcontext;
	/**
	 * isLanConnect picks the LAN-peer branch or the plain FTP branch in every remote task and in
	 * the content list. isFirstTime makes a LAN connect open the client pane only once.
	 * isServerBasePath becomes true when ChangeDirectoryTask gets back to the directory first
	 * reported after login. isMainDir tells ChangeDirectoryTask.onPostExecute to disconnect.
	 */
	boolean isServerBasePath, isFirstTime, isLanConnect,isPicker,isConnectedFlag;
	boolean isMainDir;
	/**
	 * Remote listing shown by ContentListAdapter. Its contents are replaced only in
	 * LoadContentsTask.onPostExecute, on the UI thread. logout clears it, and so does Disconnect
	 * outside LAN mode.
	 */
	final List<FileItem> rcontents = new ArrayList<>();
	private LinearLayout dDriveBtn;
	View view;
	/**
	 * Static, so it outlives a single fragment instance. onCreateView builds it, refreshHttpServer
	 * updates its paths from the stored shared items, and onDestroy shuts it down.
	 */
	public static FileHttpServer httpServer;
	HostListAdapter hostAdapter;
	/**
	 * Bundle key under which onSaveInstanceState stores currentDir as a path string.
	 */
	private static final String CURRENT_DIR_DIR = "current-dir";

	private boolean focusOnParent;

	private static final int FILE_SELECT_CODE = 0;
	public FileListAdapter adapter;
	private File previousOpenDirChild;
	private ListView contentList;
	ListView explorerListView;
	private CharSequence[] gotoLocations;
	SharedPreferences sharedPreferences;
	private List<FileEntry> files;
	FileEntry fileListEntry;
	/**
	 * True while cut or copied entries are waiting for a paste. enableDisableToolbar shows the
	 * paste-capable toolbar from it, and paste, delete, properties and rename clear it.
	 */
	Boolean cutCopyFlag = false;
	/**
	 * Index of a remote item to download once a LAN reconnect succeeds. -1 means none, and then
	 * ConnectFtpTask titles its dialog "Connecting" instead of "Downloading File".
	 */
	int position = -1;
	/**
	 * When set, the app is restarted on the next resume.
	 */
	protected boolean shouldRestartApp = false;

	protected PreferenceHelper prefs;

	private DiscoveryTask mDiscoveryTask = null;

	private SharedPreferences.OnSharedPreferenceChangeListener listener;

	/**
	 * Hosts shown by HostListAdapter; while this is null the adapter reports zero rows.
	 */
	List<com.lanvolio.launcher.data2.HostInfo> hosts = null;
	boolean isStartServer = true;
	private String[] baseDir;

	FileItemDao dao;
	CountDownTimer waitTimer;

	File file;
	protected Object mCurrentActionMode;

	public TextView helpText;

	File RecycleBin;

	public FileManagerFragment()
	{
	}

	@SuppressLint("RestrictedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d("TAG::", "drives");
		super.onCreateView(inflater, container, savedInstanceState);
		prefs = new PreferenceHelper(getActivity());
		// Registers the preference listener; onDestroy unregisters the same listener object.
		listenToThemeChange();

		mcontext = getActivity();
		// Inflated without a parent, so no container layout parameters apply. Every later
		// findViewById in this class searches this root.
		view = inflater.inflate(R.layout.drives_layout, null);

		//adMob banner
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mcontext.getApplicationContext());
		LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.adContainer);
		// The banner is shown only when ads have not been removed and the isAdEnabled preference,
		// true by default, is set; otherwise its container is collapsed.
		if(!MainActivity.isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true))
		{
			adContainer.setVisibility(View.VISIBLE);
			ConfigAdmob.showBannerWithLayout(getActivity(), "id_banner", adContainer).setAdListener(new AdContainerAdListener(this, adContainer));
		}else
		{
			adContainer.setVisibility(View.GONE);
		}

		// One dialog is shared by connecting, uploading, downloading and host discovery; each task
		// sets its own title before showing it.
		pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(mcontext, R.style.AlertDialogCustom));
		pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd_progressDialog.setMessage(" Please wait...");
		pd_progressDialog.setCancelable(false);
		pd_progressDialog.setTitle("Connecting");
		initGotoLocations();
		hostAdapter = new HostListAdapter(mcontext);
		ListView lv = (ListView) view.findViewById(R.id.lv_lan);
		lv.setAdapter(hostAdapter);
		lv.setOnItemClickListener(new HostItemClickListener(FileManagerFragment.this));
		// Has to run before everything below it. It binds the view fields used later, and at its
		// end it calls displayFileManagerLayout, which may already list a folder.
		clickListners();
		initRootDir(savedInstanceState);
		dao = new FileItemDao();
		// Joins every stored path into one string with a comma after each item, so two rows "/a"
		// and "/b" give "/a,/b,". The HTTP server takes this string as its shared paths; with no
		// rows it gets "".
		List list = dao.getAll();
		String path = "";
		for (int i = 0; i < list.size(); i++) {
			com.lanvolio.launcher.data.FileItem item = (com.lanvolio.launcher.data.FileItem) list.get(i);
			path = path+item.path+",";
		}

		// An OutOfMemoryError while building the server is printed and setup continues. The static
		// httpServer then keeps whatever value it held before.
		try {
			httpServer = new FileHttpServer(mcontext,path);
		}catch (OutOfMemoryError error){
			error.printStackTrace();
		}

		ArrayList<ItemInfo> thispcitems = new ArrayList<>();
		// FolderNames and FolderImages are parallel arrays; each index becomes one This PC tile,
		// so both must have the same length.
		for (int i = 0; i < FolderNames.length; i++)
		{
			thispcitems.add(new ItemInfo(FolderNames[i], FolderImages[i], ""));
		}
		ThisPcGridAdapter thisPcAdapter = new ThisPcGridAdapter(FileManagerFragment.this,thispcitems,listViewLinearLayout,thisPcLayout,TitleBarImage,folderpath,TitleBarName);
		GridView gv = (GridView)view.findViewById(R.id.gridView);
		gv.setAdapter(thisPcAdapter);


		// Has to come before any listing completes, because setCurrentDirAndChilren fills the
		// files list and the adapter created here.
		initFileListView();
		quickLinkListView();
		
		// Read once per view creation; setCurrentDirAndChilren uses it to decide where the list
		// scrolls after going up.
		focusOnParent = getPreferenceHelper().focusOnParent();
		// The folder is listed only after the EULA has been accepted, and not when
		// displayFileManagerLayout already lists the Recycle Bin or the given folder.
		if (getPreferenceHelper().isEulaAccepted() && listViewLinearLayout.getVisibility() != View.VISIBLE)
		{
			listContents(currentDir);
		}
		// Bound here and filled with storage figures in onResume, which runs after this method.
		drive_c_progress = (ProgressBar) view.findViewById(R.id.drive_c_progress);
		drive_d_progress = (ProgressBar) view.findViewById(R.id.drive_d_progress);
		tv_drive_c_detail = (TextView) view.findViewById(R.id.tv_drive_c_detail);
		tv_drive_d_detail = (TextView) view.findViewById(R.id.tv_drive_d_detail);

		return view;

	}

	public static ArrayList<QuickLinkItem> quickLinkArrayListItems;
	public static ArrayList<MenuGroup> networkArrayListItems;
	HashMap<String, ArrayList<NamedIcon>> listDataChild, networkExpListDetail;
	public static ArrayList<NamedIcon> quickSubLinkItems,networkSubLinkItems;

	/*
	 * Preparing the list data
	 */
	private void addQuickListItems()
	{
		// These lists are static, so each call rebuilds them and all instances share them.
		// prepareListData keys the child map by the name of the single group.
		quickLinkArrayListItems = new ArrayList<>();
		// Adding child data
		QuickLinkItem quickLink = new QuickLinkItem("", "Quick Access", mcontext.getResources().getDrawable(R.drawable.quick_acces));
		quickLinkArrayListItems.add(quickLink);

		quickSubLinkItems = new ArrayList<>();
		NamedIcon menu = new NamedIcon("Desktop", mcontext.getResources().getDrawable(R.drawable.tag_unhandled_key_event_manager));
		quickSubLinkItems.add(menu);

		menu = new NamedIcon("Downloads",mcontext.getResources().getDrawable(com.obrenia.ilauncherteam.R.drawable.titleDividerNoCustom));
		quickSubLinkItems.add(menu);

		menu = new NamedIcon("Documents", mcontext.getResources().getDrawable(R.drawable.title));
		quickSubLinkItems.add(menu);

		menu = new NamedIcon("Pictures", mcontext.getResources().getDrawable(R.drawable.picture));
		quickSubLinkItems.add(menu);

	}


	private void addNetworkListItems()
	{
		networkArrayListItems = new ArrayList<>();
		// Adding child data
		MenuGroup network = new MenuGroup("Network",mcontext.getResources().getDrawable(R.drawable.network));
		networkArrayListItems.add(network);

		networkSubLinkItems = new ArrayList<>();
		NamedIcon item = new NamedIcon("FTP", mcontext.getResources().getDrawable(R.drawable.ftp));
		networkSubLinkItems.add(item);

		item = new NamedIcon("LAN", mcontext.getResources().getDrawable(R.drawable.lan));
		networkSubLinkItems.add(item);

	}

	private void prepareListData()
	{
		addQuickListItems();
		addNetworkListItems();
		listDataChild = new HashMap<>();
		// Each expandable list has exactly one group, so each child map holds a single entry keyed
		// by that group's name as a string.
		listDataChild.put(quickLinkArrayListItems.get(0).name.toString(), quickSubLinkItems);
		networkExpListDetail = new HashMap<>();
		networkExpListDetail.put(networkArrayListItems.get(0).name.toString(), networkSubLinkItems);
	}

	/*
	 * Sets up the quick access and network side lists
	 */
	private void quickLinkListView()
	{
		ExpandableListView quickLinkList = (ExpandableListView) view.findViewById(R.id.quick_link_listview);
		ExpandableListView networkList = (ExpandableListView) view.findViewById(R.id.network_listview);
		DisplayMetrics metrics = new DisplayMetrics();
		mcontext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// setIndicatorBoundsRelative exists only from API 18, so older devices use the absolute
		// form with the same bounds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			// width - (width - x) equals x, so the indicator runs from 2 dp to 30 dp. At density
			// 2.0, GetPixelFromDips gives pixels 4 and (int)60.5 = 60.
			quickLinkList.setIndicatorBounds(width - (width - GetPixelFromDips(2.0f)), width - (width - GetPixelFromDips(30.0f)));
			networkList.setIndicatorBounds(width - (width - GetPixelFromDips(2.0f)), width - (width - GetPixelFromDips(30.0f)));
		} else
		{
			quickLinkList.setIndicatorBoundsRelative(width - (width - GetPixelFromDips(2.0f)), width - (width - GetPixelFromDips(30.0f)));
			networkList.setIndicatorBoundsRelative(width - (width - GetPixelFromDips(2.0f)), width - (width - GetPixelFromDips(30.0f)));
		}
		// Must run before the adapters are built, because they are given the static lists and maps
		// this fills.
		prepareListData();
		NavExpandableAdapter quickLinkAdapter = new NavExpandableAdapter(mcontext, quickLinkArrayListItems, listDataChild);
		ExpandableMenuAdapter networkAdapter = new ExpandableMenuAdapter(mcontext, networkArrayListItems, networkExpListDetail);
		quickLinkList.setAdapter(quickLinkAdapter);
		networkList.setAdapter(networkAdapter);
		quickLinkList.setOnChildClickListener(new FolderChildClickListener(FileManagerFragment.this));
		networkList.setOnChildClickListener(new NetworkChildClickListener(FileManagerFragment.this));
	}


	private AdapterView.OnItemLongClickListener getLongPressListener()
	{
		return new FileLongClickListener(FileManagerFragment.this);
	}

	private void initList()
	{
		// Clears the lists from any earlier discovery round. addHost appends each found host to
		// allHosts and numbers it by its index there.
		hosts = new ArrayList<>();
		allHosts = new ArrayList<>();
		hostNames = new ArrayList<>();
	}

	private void initGotoLocations()
	{
		gotoLocations = getResources().getStringArray(R.array.goto_locations);
	}

	private void initRootDir(final Bundle state)
	{
		// Order of precedence: a folder extra in the arguments, then the path saved in the bundle,
		// then the preferred start directory. A folder extra that names a missing path or a plain
		// file leaves currentDir as it was, which is null on a fresh fragment.
		String path = getArguments().getString("net.appositedesigns.fileexplorer.extra.FOLDER");
		if (path != null)
		{
			File startDir = new File(path);
			if (startDir.exists() && startDir.isDirectory())
			{
				this.currentDir = startDir;
			}
		} else if (state != null && state.getSerializable(CURRENT_DIR_DIR) != null)
		{
			// The saved value is a path string, so toString gives the path back.
			currentDir = new File(state.getSerializable(CURRENT_DIR_DIR)
					.toString());

		} else
		{
			this.currentDir = getPreferenceHelper().getStartDir();
		}
	}

	/*
	 * Specify layout for File Manager
	 */
	private void displayFileManagerLayout()
	{
		// The "name" argument picks the pane. A name not listed here opens the "path" argument as
		// a folder when one is given; with no path the layout stays as inflated.
		String title = getArguments().getString("name");
		String path = getArguments().getString("path");
		if (title != null)
		{
			switch (title)
			{
				case "This PC":
				{
					// This PC only makes the drive row visible and changes no other pane.
					drivesLayout.setVisibility(View.VISIBLE);

				}
				break;
				case "Network":
				{
					listViewLinearLayout.setVisibility(View.GONE);
					ftp_server_main_ll.setVisibility(View.GONE);
					thisPcLayout.setVisibility(View.GONE);
					ftp_client_display_ll.setVisibility(View.GONE);
					lan_ll.setVisibility(View.VISIBLE);
					folderpath.setText("LAN");
					TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.lan));
					TitleBarName.setText("LAN");
					((MainActivity) mcontext).handleStart(12345);
					folderpath.postDelayed(new StartDiscoveringRunnable(FileManagerFragment.this), 1000);
				}
				
				break;
				case "File Explorer":
				{
					drivesLayout.setVisibility(View.GONE);
					TitleBarImage.setImageDrawable(getResources().getDrawable(com.obrenia.ilauncherteam.R.drawable.up));
					TitleBarName.setText(title);
				}
				
				break;
				case "User":
				{
					drivesLayout.setVisibility(View.GONE);
					TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.user_small));
					TitleBarName.setText(title);
				}
				
				break;
				case "Recycle Bin":
				{
					listViewLinearLayout.setVisibility(View.VISIBLE);
					thisPcLayout.setVisibility(View.GONE);
					// The bin folder is made the first time it is opened or filled.
					LauncherUtils.getRecyceBin().mkdirs();
					listContents(LauncherUtils.getRecyceBin());
					TitleBarImage.setImageDrawable(getResources()
							.getDrawable(R.drawable.left));
					TitleBarName.setText(title);
					folderpath.setText(LauncherUtils.getRecyceBin().getAbsolutePath());
				}
				
				break;
				default:
				{
					if(path!=null)
					{
						listViewLinearLayout.setVisibility(View.VISIBLE);
						thisPcLayout.setVisibility(View.GONE);
						listContents(new File(path));
						TitleBarImage.setImageDrawable(getResources().getDrawable(com.obrenia.ilauncherteam.R.drawable.txtStatus));
						TitleBarName.setText(title);
						folderpath.setText(path);
					}


				}

				break;

			}
		}
	}

	public void getSelectedFiles()
	{
		// Rebuilds selectedFileEnteries from the adapter rows marked selected, in list order.
		// copyTask, cutTask, moveToBin and deleteTask then use it from the front.
		selectedFileEnteries = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			if ((((FileEntry) adapter.getItem(i)).isSelected()))
			{
				FileEntry fileEntry = (FileEntry) adapter.getItem(i);
				selectedFileEnteries.add(fileEntry);
			}
		}
	}

	public void initFileListView()
	{
		// The adapter holds this same list object; setCurrentDirAndChilren clears and refills it
		// in place rather than replacing it.
		files = new ArrayList<>();
		explorerListView = (ListView) view.findViewById(R.id.listView);
		adapter = new FileListAdapter(mcontext,files);
		explorerListView.setAdapter(adapter);
		explorerListView.setTextFilterEnabled(true);
		explorerListView.setOnItemClickListener(new ExplorerItemClickListener(FileManagerFragment.this));
		explorerListView.setOnItemLongClickListener(getLongPressListener());
		registerForContextMenu(explorerListView);
		// Keeps the maximise button's icon in step with the activity's current margin state when
		// the view is recreated.
		if (((MainActivity) mcontext).isMarginAdded)
		{
			((ImageButton) view.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);
		}
	}

	/*
	 * Switches between the two toolbars depending on whether a cut/copy is pending
	 */
	final void enableDisableToolbar()
	{
		if (cutCopyFlag)
		{
			toolBarLayout_b.setVisibility(View.GONE);
			toolBarLayout.setVisibility(View.VISIBLE);
		} else
		{
			toolBarLayout_b.setVisibility(View.VISIBLE);
			toolBarLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		
		int viewID = v.getId();
		switch (viewID)
		{ 
			case R.id.c_drive:
				// The C: tile lists the preferred start directory and switches to the list pane
				// with the C: title.
				listContents(getPreferenceHelper().getStartDir());
				thisPcLayout.setVisibility(View.GONE);
				listViewLinearLayout.setVisibility(View.VISIBLE);
				TitleBarName.setText("Local Drive (C:)");
				folderpath.setText("Local Drive (C:)");
				TitleBarImage.setImageDrawable(getResources().getDrawable(com.obrenia.ilauncherteam.R.drawable.ln_info));
				break;
			case R.id.d_drive:
				// Lists only when onStart found a removable volume, but the panes and titles
				// switch in either case.
				if (sd_card_path != null)
					listContents(new File(sd_card_path));
				thisPcLayout.setVisibility(View.GONE);
				listViewLinearLayout.setVisibility(View.VISIBLE);
				TitleBarName.setText("Local Drive (D:)");
				folderpath.setText("Local Drive (D:)");
				TitleBarImage.setImageDrawable(getResources()
						.getDrawable(com.obrenia.ilauncherteam.R.drawable.spread));
				break;
			case R.id.address:

				// Re-enters the current folder path; the address box and title are set from
				// currentDir straight after the call starts.
				LauncherUtils.gotoPath(currentDir.getAbsolutePath(), FileManagerFragment.this, new CancelCallbackHandler(FileManagerFragment.this));
				folderpath.setText(currentDir.getAbsolutePath());
				TitleBarName.setText(currentDir.getAbsolutePath());
				hideSoftKeyboard();
				break;
			case R.id.back_btn:

				// Back and up both move to the previous folder. Neither does anything while the
				// address box shows the home text "This PC".
				if (!folderpath.getText().toString().equals("This PC")){
					goToPreviousDirectory();}
				break;
			case R.id.up_btn:
				if (!folderpath.getText().toString().equals("This PC")){
					goToPreviousDirectory();
				}
				break;
			case R.id.more:
				moreSettingPopup(v);
				break;
			case R.id.paste_btn:
				if(cutCopyFlag)
				{
					// From API 21, with external storage present, a paste needs write access to
					// currentDir or a recorded SD card grant. Without either, a grant dialog is
					// shown for the first external volume and "paste" is stored so that
					// completeSDCardsTask can run the paste later.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LauncherUtils.externalMemoryAvailable(mcontext)){
						if(selectedFileEnteries!=null && (LauncherUtils.canPasteORDelete(mcontext,currentDir) || sharedPreferences.getBoolean("isSDCardPermGranted", false))){
							// The flag is true only while selected entries remain. copyTask and
							// cutTask have already removed the first one, so a single copied entry
							// gives false, and the message then names
							// LauncherUtils.getFileToPaste().
							confirmPaste(selectedFileEnteries.size()>0);
						}else if(LauncherUtils.getExternalStorageDirectories(mcontext).length >0)
						{
							LauncherUtils.grantSDCARDPermissionDialog(mcontext, new File(LauncherUtils.getExternalStorageDirectories(mcontext)[0]).getName());
							pendingTask = "paste";
						}
					}
					else {
						if(selectedFileEnteries!=null)
							confirmPaste(selectedFileEnteries.size()>0);
					}
				}
				else
				{
					Toast.makeText(getActivity(), "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
					adapter.isSelectable = false;
					adapter.notifyDataSetChanged();
				}
				// Cleared whichever branch ran, so any press of paste ends the pending cut or copy
				// state, including when a grant dialog was shown instead.
				cutCopyFlag = false;
				break;
			case R.id.copy_btn:
				getSelectedFiles();
				if(selectedFileEnteries!=null && selectedFileEnteries.size() > 0)
				{
					// The flag is set before copyTask runs so the toolbar update at the end of
					// onClick shows the paste toolbar.
					cutCopyFlag = true;
					copyTask();
				}
					
				else
				{
					Toast.makeText(getActivity(), "Please select a file/folder to copy", Toast.LENGTH_LONG).show();
					adapter.isSelectable = false;
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.cut_btn:
				getSelectedFiles();
				if(selectedFileEnteries!=null && selectedFileEnteries.size()>0)
				{
					cutCopyFlag = true;
					cutTask();
				}
				else
				{
					Toast.makeText(getActivity(), "Please select a file/folder to cut", Toast.LENGTH_LONG).show();
					adapter.isSelectable = false;
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.newfolder:
				confirmCreateFolder();
				adapter.isSelectable = false;
				adapter.selectAll = false;
				// Runs as soon as the dialog is shown, before a name has been entered; the
				// dialog's own listeners handle what happens afterwards.
				listContents(currentDir);
				adapter.notifyDataSetChanged();
				break;
			case R.id.delete_btn:
				cutCopyFlag = false;
				// In any path that contains "Recycle Bin", delete removes the selected entries for
				// good; elsewhere they are moved into the bin.
				if (currentDir.getAbsolutePath().contains("Recycle Bin"))
				{
					permanentlyDeleteItems();
				} else
				{
					getSelectedFiles();
					// A single selection named "Recycle Bin" is refused here. In a larger
					// selection, moveToBin skips that entry instead.
					if (selectedFileEnteries.size() == 1 && selectedFileEnteries.get(0).getName().equals("Recycle Bin"))
					{
						Toast.makeText(getActivity(), "Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
						return;
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && LauncherUtils.externalMemoryAvailable(mcontext))
					{
						// Uses the same access rule as paste. When a grant is needed, "delete" is
						// stored for completeSDCardsTask and select mode is turned off.
						if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty() && (LauncherUtils.canPasteORDelete(mcontext, currentDir) || sharedPreferences.getBoolean("isSDCardPermGranted", false)))
						{
							moveToBin();
						} else if (LauncherUtils.getExternalStorageDirectories(mcontext).length > 0)
						{
							LauncherUtils.grantSDCARDPermissionDialog(mcontext, new File(LauncherUtils.getExternalStorageDirectories(mcontext)[0]).getName());
							pendingTask = "delete";
							adapter.isSelectable = false;
							adapter.notifyDataSetChanged();
						}

					} else
					{
						if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty())
						{
							moveToBin();
						} else
						{
							adapter.isSelectable = false;
							adapter.notifyDataSetChanged();
						}
					}
				}
					
				break;
			case R.id.property_btn:
				cutCopyFlag = false;
				// Shows properties for fileListEntry, the entry stored in that field, not for the
				// current checked selection.
				FileOperations.showProperties(fileListEntry, mcontext);
				adapter.isSelectable = false;
				listContents(currentDir);
				adapter.notifyDataSetChanged();
				break;
			case R.id.rename_btn:
				cutCopyFlag = false;
				adapter.isSelectable = false;
				adapter.notifyDataSetChanged();
				// Renames the file held in the field file; when it is null only a toast is shown.
				if (file != null)
				{
					FileOperations.rename(file, FileManagerFragment.this, new SilentResultCallback(FileManagerFragment.this));
				} else
				{
					Toast.makeText(getActivity(), "Please select a file/folder to rename", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.startServer:
				// When isStartServer is true, the press shows the link text, calls handleStop and
				// then handleStart on FTP_PORT, and turns the button into Stop. Pressing Stop
				// calls handleStop and then handleStart with 12345, so the LAN port is served
				// again.
				if(isStartServer){
					String displayText = ((MainActivity) mcontext).displayText;
					tv_FTPServerLink.setText(displayText);
					((MainActivity) mcontext).handleStop();
					((MainActivity) mcontext).handleStart(Integer.parseInt(MainActivity.FTP_PORT) );
					helpText.setVisibility(View.VISIBLE);
					isStartServer = false;
					startServer.setText("Stop");
				}else{
					((MainActivity) mcontext).handleStop();
					((MainActivity) mcontext).handleStart(12345);
					tv_FTPServerLink.setText("Start server for file sharing");
					helpText.setVisibility(View.INVISIBLE);
					isStartServer = true;
					startServer.setText("Start");

				}
				break;
			case R.id.cross_btn:
				// Passing true removes the fragment, not only hides it. The recent-apps preference
				// then decides whether it is also removed from the recent list or only the
				// opened-folder marker is hidden.
				finishFragment(true);
				((MainActivity) this.mcontext).handleStop();
				if (sharedPreferences.getBoolean("isRecentAppsEnabled", true))
				{
					((MainActivity) getActivity()).removeFragmentFromRecentApps();
				}else
				{
					((MainActivity) getActivity()).folder_opened.setVisibility(View.GONE);
				}
				break;
			case R.id.max_btn:
				((MainActivity) mcontext).addMarginToFragmentLayout();
				((MainActivity) mcontext).isMarginAdded = !((MainActivity) mcontext).isMarginAdded;
				if (((MainActivity) mcontext).isMarginAdded)
				{
					((ImageButton) view.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);

				} else
				{
					((ImageButton) view.findViewById(R.id.max_btn)).setImageResource(R.drawable.max_selector);
				}
				break;
			case R.id.min_btn:
				// Passing false only hides the fragment layout, so the fragment and its state stay
				// in the activity.
				finishFragment(false);
				((MainActivity) getActivity()).folder_opened.setBackgroundResource(R.drawable.folder_minimize);
				break;
			case R.id.thisPc:
				listViewLinearLayout.setVisibility(View.GONE);
				ftp_server_main_ll.setVisibility(View.GONE);
				ftp_client_display_ll.setVisibility(View.GONE);
				thisPcLayout.setVisibility(View.VISIBLE);
				if(drivesLayout.getVisibility() == View.GONE)
					drivesLayout.setVisibility(View.VISIBLE);
				setThisPcNamePathImage();
				// Resets currentDir without listing it, so the next paste or delete targets the
				// start directory.
				currentDir =getPreferenceHelper().getStartDir();
				break;
			case R.id.upload:
				
				// Each remote action checks the live connection first; when it has dropped, the
				// press does nothing.
				if(isConnected()){
					showFileChooser();
				}
				break;
			case R.id.getContent:
				
				if(isConnected()){
					for (FileItem s: rcontents) {
						Log.d(TAG, s.getName());
					}
					new LoadContentsTask().execute();
				}
				break;
			case R.id.disconnect:
				// Disconnect runs on its own thread while logout switches panes at once; outside
				// LAN mode the view goes back to This PC.
				Disconnect();
				logout();
				folderpath.setText("LAN");
				isServerBasePath = false;
				break;
			case R.id.list_d_drive:
				if (sd_card_path != null)
					listContents(new File(sd_card_path));
				thisPcLayout.setVisibility(View.GONE);
				listViewLinearLayout.setVisibility(View.VISIBLE);
				TitleBarName.setText("Local Drive (D:)");
				folderpath.setText("Local Drive (D:)");
				TitleBarImage.setImageDrawable(getResources()
						.getDrawable(com.obrenia.ilauncherteam.R.drawable.spread));
				break;
			case R.id.list_c_drive:
				listContents(getPreferenceHelper().getStartDir());
				thisPcLayout.setVisibility(View.GONE);
				ftp_client_display_ll.setVisibility(View.GONE);
				ftp_server_main_ll.setVisibility(View.GONE);
				listViewLinearLayout.setVisibility(View.VISIBLE);
				TitleBarName.setText("Local Drive (C:)");
				folderpath.setText("Local Drive (C:)");
				TitleBarImage.setImageDrawable(getResources().getDrawable(com.obrenia.ilauncherteam.R.drawable.ln_info));
				break;
			default:
				break;
		}
		// The More button only opens a popup. Every other click brings the toolbar back in line
		// with cutCopyFlag and turns select-all off.
		if(v.getId()!=R.id.more)
			enableDisableToolbar();
		if (adapter.selectAll)
			adapter.selectAll = false;
	}

	 public int GetPixelFromDips(float dips) {
		 Resources r = getResources();
		 // Adds 0.5 before truncating so the result rounds to the nearest pixel: 3 dp at density
		 // 1.5 gives (int)(4.5 + 0.5) = 5.
		 return (int)(dips * r.getDisplayMetrics().density + 0.5f);
	 }

	 /*
	 * Method to listen theme changes
	 */
	private void listenToThemeChange()
	{
		listener = new PreferenceChangeListener2(FileManagerFragment.this);
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.registerOnSharedPreferenceChangeListener(listener);
	}

	/*
	 * Clears the remote listing and returns to the previous layout
	 */
	private void logout()
	{
		rcontents.clear();
		// Outside LAN mode the view returns to This PC. In LAN mode discovery restarts and the
		// host list is shown again.
		if (!isLanConnect)
		{
			ftp_client_display_ll.setVisibility(View.GONE);
			thisPcLayout.setVisibility(View.VISIBLE);
		} else
		{
			startDiscovering();
			lan_ll.setVisibility(View.VISIBLE);
			ftp_client_display_ll.setVisibility(View.GONE);
		}
	}

	/*
	 * Shows a dialog to create a new folder
	 */
	 @SuppressLint("RestrictedApi")
	private void confirmCreateFolder()
	{
		View mView = mcontext.getLayoutInflater().inflate(com.obrenia.ilauncherteam.R.layout.s4, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, R.style.AlertDialogCustom));
		builder.setTitle(getString(R.string.create_folder));
		builder.setCancelable(false);
		final EditText input = (EditText) mView.findViewById(R.id.et_userName);
		input.setHint("Enter folder name");
		builder.setView(mView);
		// A no-op positive listener is set so the dialog builds an OK button. Replacing that
		// button's click listener after show removes the dialog's built-in dismiss on OK, so
		// CreateFolderClickListener decides when the dialog closes.
		builder.setPositiveButton(android.R.string.ok, new NoOpDialogClickListener(FileManagerFragment.this));
		builder.setNegativeButton(android.R.string.cancel, new DismissDialogClickListener(FileManagerFragment.this));
		final AlertDialog dialog = builder.create();
		dialog.show();
		// getButton returns the button only once show has created the dialog's views, which is why
		// this comes after show.
		Button okbtu = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okbtu.setOnClickListener(new CreateFolderClickListener(FileManagerFragment.this, input, dialog));
		dialog.setOnDismissListener(new FolderDismissListener(FileManagerFragment.this));
	}

	/*
	 * Asks the user to confirm pasting
	 */
	 @SuppressLint("RestrictedApi")
	private void confirmPaste(boolean showConfirmAll)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, R.style.AlertDialogCustom));
		String confirmMessage;
		if (showConfirmAll)
		{
			confirmMessage = mcontext
					.getString(R.string.confirm_paste_all);
		} else
		{
			// With nothing registered to paste, only a toast is shown and no dialog opens.
			if (LauncherUtils.getFileToPaste() == null)
			{
				Toast.makeText(mcontext, "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
				return;
			}
			confirmMessage = mcontext.getString(
					R.string.confirm_paste_text,
					LauncherUtils.getFileToPaste().getName());
		}
		builder.setTitle(getString(R.string.confirm));
		builder.setMessage(confirmMessage);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,new PasteConfirmListener(FileManagerFragment.this));
		builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(FileManagerFragment.this));
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setOnDismissListener(new DismissFlagsListener(FileManagerFragment.this));
	}

	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		 switch (requestCode)
		{
			case FILE_SELECT_CODE:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					Log.d(TAG, "File Uri: " + uri.toString());
					// getPath returns null for a provider without a "_data" column; nothing is
					// uploaded then.
					String path = FileManagerFragment.getPath(mcontext,uri);
					if (path == null) {
						Toast.makeText(mcontext, "Unable to upload file", Toast.LENGTH_LONG).show();
						break;
					}
					File finalFile = new File(path);
					String name = finalFile.getName();
					boolean exists = finalFile.exists();
					System.out.println(exists);
					// The task reads only the path; the remote file name is taken from the local
					// file's own name.
					new UploadFileTask(mcontext).execute(path,name);
					Log.d(TAG, "File Path: " + path+ ", name: "+name);
				}
				break;
			// Request code 11 returns a bookmark path in an extra, and that folder is listed.
			case 11:
				if (resultCode == Activity.RESULT_OK)
				{
					String selectedBookmark = data.getStringExtra("net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK");
					listContents(new File(selectedBookmark));
				}
				break;
		}
	}

	 @Override
	public void onStart()
	{
		
		// Looks through the direct children of /storage for one that contains an Android folder
		// and whose path does not contain "sdcard0". The first match becomes sd_card_path and both
		// D: entries are shown. With no match both D: entries are hidden, and sd_card_path keeps
		// any value found earlier.
		File sample = new File("/storage");
		boolean isfound = false;
		File[] files = sample.listFiles();
		if(files!=null){
			for (File file2 : files) {
				Log.d("Files", "FileName:" + file2.getAbsolutePath());
				File internalStorage = new File(file2.getAbsolutePath() + "/Android");
				if(internalStorage.exists()){
					if(!file2.getAbsolutePath().contains("sdcard0")){
						sd_card_path = file2.getAbsolutePath();
						isfound = true;
						break;
					}
				}

			}
		}
		if(isfound==false){
			dDriveBtn.setVisibility(View.GONE);
			list_d_drive.setVisibility(View.GONE);
		} else {
			dDriveBtn.setVisibility(View.VISIBLE);
			list_d_drive.setVisibility(View.VISIBLE);
		}
		// Keeps the soft keyboard hidden when the fragment becomes visible, even though the
		// address box is an EditText.
		mcontext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onStart();
	}



	/**
     * Returns the picked file to the calling activity.
     */
	private void pickFile(File file)
	{
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        mcontext.setResult(Activity.RESULT_OK, intent);
        // false only hides the fragment layout; the result set above goes back to the caller of
        // the activity.
        finishFragment(false);
	}

	/*
	 * Relaunches the app, reopening the current folder
	 */
	private void restartApp() {
		Intent i = mcontext.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(mcontext.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("net.appositedesigns.fileexplorer.extra.FOLDER", currentDir.getAbsolutePath());
		startActivity(i);
	}

	 @Override
	 public void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
		 // Stored as a plain path string; initRootDir turns it back into a File.
		 if (currentDir != null)
			 outState.putSerializable(CURRENT_DIR_DIR, currentDir.getAbsolutePath());
	 }

	void select(File file)
	{
		// The title changes only for folders, but the address box always shows the full path with
		// the cursor at its end.
		if(file.isDirectory())
			TitleBarName.setText(file.getName());
		folderpath.setText(file.getAbsolutePath());
		TitleBarImage.setImageDrawable(getResources().getDrawable(com.obrenia.ilauncherteam.R.drawable.txtStatus));
		folderpath.setSelection(file.getAbsolutePath().length());
		// Protected items only raise an access-denied dialog. Folders are listed, and files are
		// either returned to a picker or opened.
		if (LauncherUtils.isProtected(file))
		{
			new AlertDialog.Builder(mcontext)
					.setTitle(getString(R.string.access_denied))
					.setMessage(getString(R.string.cant_open_dir, file.getName())).show();
		} else if (file.isDirectory())
		{
			listContents(file);
		} else
		{
			doFileAction(file);
		}
	}

	private void doFileAction(File file)
	{
		if (!LauncherUtils.isProtected(file) && !file.isDirectory())
		{
			// In picker mode the file is handed back to the caller instead of being opened.
			if (isPicker)
			{
				pickFile(file);
			} else
			{
				openFile(file);
			}
		}
	}

	 /**
	  * Receives a finished listing. The files list is cleared and refilled in place, so the
	  * adapter, which holds the same list, picks up the change on notify.
	  */
	 public synchronized void setCurrentDirAndChilren(File newDir, MediaGroup data) {
		 this.currentDir = newDir;
		 List<FileEntry> children = data.getChildren();
		 // replace children
		 TextView empty = (TextView) view.findViewById(android.R.id.empty);
		 if (empty != null)
			 empty.setText(R.string.empty_folder);
		 files.clear();
		 files.addAll(children);
		 adapter.notifyDataSetChanged();
		 // isAdded is checked before getString, which needs an attached activity; otherwise the
		 // first goto entry stays unchanged.
		 if (LauncherUtils.isRoot(currentDir) && isAdded()) {
			 // update root "/"
			 gotoLocations[0] = getString(R.string.filesystem);
		 } else if (isAdded()) {
			 gotoLocations[0] = currentDir.getName();
		 }

		 // After going up, previousOpenDirChild is the folder just left. Its row is found with
		 // indexOf on a FileEntry built from its absolute path and is selected. Otherwise the list
		 // scrolls to the top.
		 if (previousOpenDirChild != null && focusOnParent) {
			 // focus on parent
			 int index = files.indexOf(new FileEntry(previousOpenDirChild.getAbsolutePath()));
			 if (index >= 0) {
				 explorerListView.setSelection(index);
			 }
		 } else {
			 // if just entered, move focus to top
			 explorerListView.setSelection(0);
		 }
	 }

	private void openFile(File file)
	{
		
		// Pictures open in the in-app viewer; every other file goes through an intent.
		if (LauncherUtils.isPicture(file))
		{
			Intent intent = new Intent(mcontext, ImageViewerActivity.class);
			intent.putExtra("image_path", file.getAbsolutePath());
			startActivity(intent);
		} else
		{
			try
			{
				Intent intent = new Intent();
				Uri fileUri = null;
				String mimeType = null;
				// Below API 24 a plain file Uri is used; from API 24 on a FileProvider Uri with a
				// read grant is needed so the receiving app can open the file.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
					fileUri = Uri.fromFile(file);
				else {
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					fileUri = FileProvider.getUriForFile(mcontext, mcontext.getPackageName() + ".fileprovider", file);
				}
				// The extension is read from the Uri string; when no type matches, mimeType stays
				// null.
				String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				mimeType = mime.getMimeTypeFromExtension(extension);
				// APK files get the install action; every other type gets the view action.
				if(mimeType!=null && mimeType.contains("application/vnd.android.package-archive")){
					intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
				}else intent.setAction(Intent.ACTION_VIEW);
				// For video, first tries the launch intent of the package named after this app
				// plus ".videoplayer". If that throws, it falls back to a chooser with the file's
				// type.
				if (LauncherUtils.isVideo(mcontext,file)) {
					try {
						mcontext.startActivity(
								new Intent(mcontext.getPackageManager().getLaunchIntentForPackage(mcontext.getPackageName() + ".videoplayer"))
										.setData(fileUri));
						return;
					} catch (Exception e) {
						try {
							intent.setDataAndType(fileUri,
									mimeType == null ? "*/*" : mimeType);
							startActivity(Intent.createChooser(intent, getString(R.string.open_using)));
							return;
						} catch (Exception e1) {
						}

					}

				}else{
					intent.setDataAndType(fileUri, mimeType == null ? "*/*" : mimeType);
					startActivity(Intent.createChooser(intent,getString(R.string.open_using)));
					return;
				}
			} catch (Exception e1) {
			}
			// Reached only when every attempt above threw.
			Toast.makeText(mcontext,"Unable to open file",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is cleared before the restart so the next resume does not restart again.
		if (shouldRestartApp)
		{
			shouldRestartApp = false;
			restartApp();
		}

		// Used space over total, computed in float, as a percentage. 12 GB used of 32 GB gives
		// (int)(0.375 * 100) = 37.
		drive_c_progress.setProgress((int) ((float) LauncherUtils.getUsedInternalMemorySize() / LauncherUtils.getTotalInternalMemorySize() * 100.0f));
		tv_drive_c_detail.setText(LauncherUtils.formatSize(LauncherUtils.getFreeInternalMemorySize())  + " GB free of " + LauncherUtils.formatSize(LauncherUtils.getTotalInternalMemorySize()) + " GB");
		// D: figures are read only when a volume was found. Any exception is printed and leaves
		// the D: bar and text as they were.
		if (sd_card_path != null)
		{
			try
			{
				drive_d_progress.setProgress((int) ((float) LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_used_space") / LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_total_space") * 100.0f));
				tv_drive_d_detail.setText(LauncherUtils.formatSize(LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_free_space")) + " GB free of " + LauncherUtils.formatSize(LauncherUtils.getExternalMemoryInfo(sd_card_path, "external_memory_total_space")) + " GB");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onDestroy()
	{
		// Removes the listener registered in listenToThemeChange, using the same object.
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.unregisterOnSharedPreferenceChangeListener(listener);
		if (isAdded())
		{
			if (pd_progressDialog != null && pd_progressDialog.isShowing())
				pd_progressDialog.cancel();
		}
		// httpServer is static, so this also shuts down a server created by an earlier instance.
		if (httpServer != null)
			httpServer.onDestroy();
		if (mcontext != null)
			((MainActivity) mcontext).handleStop();
		super.onDestroy();
	}

	public void gotoParent()
	{
		// The root has no parent to list. currentDir is passed as the child so that the parent's
		// listing focuses on the folder just left.
		if (!LauncherUtils.isRoot(currentDir))
		{
			listContents(currentDir.getParentFile(), currentDir);
		}
	}

	public void goToPreviousDirectory()
	{
		// A pending cut or copy is dropped only when select mode and select-all are both on;
		// select mode is always turned off.
		if(adapter.isSelectable && adapter.selectAll && cutCopyFlag){
			cutCopyFlag = false;
		}
		adapter.isSelectable = false;
		adapter.selectAll = false;
		adapter.notifyDataSetChanged();
		// Back first closes an open FTP server or client pane and returns to This PC. At the root
		// it shows the home view; otherwise it lists the parent folder.
		if(ftp_server_main_ll.getVisibility() == View.VISIBLE){
			ftp_server_main_ll.setVisibility(View.GONE);
			thisPcLayout.setVisibility(View.VISIBLE);
			setThisPcNamePathImage();

		}
		else if(ftp_client_display_ll.getVisibility() == View.VISIBLE ){
			ftp_client_display_ll.setVisibility(View.GONE);
			thisPcLayout.setVisibility(View.VISIBLE);
			setThisPcNamePathImage();
		}else if(LauncherUtils.isRoot(currentDir)){
			setHomeDirectory();
		}else {
			gotoParent();
			// The listing is asynchronous, so currentDir still points at the folder being left.
			// Its parent is therefore the folder now being opened, and it names the address and
			// title.
			if(currentDir!=null && currentDir.getParentFile().isDirectory() && !LauncherUtils.isProtected(currentDir.getParentFile())){
				folderpath.setText(currentDir.getParentFile().getAbsolutePath());
				TitleBarName.setText(currentDir.getParentFile().getName());
				if(currentDir.getParentFile().getName().equals("Recycle Bin")){
					TitleBarImage.setImageDrawable(getResources()
							.getDrawable(R.drawable.left));
				}else {
					TitleBarImage.setImageDrawable(getResources()
							.getDrawable(com.obrenia.ilauncherteam.R.drawable.txtStatus));
				}
			}

		}
    }

	/*
	 * Resolves a content or file Uri to a file system path
	 */
	public static String getPath(Context context, Uri uri) {
		// Content Uris are resolved through the "_data" column and file Uris through their path.
		// Any other scheme, a missing column, an empty cursor or a query error gives null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				// Throws when the provider has no "_data" column; the catch logs it and the method
				// returns null.
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
				Log.e(TAG, "No path for " + uri, e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}


	private void showFileChooser(){
        // Accepts any openable type. The pick returns to onActivityResult under FILE_SELECT_CODE,
        // which uploads it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mcontext, "Please install a File Manager", 
                    Toast.LENGTH_SHORT).show();
        }

    }
	List<String> hostNames;


	List<HostInfo> allHosts = null;

	void Disconnect()
	{
		// In LAN mode the listing is kept. The disconnect itself runs on a new thread, off the UI
		// thread.
		if(!isLanConnect)
			rcontents.clear();
		new Thread(new FtpDisconnectTask(FileManagerFragment.this)).start();
	}

	private class LoadContentsTask extends AsyncTask<String, String, String> {
		// Filled off the UI thread; rcontents, which the shown list reads, takes it in onPostExecute.
		final List<FileItem> loaded = new ArrayList<>();

		@Override
		protected String doInBackground(String... params) {
			// LAN branch: fileNames and recPathList are read as parallel arrays by index. The type
			// is decided by picture check, then ".apk" suffix, then video check, then plain file.
			if(isLanConnect){
				for (int i = 0; i < fileNames.length; i++) {
					FileItem item;
					File file = new File(recPathList[i]);
					if (LauncherUtils.isPicture(file)){
						item = new FileItem(fileNames[i], "picture", com.obrenia.ilauncherteam.R.drawable.withText);
					}else if(recPathList[i].endsWith(".apk")) {
						item = new FileItem(fileNames[i], "apk", com.obrenia.ilauncherteam.R.drawable.useLogo);
					}
					else if (LauncherUtils.isVideo(mcontext,file)) {
						item = new FileItem(fileNames[i], "video", R.drawable.filetype_video);
					} else item = new FileItem(fileNames[i], "file", com.obrenia.ilauncherteam.R.drawable.view_spl);
					loaded.add(item);
				}
			} else {
				// FTP branch: an entry starting with "file:" is a file named by the text after
				// those five characters. Any other entry is taken as a folder named from the
				// eleventh character on, with "/" appended.
				String[] str =  ftpclient.getContentList(workingDir);
				int i = 0;
				for (String s: str)  {
					FileItem item;
					String name;
					long fileSize = 0;
					if (s.startsWith("file:"))  {
						String type = "file";
						name = s.substring(5);
						FTPFile fTPFile = null;
						try {
							// The size stays 0 when the MLST lookup throws or returns null.
							fTPFile = ftpclient.mFTPClient.mlistFile(workingDir + "/" + name);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if(fTPFile!=null){
							fileSize = fTPFile.getSize();
						}
						Log.d(TAG, type + ": " + name);
						Log.d(TAG, "filesize: " + fileSize);
						item = new FileItem(i, name, type, fileSize, com.obrenia.ilauncherteam.R.drawable.view_spl);
					} else {
						String type = "dir";
						name = s.substring(10) + "/";
						Log.d(TAG, type + ": " + name);
						item = new FileItem(i, name, type, fileSize, com.obrenia.ilauncherteam.R.drawable.view_other);
					}
					loaded.add(item);
					i++;
				}
				Log.d(TAG, "*realcontents, length: " + loaded.size());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// rcontents is replaced only here, on the UI thread, so the adapter never reads it
			// while the background loop is still running.
			rcontents.clear();
			rcontents.addAll(loaded);

			// A new adapter over rcontents is attached each time, which resets the list to its
			// first row.
			ContentListAdapter adapter = new ContentListAdapter();
			contentList.setAdapter(adapter);
			Toast.makeText(mcontext, "Updated", Toast.LENGTH_SHORT).show();
			// An empty listing hides the list and shows the no-files message.
			if(rcontents.size() == 0  )  {
				tv_noFilesShared.setVisibility(View.VISIBLE);
				contentList.setVisibility(View.GONE);
			} else {
				tv_noFilesShared.setVisibility(View.GONE);
				contentList.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}


	private class ContentListAdapter extends ArrayAdapter<FileItem> {
		ContentListAdapter() {
			// Backed directly by rcontents, so rows follow that list's current contents.
			super(mcontext, R.layout.item_view, rcontents);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = mcontext.getLayoutInflater().inflate(R.layout.item_view, parent, false);
			}

			final FileItem currentItem = rcontents.get(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
			TextView txtName = (TextView) convertView.findViewById(R.id.item_txtName);
			TextView txtSize = (TextView) convertView.findViewById(R.id.item_txtsize);

			// Sizes are shown only for plain FTP listings; LAN items show icon and name only.
			if (!isLanConnect)
			{
				icon.setImageResource(currentItem.getIconID());
				txtName.setText(currentItem.getName());
				txtSize.setText(String.valueOf(currentItem.getSize()));
			} else
			{
				icon.setImageResource(currentItem.getIconID());
				txtName.setText(currentItem.getName());
			}

			return convertView;
		}
	}
	/*
	 * Checks whether the FTP client is still connected
	 */
	final synchronized boolean isConnected(){
		// Asks the client for its live state and also keeps the answer in isConnectedFlag.
		boolean con = ftpclient.mFTPClient.isConnected();
		Log.d(TAG, (con ? "con = true" : "con = false"));
		isConnectedFlag = con;
		return isConnectedFlag;
	}

	class ConnectFtpTask extends AsyncTask<String, Integer, String> {
		final FileManagerFragment fragment = FileManagerFragment.this;

		ConnectFtpTask(Context context) {
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// position != -1 means this connect is a reconnect for a pending download.
			if(position == -1){
				pd_progressDialog.setTitle("Connecting");
			}else{
				pd_progressDialog.setTitle("Downloading File");
			}
			pd_progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try{

				// params hold the host and the port as text. A port that cannot be parsed throws,
				// and the catch returns null.
				IP = params[0];
				boolean status = ftpclient.ftpConnect(params[0],  Integer.parseInt(params[1]));
				// Publishes progress twenty times with 88 ms pauses, adding about 20 × 88 = 1760
				// ms after the connect call returns.
				for (int i = 0; i < 20; i++) {
					publishProgress(5);
					try {
						Thread.sleep(88);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (status)  {
					Log.d("login", "Connection Success");
					// Outside LAN mode the directory reported right after login becomes both
					// workingDir and originalDir; ChangeDirectoryTask compares later paths against
					// originalDir.
					if(!isLanConnect){
						workingDir = ftpclient.ftpGetCurrentWorkingDirectory();
						originalDir = workingDir;
					}
					try {
						// The feature queries are only logged. An IOException here is printed and
						// does not turn the login into a failure.
						if ( ftpclient.mFTPClient.features() )
						{

							Log.d(TAG,  ftpclient.mFTPClient.getReplyString());
						}
						else
						{
							Log.e(TAG, "Could not query server features");
						}

						if ( ftpclient.mFTPClient.hasFeature("SIZE") )
						{
							Log.d(TAG, "The server supports SIZE feature.");
						}
						else
						{
							Log.e(TAG, "The server does not support SIZE feature.");
						}

						// Query the value associated with the AUTH feature.
						String authValue =  ftpclient.mFTPClient.featureValue("AUTH");
						if (authValue == null)
						{
							Log.e(TAG, "The server does not support this feature.");
						}
						else
						{
							Log.d(TAG, "Value of AUTH feature: " + authValue);
						}

					} catch (IOException e) {
						e.printStackTrace();
					}
					// Returns "true" on a successful connect, "false" on a refused one, and null
					// on any exception.
					return "true";
				} else  {
					Log.e("login", "Connection failed: " +  FtpClient.reply);
					return "false";
				}

			}catch(Exception e){
				Log.e(TAG, e.getMessage());
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {

			pd_progressDialog.hide();

			if(result == null)
				Toast.makeText(mcontext, "ERROR", Toast.LENGTH_LONG).show();
			if(result == "true"){
				// On success the retry count resets and the upload, content and disconnect buttons
				// become usable.
				loginTry=0;
				if(!isLanConnect)
				{
					Toast.makeText(mcontext,  FtpClient.reply, Toast.LENGTH_LONG).show();
				}

				btnDisconnect.setEnabled(true);
				btnUpload.setEnabled(true);
				btnContent.setEnabled(true);
				txtPath.setText("Path:" + workingDir);

				if(isLanConnect){
					// The first LAN connect opens the client pane with namesPaths[0] in the
					// address box; later LAN connects leave the panes as they are.
					if(isFirstTime ){
						new LoadContentsTask().execute();
						ftp_client_display_ll.setVisibility(View.VISIBLE);
						lan_ll.setVisibility(View.GONE);
						isFirstTime = false;
						folderpath.setText(namesPaths[0]);
					}
				}else {
					new LoadContentsTask().execute();
				}

				// A download that was waiting for this reconnect resumes here, and the marker is
				// reset to -1.
				if(isLanConnect && position!=-1){
					lanOnItemClick(position);
					position = -1;
				}
				Log.d(TAG, "worksdir: " + workingDir);
			}
			else {
				// Failure or error disconnects and retries once, on 12345 in LAN mode or FTP_PORT
				// otherwise. The second failure shows a toast and resets the count to 0.
				Disconnect();
				loginTry++;
				if(loginTry<2)
					new ConnectFtpTask(mcontext).execute(IP, isLanConnect ? "12345" : MainActivity.FTP_PORT);
				if(loginTry==2){
					Toast.makeText(mcontext, "Connection failed", Toast.LENGTH_SHORT).show();
					loginTry=0;
				}
			}
			
			// Runs 600 ms after every result, whether the connect succeeded or failed.
			drivesLayout.postDelayed(new SetFlagsRunnable3(this), 600);
		}
	}

	int loginTry = 0;
	public void lanOnItemClick(int position)
	{
		// Rebuilds the item's remote folder by dropping the first two split parts and the last
		// one, the file name. For "/a/b/c/file.txt" the split is ["", "a", "b", "c", "file.txt"],
		// so workingDir becomes "/b/c".
		workingDir = recPathList[position];
		baseDir = workingDir.split("/");
		workingDir= "";
		for (int idx = 2; idx < baseDir.length-1; idx++) {
			workingDir +=  ("/" + baseDir[idx]);
		}
		// A path of exactly three parts, such as "/a/file.txt", leaves workingDir empty, and the
		// file is fetched from the current directory.
		if (!(workingDir.length() == 0) && !(baseDir.length == 3)) {
			// The three tasks rely on AsyncTask.execute running tasks one after another. That
			// makes the change into "b/c/", the download and the step back happen in that order on
			// the shared client.
			new ChangeDirectoryTask().execute(workingDir.substring(1) + "/");
			new DownloadFileTask(mcontext).execute(fileNames[position], Environment.getExternalStorageDirectory().getPath());
			// A ChangeDirectoryTask given "../" itself steps up baseDir.length - 3 times.
			new ChangeDirectoryTask().execute("../");
		}else{
			new DownloadFileTask(mcontext).execute(fileNames[position], Environment.getExternalStorageDirectory().getPath());

		}
	}


	@SuppressLint("RestrictedApi")
	public void downloadConfirmDialog(String name, int position){

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mcontext, R.style.AlertDialogCustom));
		builder.setTitle("Confirm Download");

		// Yes passes the row position on to RemoteItemClickListener; No and dismiss have their own
		// listeners.
		builder.setMessage("Do you want to download " + name + " ?").setCancelable(false)
				.setPositiveButton("Yes", new RemoteItemClickListener(FileManagerFragment.this,position))
				.setNegativeButton("No", new DialogCancelListener(FileManagerFragment.this));
		final AlertDialog dialog = builder.create();

		dialog.show();
		dialog.setOnDismissListener(new DialogDismissListener(FileManagerFragment.this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows of contentList map one-to-one onto rcontents, because ContentListAdapter is built
		// over that list.
		downloadConfirmDialog(rcontents.get(position).getName(), position);
	}

	private class UploadFileTask extends AsyncTask<String, Integer, String> {

		UploadFileTask(Context context) {
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd_progressDialog.setTitle("Uploading File");
			pd_progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			
			// Only the path is used for the transfer. The file is uploaded under its own name to
			// the remote "/".
			String path = params[0];
			Log.d(TAG, "path: " + path);
			String name = params[1];
			Log.d(TAG, "name: " + name);
			File file = new File(path);
			path = file.getAbsolutePath();
			boolean result =    ftpclient.ftpUpload(path,file.getName() , "/", mcontext );
			String code = ftpclient.mFTPClient.getReplyString();
			Log.d(TAG, "Code: " + code);
			if (result){

				Log.d(TAG, "Upload success");

			}else{

				Log.e(TAG, "Upload failed**");

			}
			
			// The server's reply text becomes the toast, and the listing is reloaded whatever the
			// outcome.
			return code;
		}

		@Override
		protected void onPostExecute(String result) {
			pd_progressDialog.hide();
			Toast.makeText(mcontext, result, Toast.LENGTH_SHORT).show();

			new LoadContentsTask().execute();
		}
	}

	class DownloadFileTask extends AsyncTask<String, Integer, Integer>
	{

		String name;

		DownloadFileTask(Context context)
		{
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			pd_progressDialog.setTitle("Downloading File");
			pd_progressDialog.show();
		}

		@Override
		protected Integer doInBackground(String... params)
		{
			name = params[0];
			String path = params[1];
			Log.d(TAG, "name: " + name);
			Log.d(TAG, "path: " + path);
			FileOutputStream desFileStream;
			boolean status = false;
			System.out.println(name);
			String srcFilePath = workingDir;
			if (isLanConnect)
				srcFilePath = path + workingDir;
			else if (workingDir.equals("/"))
				srcFilePath = "";
			System.out.println(srcFilePath);
			try
			{
				boolean writable = isExternalStorageWritable();
				boolean readable = isExternalStorageReadable();
				if (!writable)
				{
					Log.e(TAG, "writeable is " + writable);
				}
				if (!readable)
				{
					Log.e(TAG, "readable is " + readable);
				}
				getString(mcontext.getApplicationInfo().labelRes);


				// Files always land in the Downloads folder of primary external storage, which is
				// created when it does not exist.
				File directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);

				if (!directory.exists() && !directory.isDirectory()) directory.mkdir();


				 // Passive mode, binary type, a 300-second control keep-alive and a larger buffer
				 // are set on the shared client before each retrieve.
				 ftpclient.mFTPClient.setControlKeepAliveTimeout(300);
				 ftpclient.mFTPClient.enterLocalPassiveMode();
				 ftpclient.mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
				 ftpclient.mFTPClient.setBufferSize(4946176);
				// The name comes from the remote listing. The canonical-path comparison throws
				// before any stream opens when the name resolves outside Downloads, for example
				// "../x".
				path = directory.getAbsolutePath() + "/" + name;
				String directoryPath = directory.getCanonicalPath() + File.separator;
				if (!new File(path).getCanonicalPath().startsWith(directoryPath))
				{
					throw new IOException("Invalid file name: " + name);
				}
				Log.d(TAG, "localFilePath: " + path);
				// The stream is closed in the finally block even when retrieveFile throws.
				desFileStream = new FileOutputStream(path);
				try {
					status = ftpclient.mFTPClient.retrieveFile(name, desFileStream);
				} finally {
					desFileStream.close();
				}
				String strReplay =  ftpclient.mFTPClient.getReplyString();
				System.out.println("Replay from server: " + strReplay);
			} catch (IOException exc)
			{
				exc.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// 1 means success. 0 covers a refused transfer and every exception caught above.
			int result = 0;
			if (status)
			{
				Log.d(TAG, "Download success");
				result = 1;
			} else
			{
				Log.e(TAG, "Download failed");
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			pd_progressDialog.hide();
			int message;
			if (result == 1)
			{
				message = R.string.Download_success;
			} else
			{
				message = R.string.Download_failed;
			}
			Toast.makeText(mcontext, message, Toast.LENGTH_LONG).show();
			// In LAN mode, a file from a top-level folder, three path parts, ends the session
			// here. Deeper files are disconnected by ChangeDirectoryTask after it steps back up.
			if (isLanConnect && baseDir != null && baseDir.length == 3)
			{
				Disconnect();
			}
		}
	}

	public boolean isExternalStorageWritable()
	{
		// Writable only when fully mounted; the readable check below also accepts a read-only
		// mount.
		String state = Environment.getExternalStorageState();
		if ( Environment.MEDIA_MOUNTED.equals( state) )
		{
			return true;
		}
		return false;
	}

	public boolean isExternalStorageReadable()
	{
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals( state) ||
				Environment.MEDIA_MOUNTED_READ_ONLY.equals( state) )
		{
			return true;
		}
		return false;
	}

	class ChangeDirectoryTask extends AsyncTask<String, Integer , String > {

		@Override
		protected String doInBackground(String... params)
		{

			// In LAN mode "../" is sent baseDir.length - 3 times and isMainDir is set, so
			// onPostExecute disconnects. Any other path is a single change.
			if(isLanConnect){
				if(params[0].equals("../")){
					for (int n = 0; n < baseDir.length-3; n++) {
						ftpclient.ftpChangeDirectory(params[0]);
					}
					isMainDir = true;
				}else {
					ftpclient.ftpChangeDirectory(params[0]);
					isMainDir = false;
				}
			}else {
				ftpclient.ftpChangeDirectory(params[0]);
				// After the change, the server's own view of the working directory is read back,
				// not built locally.
				workingDir = ftpclient.ftpGetCurrentWorkingDirectory();

				// Drops two trailing parts for each ".." found anywhere, then rejoins from index
				// 1. "/home/user/docs/.." splits into five parts with one "..", so 5 - 2 = 3 are
				// kept, giving "/home/user".
				String [] strArray= workingDir.split("/");
				int countOfDoubleDots=0;
				for (int i = 0; i < strArray.length; i++) {
					if(strArray[i].equals("..")){
						countOfDoubleDots++;
					}
				}
				String tempWorkingDir = "/";
				for (int i = 0; i < strArray.length-(2*countOfDoubleDots); i++) {
					if(i!=0){
						if(i==1){
							tempWorkingDir +=   strArray[i];
						}else {
							tempWorkingDir +=  ("/")+strArray[i];
						}
					}
				}
				// Only ever set to true here; the disconnect button clears it.
				if(tempWorkingDir.equals(originalDir)){
					isServerBasePath = true;
				}

				Log.i("Count of ..", countOfDoubleDots+"");
				Log.d(TAG, "ChangeDir");
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Only the FTP branch updates the path label and reloads the listing; LAN changes are
			// followed by a download or a disconnect.
			if(!isLanConnect){
				txtPath.setText("Path:" + workingDir);
				new LoadContentsTask().execute();
			}
			if(isMainDir ){
				Disconnect();
				isMainDir = false;
			}
		}
	}

	public void refreshHttpServer(){
		// Builds the same comma-terminated path string as onCreateView. An existing server gets
		// the new paths; otherwise a new server is created.
		List list = dao.getAll();
		String path = "";
		for (int i = 0; i < list.size(); i++) {
			com.lanvolio.launcher.data.FileItem item = (com.lanvolio.launcher.data.FileItem) list.get(i);
			path = path+item.path+",";
			Log.i("Path "+(i+1), item.path);
		}
		if(httpServer!=null){
			httpServer.setPaths(path);
		}else {
			httpServer = new FileHttpServer(mcontext,path);
		}
	}

	public void setHomeDirectory()
	{
		// Makes sure the drive row is visible too, since the File Explorer and User layouts hide
		// it.
		thisPcLayout.setVisibility(View.VISIBLE);
		listViewLinearLayout.setVisibility(View.GONE);
		if(drivesLayout.getVisibility() == View.GONE)
			drivesLayout.setVisibility(View.VISIBLE);
		setThisPcNamePathImage();
	}

	public void setThisPcNamePathImage(){
		// onClick's back and up buttons test for this exact text to do nothing on the home view.
		folderpath.setText("This PC");
        TitleBarName.setText("This PC");
		TitleBarImage.setImageDrawable(getResources().getDrawable(R.drawable.pc));
    }


	public void hideSoftKeyboard()
	{
		// Does nothing when no view has focus, since there is no window token to hide from.
		if (mcontext.getCurrentFocus() != null)
		{
			InputMethodManager imm = (InputMethodManager) mcontext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mcontext.getCurrentFocus().getWindowToken(), 0);
		}
	}


	public void refresh()
	{
		listContents(currentDir);
	}



	public void startDiscovering()
	{
		// Resets the host lists, then scans the address range that MainActivity holds, with the
		// shared dialog showing.
		initList();
		pd_progressDialog.setTitle("Searching Devices");
		pd_progressDialog.show();
		mDiscoveryTask = new DeviceDiscoveryTask(FileManagerFragment.this);
		mDiscoveryTask.setNetwork(((MainActivity) mcontext).network_ip,
				((MainActivity) mcontext).network_start, ((MainActivity) mcontext).network_end);
		mDiscoveryTask.execute();
	}

	public void stopDiscovering()
	{
		Log.e(TAG, "stopDiscovering()");
		// Acts only while a discovery task exists. It cancels the task and then starts a name
		// lookup for the hosts found so far.
		if (mDiscoveryTask != null)
		{
			mDiscoveryTask.cancel(true);
			mDiscoveryTask = null;
			((MainActivity) mcontext).setFlags();
			getMobileNames();
		}
	}

	public void getMobileNames(){
		List<String> ipAddress = new ArrayList<>();
		// IP addresses are collected in allHosts order, which matches the position addHost gave
		// each host.
		for (int i = 0; i < allHosts.size(); i++) {
			ipAddress.add(allHosts.get(i).ipAddress);
		}
		new MobileNamesTask(ipAddress, new HostListResponseHandler(FileManagerFragment.this)).execute();
	}

	public void addHost(HostInfo host)
	{
		// position is the host's index in allHosts, assigned before it is appended.
		host.position = allHosts.size();
		allHosts.add(host);
	}


	 String pendingTask;
	 ArrayList<FileEntry> selectedFileEnteries;

	 public void completeSDCardsTask()
	{
		// Replays the paste or delete stored while an SD card grant was pending. pendingTask is
		// cleared only when the stored task actually runs.
		if (pendingTask != null && !pendingTask.isEmpty())
		{
			switch (pendingTask)
			{
				case "paste":
				{
					if (selectedFileEnteries != null)
					{
						confirmPaste(selectedFileEnteries.size() > 0);
						pendingTask = "";
					}
				}
				break;
				case "delete":
				{
					if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty())
					{
						moveToBin();
						pendingTask = "";
					}
					
				}
				break;
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	public void moreSettingPopup(View view)
	{
		LayoutInflater layoutInflater = (LayoutInflater) mcontext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View popup = layoutInflater.inflate(R.layout.more_popup, null, false);
		// The popup is 160 dp wide and as tall as its content, and it takes focus.
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f, getResources().getDisplayMetrics());
		final PopupWindow popupWindow = new PopupWindow(popup, pixels, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));
		TextView tv_selectAll = (TextView) popup.findViewById(R.id.tv_select_all);
		// Select-all is hidden on the home view, where no file list is shown.
		if (folderpath == null || folderpath.getText().toString().equals(getString(R.string.this_pc)))
		{
			popup.findViewById(R.id.rl_select_all).setVisibility(View.GONE);
		}else{
			popup.findViewById(R.id.rl_select_all).setVisibility(View.VISIBLE);
		}
		if (adapter.selectAll)
		{
				tv_selectAll.setText(getString(R.string.unselect_all));
		} else
		{
			tv_selectAll.setText(getString(R.string.select_all));
		}
		popup.findViewById(R.id.share).setOnClickListener(new ShareFileClickListener(FileManagerFragment.this, popupWindow));
		popup.findViewById(R.id.zip).setOnClickListener(new ZipFilesClickListener(FileManagerFragment.this, popupWindow));
		popup.findViewById(R.id.unzip).setOnClickListener(new UnzipFileClickListener(FileManagerFragment.this, popupWindow));
		popup.findViewById(R.id.rl_createShortcut).setOnClickListener(new CreateShortcutClickListener(FileManagerFragment.this, popupWindow));
		popup.findViewById(R.id.network_share).setOnClickListener(new ShareFilesClickListener(FileManagerFragment.this, popupWindow));
		popup.findViewById(R.id.network_unshare).setOnClickListener(new UnshareAllClickListener(FileManagerFragment.this, popupWindow));
		popup.findViewById(R.id.rl_select_all).setOnClickListener(new SelectAllClickListener(FileManagerFragment.this, tv_selectAll, popupWindow));
		// Placed at the top-right of the window, 40 dp down.
		int value = (int) LauncherUtils.convertDpToPixel(40.0f, getActivity());
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0,value);
		popupWindow.setOnDismissListener(new PopupDismissListener(FileManagerFragment.this));
	}

	TextView tv_FTPServerLink;


	TextView TitleBarName;
	ImageView TitleBarImage;

	private void clickListners()
	{
		// Binds every view field used elsewhere and routes their clicks to onClick.
		thisPcLayout = (LinearLayout) view.findViewById(R.id.this_pc);
		listViewLinearLayout = (LinearLayout) view.findViewById(R.id.listView_linear_layout);
		ftp_server_main_ll = (LinearLayout) view.findViewById(R.id.ftp_server_main_ll);
		ftp_client_display_ll = (LinearLayout) view.findViewById(R.id.ftp_client_display_ll);
		lan_ll = (LinearLayout) view.findViewById(R.id.lan_ll);
		toolBarLayout = (LinearLayout) view.findViewById(R.id.toolbar_layout);
		toolBarLayout_b = (LinearLayout) view.findViewById(R.id.toolbar_layout_b);
		drivesLayout = (LinearLayout) view.findViewById(R.id.drivesLayout);
		view.findViewById(R.id.c_drive).setOnClickListener(this);
		dDriveBtn = (LinearLayout) view.findViewById(R.id.d_drive);
		dDriveBtn.setOnClickListener(this);

		this.folderpath = (EditText) view.findViewById(R.id.address);
		folderpath.setOnClickListener(this);

		list_d_drive = (TextView) view.findViewById(R.id.list_d_drive);
		list_d_drive.setOnClickListener(this);

		TitleBarName = (TextView) view.findViewById(R.id.Titlebar_name);
		TitleBarImage = (ImageView) view.findViewById(R.id.Titlebar_image);

		tv_FTPServerLink = (TextView) view.findViewById(R.id.ftp_server_link);
		tv_noFilesShared = (TextView) view.findViewById(R.id.tv_noFilesShared);
		btnUpload = (Button) view.findViewById(R.id.upload);
		btnDisconnect = (Button) view.findViewById(R.id.disconnect);
		btnContent = (Button) view.findViewById(R.id.getContent);
		txtPath = (TextView) view.findViewById(R.id.txtPath);
		helpText = (TextView) view.findViewById(R.id.helpText);
		startServer = (Button) view.findViewById(R.id.startServer);
		btnDisconnect.setOnClickListener(this);
		btnUpload.setOnClickListener(this);
		btnContent.setOnClickListener(this);
		// The remote buttons stay disabled until ConnectFtpTask reports a successful login.
		btnDisconnect.setEnabled(false);
		btnUpload.setEnabled(false);
		btnContent.setEnabled(false);
		contentList = (ListView) view.findViewById(R.id.contentList);
		contentList.setOnItemClickListener(this);
		view.findViewById(R.id.back_btn).setOnClickListener(this);
		view.findViewById(R.id.next_btn).setOnClickListener(this);
		view.findViewById(R.id.up_btn).setOnClickListener(this);
		view.findViewById(R.id.newfolder).setOnClickListener(this);
		view.findViewById(R.id.more).setOnClickListener(this);
		view.findViewById(R.id.copy_btn).setOnClickListener(this);
		view.findViewById(R.id.cut_btn).setOnClickListener(this);
		view.findViewById(R.id.paste_btn).setOnClickListener(this);
		view.findViewById(R.id.property_btn).setOnClickListener(this);
		view.findViewById(R.id.delete_btn).setOnClickListener(this);
		view.findViewById(R.id.rename_btn).setOnClickListener(this);
		view.findViewById(R.id.thisPc).setOnClickListener(this);
		view.findViewById(R.id.list_c_drive).setOnClickListener(this);
		startServer.setOnClickListener(this);
		view.findViewById(R.id.cross_btn).setOnClickListener(this);
		view.findViewById(R.id.max_btn).setOnClickListener(this);
		view.findViewById(R.id.min_btn).setOnClickListener(this);

		hideSoftKeyboard();

		// Called last because it reads and changes the views bound above.
		displayFileManagerLayout();

	}

	private static class HostViewHolder
	{
		TextView host;
	}

	class HostListAdapter
			extends BaseAdapter
	{
		HostListAdapter(Context context)
		{
		}

		@Override
		public int getCount()
		{
			// Reports zero rows until initList has created the host list.
			if (hosts == null)
				return 0;
			else {
				return hosts.size();
			}
		}

		@Override
		public Object getItem(int position)
		{
			return hosts.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row has id 0; nothing in this class reads item ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			HostViewHolder holder;
			// Recycled rows reuse the holder stored in their tag; only new rows are inflated.
			if (convertView == null)
			{
				convertView = mcontext.getLayoutInflater()
						.inflate(R.layout.host_list_items, null);
				holder = new HostViewHolder();
				holder.host = (TextView) convertView.findViewById(R.id.list);
				convertView.setTag(holder);
			} else
			{
				holder = (HostViewHolder) convertView.getTag();
			}
			holder.host.setText(hosts.get(position).hostName + " (" + hosts.get(position).host.ipAddress + ")");
			return convertView;
		}
	}

	public void permanentlyDeleteItems()
	{
		// With nothing selected, only select mode is turned off.
		getSelectedFiles();
		if (selectedFileEnteries != null && !selectedFileEnteries.isEmpty())
		{
			deleteTask();
		} else
		{
			adapter.isSelectable = false;
			adapter.notifyDataSetChanged();
		}
	}

	/*
	 * Move file/folder to recycle bin
	 */

	public void moveToBin()
	{
		// Handles one entry per call. The first selected entry is taken off the list and deleted
		// from the shared-items table, then moved into the bin by MoveToBinTask with callbackMove.
		// An entry named "Recycle Bin" is skipped by calling callbackMove.onSuccess directly.
		RecycleBin = LauncherUtils.getRecyceBin();
		if (selectedFileEnteries.size() == 0)
		{
			return;
		}
		File source = selectedFileEnteries.get(0).getPath();
		selectedFileEnteries.remove(0);
		dao.deleteItem(source.getPath());
		if (!source.getName().equals("Recycle Bin"))
		{
			// Registers the entry as paste source with mode 1, and MoveToBinTask is given the mode
			// read back from LauncherUtils.
			LauncherUtils.setPasteSrcFile(source, 1);
			new MoveToBinTask(FileManagerFragment.this, LauncherUtils.getPasteMode(), callbackMove).execute(RecycleBin);
		} else
		{
			callbackMove.onSuccess();
		}
	}

	/**
	 * Takes the first entry and tells FileOperations whether more remain; isCut false marks this
	 * as a copy.
	 */
	public void copyTask() {
		if (selectedFileEnteries.size() == 0)
			return;
		isCut = false;
		File source = selectedFileEnteries.get(0).getPath();
		selectedFileEnteries.remove(0);
		FileOperations.copyFile(selectedFileEnteries.size()>0, source, mcontext);
		adapter.isSelectable = false;
		adapter.notifyDataSetChanged();
	}

	public void cutTask() {
		if (selectedFileEnteries.size() == 0)
			return;
		isCut = true;
		File source = selectedFileEnteries.get(0).getPath();
		selectedFileEnteries.remove(0);
		// A cut entry is also removed from the shared-items table before it is registered as the
		// cut source.
		dao.deleteItem(source.getPath());
		FileOperations.cutFile(selectedFileEnteries.size()>0,  source, mcontext);
		adapter.isSelectable = false;
		adapter.notifyDataSetChanged();
	}

	public void deleteTask() {
		if (selectedFileEnteries.size() == 0)
			return;
		// Deletes the first entry; callback receives the outcome, and the flag says whether more
		// entries remain.
		File source = selectedFileEnteries.get(0).getPath();
		selectedFileEnteries.remove(0);

		FileOperations.deleteFile(selectedFileEnteries.size()>0, source, FileManagerFragment.this, callback);
	}

	/**
	 * Each callback is created together with the fragment and holds this fragment.
	 */
	ResultCallback<Void> callback = new DeleteCallback(this),
			callbackPaste = new PasteCallback(this),
			callbackMove = new MoveCompleteCallback(this);

	Boolean isCut = false;



	public void finishFragment(boolean finishing)
	{
		((MainActivity) mcontext).grid_layout.setVisibility(View.VISIBLE);
		((MainActivity) mcontext).fragment_layout.setVisibility(View.GONE);
		// Passing true removes the fragment and lets the activity check for an ad. Passing false
		// only hides it, so it can be shown again.
		if (finishing)
		{
			((MainActivity)mcontext).removeFragment();
			((MainActivity) mcontext).checkAndShowAd();
		}
		((MainActivity) mcontext).desktopView.requestFocus();
	}

	public File getCurrentDir()
	{
		return currentDir;
	}

	public synchronized PreferenceHelper getPreferenceHelper() {
		return prefs;
	}

	String sd_card_path = null;

	public void listContents(File directory, File child) {
		Activity activity = getActivity();
		// Does nothing while the fragment is detached, because the listing task needs an attached
		// activity.
		if (!isAdded() || activity == null) {
			return;
		}
		// A null, non-folder or protected target shows the home view instead of a listing.
		if (directory != null && directory.isDirectory() && !LauncherUtils.isProtected(directory)) {
			// The child is kept so that setCurrentDirAndChilren can select it in the new list;
			// without one, the list scrolls to the top.
			if (child != null) {
				previousOpenDirChild = new File(child.getAbsolutePath());
			} else {
				previousOpenDirChild = null;
			}
			new ListDirectoryTask(FileManagerFragment.this, getActivity()).execute(directory);
		} else {
			setHomeDirectory();
		}
	}
	public void listContents(File directory) {
		listContents(directory, null);
	}

}
