/*
 * Drives a desktop-style home screen from one activity, whose fields hold the state that every
 * method shares. Panels open and close with 250 ms slides, each paired with a delayed hide
 * runnable. Back closes the first open panel, while a new intent either applies a theme package or
 * closes them all. App loads run in turn on a single background executor, and the app list is
 * shown sectioned by first letter; one Volley queue fetches search suggestions, weather and
 * promoted content. Child screens report back by request code in onActivityResult, granted
 * permissions resume the pending action, and static flags set by other screens are consumed in
 * onResume.
 */
package com.lanvolio.launcher.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.app.SearchManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.lanvolio.launcher.adapter.AlphabetGridAdapter;
import com.lanvolio.launcher.adapter.AppListAdapter;
import com.lanvolio.launcher.adapter.ContactAdapter;
import com.lanvolio.launcher.adapter.FolderImagesAdapter;
import com.lanvolio.launcher.adapter.SectionedAppSection;
import com.lanvolio.launcher.adapter.WidgetsPagerAdapter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.contacts.ContactsObserver;
import com.lanvolio.launcher.data.FolderAppInfo;
import com.lanvolio.launcher.data.FolderAppInfoDao;
import com.lanvolio.launcher.data.HiddenAppInfo;
import com.lanvolio.launcher.data.HiddenAppInfoDao;
import com.lanvolio.launcher.data.RecentAppInfo;
import com.lanvolio.launcher.data.RecentAppInfoDao;
import com.lanvolio.launcher.data.StartMenuAppInfo;
import com.lanvolio.launcher.data.StartMenuAppInfoDao;
import com.lanvolio.launcher.data.StartMenuAppsSectionInfo;
import com.lanvolio.launcher.data.StartMenuAppsSectionInfoDao;
import com.lanvolio.launcher.data.StartMenuPlaySectionInfo;
import com.lanvolio.launcher.data.StartMenuPlaySectionInfoDao;
import com.lanvolio.launcher.data.TaskBarAppDao;
import com.lanvolio.launcher.data.TaskBarAppInfo;
import com.lanvolio.launcher.data.ThemeAppIcons;
import com.lanvolio.launcher.data.ThemeAppIconsDao;
import com.lanvolio.launcher.data.ThemeInfo;
import com.lanvolio.launcher.data.ThemeInfoDao;
import com.lanvolio.launcher.data.WidgetIds;
import com.lanvolio.launcher.data.WidgetIdsDao;
import com.lanvolio.launcher.data.weather.GpsTracker;
import com.lanvolio.launcher.data2.AlphabetIndex;
import com.lanvolio.launcher.data2.AppEntry;
import com.lanvolio.launcher.data2.AppInfo;
import com.lanvolio.launcher.data2.ContactInfo;
import com.lanvolio.launcher.data2.IconCollection;
import com.lanvolio.launcher.data2.IconEntry;
import com.lanvolio.launcher.data2.IdPair;
import com.lanvolio.launcher.data2.ItemInfo;
import com.lanvolio.launcher.data2.NewAppsCollection;
import com.lanvolio.launcher.data2.NewGamesCollection;
import com.lanvolio.launcher.data2.NotificationInfo;
import com.lanvolio.launcher.data2.SectionHeader;
import com.lanvolio.launcher.data2.ShortcutInfo;
import com.lanvolio.launcher.dialogs.BlurConfirmDialog;
import com.lanvolio.launcher.dialogs.InstallAppDialog;
import com.lanvolio.launcher.dialogs.KeyGenerationTask;
import com.lanvolio.launcher.dialogs.SecurityPinDialog;
import com.lanvolio.launcher.dialogs.UsernameDialog;
import com.lanvolio.launcher.model2.SectionItem;
import com.lanvolio.launcher.prefs.PrefsProvider;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.ServerConfig;
import com.lanvolio.launcher.util.ServerStatus;
import com.lanvolio.launcher.util.ServiceChecker;
import com.lanvolio.launcher.util.VolumeSettingsObserver;
import com.lanvolio.launcher.util.billing.BillingBroadcastReceiver;
import com.lanvolio.launcher.util.billing.BillingHelper;
import com.lanvolio.launcher.util.billing.Purchase;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.UtilmShared;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.squareup.picasso.Picasso;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;
import app.widget.BatteryWidget;
import app.widget.ClockWidget;
import app.widget.MusicWidget;
import app.widget.RamWidget;
import app.widget.SearchWidget;
import app.widget.StorageWidget;
import app.widget.WeatherWidget;
import desktop.CustomViews.DesktopView;

/**
 * The home screen: desktop, taskbar, start menu, action centre, calendar, search and contacts
 * panels, the file explorer window and the desktop widgets. The views, preferences and DAOs are set
 * up in onCreate; MainActivityInitializer then wires the listeners.
 */
public class MainActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener, SeekBar.OnSeekBarChangeListener {

    /** Port of the FTP server started from the file explorer. */
    public static final String FTP_PORT = "2121";
    /**
     * Read and write external storage kept in one array, so a single permission request can ask
     * for both at once.
     */
    public static String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so it is shared by every instance of the activity and visible to other classes.
     * loadData sets it from the "isAdRemoved" preference in each onCreate, and saveData writes it
     * back.
     */
    public static boolean isAdRemoved = false;
    /** Set after the show-hidden-apps PIN; onResume reloads the app lists. */
    public static boolean isReloadAppsAgain = false;
    /** Set when a wallpaper was chosen in settings; onResume reloads it. */
    public static boolean setWallpaper = false;

    /**
     * The widget picker returns under REQUEST_PICK_APPWIDGET. A widget that has a configure screen
     * then comes back a second time under REQUEST_CREATE_APPWIDGET, and pendingAppWidgetId holds
     * its id between the two results.
     */
    static final int REQUEST_PICK_APPWIDGET = 5;
    static final int REQUEST_CREATE_APPWIDGET = 6;
    /**
     * Result code of LauncherSettingsActivity; with RESULT_OK, applySettingsResult applies each
     * change that the returned extras flag.
     */
    static final int SETTINGS_REQUEST = 15;
    /**
     * Permission request codes. onRequestPermissionsResult uses them to resume whatever asked, so
     * a granted CAMERA request opens the camera and a granted contacts request shows the contacts
     * panel.
     */
    static final int CAMERA_PERMISSION_REQUEST = 44;
    static final int LOCATION_PERMISSION_REQUEST = 45;
    static final int CONTACTS_PERMISSION_REQUEST = 46;
    /**
     * The purchase flow's result is offered to mHelper first under this code; if mHelper handles
     * it, neither the other result handling nor setFlags runs.
     */
    static final int RC_PURCHASE = 10001;
    /**
     * Host id passed to AppWidgetHost. The system keeps bound widget ids per host id, so using the
     * same value on every launch lets the host reach the ids it allocated earlier.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Both key files live in the app's private files directory. The build…OutStream methods create
     * them with openFileOutput, and calcPubkeyFingerprints reads the public one back through
     * getFileStreamPath, which points at the same place.
     */
    static final String PUBLIC_KEY_FILE = "public_key.der";
    static final String PRIVATE_KEY_FILE = "private_key.der";
    /**
     * Attached to the purchase when the flow starts and compared by verifyDeveloperPayload, which
     * returns false for any purchase that carries another payload or none.
     */
    static final String DEVELOPER_PAYLOAD = "remove_ads";

    // Views
    public DesktopView desktopView;
    DrawerLayout mDrawerLayout;
    /**
     * Besides holding the desktop grid, this view serves as the main-thread queue for deferred
     * work: onResume, applyTheme and parseFetchResponse post their runnables on it.
     */
    public View grid_layout;
    /**
     * Holds the file explorer fragment; applyFragmentMargins switches it between a window with 24
     * dp margins and the full desktop.
     */
    public View fragment_layout;
    View start;
    public View startMenu;
    View hidden_start_menu_text;
    public EditText searchBar;
    public LinearLayout ll_action_center;
    ImageView iv_action_center;
    public LinearLayout ll_hidden_icons;
    public LinearLayout ll_hidden_calendar;
    public View rl_recent_thumbs;
    ImageView iv_recent_thumb_one, iv_recent_thumb_two, iv_recent_thumb_three, iv_recent_thumb_four;
    ImageView msgs, call, chrome;
    /**
     * Taskbar button of the explorer; its background switches between the open and the minimised
     * drawable as the window is shown or hidden.
     */
    public ImageView folder_opened;
    ImageView iv_file_explorer;
    TextView tv_file_explorer;
    public TextView tv_userName;
    public ImageView iv_volume;
    public ImageView iv_wifi;
    public TextView tv_wifi;
    public ImageView iv_gsmSignalInfo;
    public ViewPager widgets_view_pager;
    SwipeMenuListView lv_notifications;
    ImageView iv_settings, iv_remove_ads;
    View ll_taskbar, ll_start_menu_content, ll_action_center_content, ll_cortana_box, ll_contacts;
    RecyclerView rv_app_list;
    ImageView iv_battery;
    TextView tv_battery, tv_noti_count, tv_bluetooth, tv_airplane, tv_data, tv_hotspot, tv_location;
    TextView tv_bluetooth_status, tv_airplane_status;
    SeekBar sb_brightness;
    AutoCompleteTextView ac_tv_search_cortana;
    ExpandableLayout expandableCortana;
    ListView lv_cortana, lv_contacts;
    EditText et_contact_search;

    // Preferences, theme and system state
    public SharedPreferences sharedPreferences;
    /**
     * The single editor that every method here writes through; changes are stored with apply(),
     * which does not block the main thread.
     */
    public SharedPreferences.Editor editor;
    SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener;
    /**
     * Package of the applied icon theme, or null with the default theme. applyTheme sets it before
     * resources and bg_id, and applyDefaultTheme clears all three together.
     */
    public String pkgeName;
    public Resources resources;
    /**
     * Resource id of the theme's "blank" drawable, used as the icon background. getIdentifier
     * gives 0 when the theme has no such drawable, and applyDefaultTheme also resets it to 0.
     */
    public int bg_id;
    /**
     * Rows of the applied theme's appfilter, one per component entry that has a usable drawable;
     * getIdsArray rewrites them and getThemeIconIndex searches them by package.
     */
    public List<ThemeInfo> themeInfo = new ArrayList<>();
    public List<ThemeAppIcons> themeAppIcons = new ArrayList<>();
    /**
     * Palette of hex colours without a leading '#'. The "color_pos" preference indexes it, and an
     * out-of-range position falls back to stored or fixed colours.
     */
    public String[] colors;
    public GpsTracker gps;
    TelephonyManager mTelephonyManager;
    PhoneStateListener mPhoneStatelistener;
    VolumeSettingsObserver mSettingsContentObserver;
    /**
     * Compared with Constant.count_showads_onresume in listClickListener; the interstitial is
     * shown only when this is a positive multiple of that constant.
     */
    public int count;
    /**
     * The item waiting on the username or PIN dialog. onItemClickListener stores it before opening
     * a dialog and clears it when the explorer opens without one.
     */
    ItemInfo attributes;
    public Intent batteryIntent;
    /**
     * Wallpaper bitmap currently drawn behind the desktop; reloadWallpaper and onDestroy recycle
     * it, and null means none is held.
     */
    public Bitmap bmp;
    NotificationInfo tempNoti;
    /**
     * Whether hidden apps appear in the app list; read in onCreate and read again in onResume when
     * isReloadAppsAgain asks for a reload.
     */
    boolean isShowHiddenApp;
    /**
     * Set to true each time loadApps queues a load.
     */
    boolean isThreadWorking;
    /**
     * True means the explorer covers the whole desktop without margins; fragmentTransaction and
     * showHideFragment read it as the current window state.
     */
    boolean isMarginAdded;
    /**
     * Package whose uninstall the user started. loadApps(false) deletes its stored rows once the
     * package is really gone, then clears this field.
     */
    public String appToBeDeletedPkg;
    public String promotionAppPkg;
    IconEntry appIconObj;
    public String displayText;
    /**
     * Set by showAddresses: the Wi-Fi address and the first and last host address of its subnet,
     * each an unsigned 32-bit value held in a long.
     */
    long network_ip, network_start, network_end;
    public ProgressDialog keysProgressDialog;
    /**
     * Colon-separated hex digests of the stored public key, or null while the key file is absent
     * or empty.
     */
    String pubKeyFingerprintMd5, pubKeyFingerprintSha256;
    /**
     * Open state of the search panel; showCortana sets it, and hideCortana returns at once while
     * it is false.
     */
    boolean isCortanaShown;
    /**
     * Kept across the location permission prompt, so that a grant in onRequestPermissionsResult
     * starts the weather sync with the flag the caller passed.
     */
    boolean forceWeatherUpdate;
    /**
     * Kept across the camera permission prompt, so openCamera knows whether the start menu should
     * close once the camera has started.
     */
    boolean hideMenuAfterCamera;

    // App lists, adapters and data
    ArrayList<AppInfo> apps;
    ArrayList<AppInfo> allApps;
    /**
     * Rows of the app list in display order, SectionHeader and AppInfo items mixed. It is cleared
     * and refilled in place, so the adapter built on it in loadListView keeps seeing the same
     * list.
     */
    ArrayList<SectionItem> appList;
    AppListAdapter sectionedAppListAdapter;
    /**
     * Position in appList of each letter's header. Each sortAppsAlphabetically call replaces it,
     * and it is handed to the letter grid when the grid opens.
     */
    ArrayList<AlphabetIndex> alphabetIndexes = new ArrayList<>();
    List<HiddenAppInfo> hiddenApps;
    HiddenAppInfoDao hiddenAppDAO;
    TaskBarAppDao taskBarDao;
    public WidgetIdsDao widgetIdsDAO;
    List<WidgetIds> widgetIdsList;
    /**
     * Widget ids grouped two per pager page, rebuilt from widgetIdsList by
     * createModifiedWidgetsArrayList.
     */
    ArrayList<IdPair> modifiedWidgetsArrayList;
    WidgetsPagerAdapter widgetsViewPagerAdapter;
    StartMenuAppInfoDao startMenuDAO;
    StartMenuAppsSectionInfoDao appsSectionInfoDao;
    StartMenuPlaySectionInfoDao playSectionInfoDao;
    /**
     * Start menu tile sections. Each section key is added once, when its list is first built;
     * later refills only notify the adapter.
     */
    io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter sectionAdapter;
    ArrayList<ShortcutInfo> lifeAtGlanceList;
    ArrayList<ShortcutInfo> appsSectionList, playSectionList, newAppsList, newGamesList;
    List<RecentAppInfo> recentAppInfo;
    RecentAppInfoDao recentAppPackageDAO;
    /**
     * Copy of the stored desktop items, cleared and reloaded from WidgetUtils.getData after
     * desktop changes.
     */
    ArrayList<DesktopItem> desktopItems;
    List<FolderAppInfo> desktopFolderAppList;
    FolderAppInfoDao desktopFolderAppsDAO;
    List<FolderAppInfo> folderApps;
    ArrayList<NotificationInfo> notificationList;
    NotificationListAdapter notificationAdapter;
    /**
     * Backing list of cortana_adapter, which wraps this same list object, so suggestions are
     * changed here and then notified.
     */
    ArrayList<String> cortanaList;
    ArrayAdapter<String> cortana_adapter;
    public ArrayList<ContactInfo> contactList;
    public ContactAdapter contactListAdapter;
    ContactsObserver contactsObserver;
    /**
     * The explorer fragment while one is open, null otherwise; showHideFragment treats null as
     * closed and starts the explorer instead.
     */
    FileManagerFragment myFrag;

    // Desktop widgets (set by the widgets' constructors)
    public BatteryWidget batteryWidget;
    public StorageWidget storageWidget;
    public WeatherWidget weatherWidget;
    public RamWidget ramWidget;
    public MusicWidget mMusicWidget;
    public ClockWidget clockWidget;
    public SearchWidget searchWidget;
    public AppWidgetManager mAppWidgetManager;
    public AppWidgetHost mAppWidgetHost;
    /**
     * Id of a picked widget waiting on its configure screen. It is -1 when nothing is pending and
     * goes back to -1 whatever that screen returns.
     */
    int pendingAppWidgetId = -1;

    // Billing and ads
    public BillingHelper mHelper;
    public BillingBroadcastReceiver mBroadcastReceiver;
    public BillingHelper.InventoryListener mGotInventoryListener;
    InterstitialAd mInterstitialAd;
    /**
     * Target for the promoted app's icon download. It is held in a field because Picasso keeps
     * only a weak reference to targets, so an unreferenced one could be collected before the image
     * arrives.
     */
    AdsBitmapTarget adsBitmapTarget;
    ProgressDialog waitDialog;
    /**
     * Listener of the ad-free end alarm, kept so onDestroy can cancel the alarm it was set with.
     */
    AdFreeAlarmListener adFreeAlarmListener;

    // Receivers, requests, popups
    SystemStatusReceiver systemStatusReceiver;
    PackageChangeReceiver packageChangeReceiver;
    NotificationReceiver notificationReceiver;
    AddressesReceiver addressesReceiver;
    RequestQueue requestQueue;
    /**
     * Single-thread executor: the loads queued by loadApps run one at a time, in the order they
     * were queued.
     */
    ExecutorService appLoader;
    /**
     * The one context popup that may be open. newPopup dismisses the previous one before replacing
     * it, and onPause and back also dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Letter grid over the app list. It stays null until loadStartMenuGridView first builds it,
     * which showHideStartMenuGrid checks.
     */
    PopupWindow alphabetPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);

        // Preferences come first, because the user name, the ad check and the blur offer further
        // down all read them.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        // Every view is looked up before any loader or listener runs, because the methods called
        // below use these fields directly.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        desktopView = findViewById(R.id.desktopView);
        grid_layout = findViewById(R.id.grid_layout);
        fragment_layout = findViewById(R.id.fragment_layout);
        start = findViewById(R.id.start);
        startMenu = findViewById(R.id.startMenu);
        hidden_start_menu_text = findViewById(R.id.hidden_start_menu_text);
        searchBar = findViewById(R.id.searchBar);
        ll_action_center = findViewById(R.id.ll_action_center);
        iv_action_center = findViewById(R.id.iv_action_center);
        ll_hidden_icons = findViewById(R.id.ll_hidden_icons);
        ll_hidden_calendar = findViewById(R.id.ll_hidden_calendar);
        rl_recent_thumbs = findViewById(R.id.rl_recent_thumbs);
        iv_recent_thumb_one = findViewById(R.id.iv_recent_thumb_one);
        iv_recent_thumb_two = findViewById(R.id.iv_recent_thumb_two);
        iv_recent_thumb_three = findViewById(R.id.iv_recent_thumb_three);
        iv_recent_thumb_four = findViewById(R.id.iv_recent_thumb_four);
        msgs = findViewById(R.id.msgs);
        call = findViewById(R.id.call);
        chrome = findViewById(R.id.chrome);
        folder_opened = findViewById(R.id.folder_opened);
        iv_file_explorer = findViewById(R.id.iv_file_explorer);
        tv_file_explorer = findViewById(R.id.tv_file_explorer);
        tv_userName = findViewById(R.id.tv_userName);
        iv_volume = findViewById(R.id.iv_volume);
        iv_wifi = findViewById(R.id.iv_wifi);
        tv_wifi = findViewById(R.id.tv_wifi);
        iv_gsmSignalInfo = findViewById(R.id.iv_gsmSignalInfo);
        widgets_view_pager = findViewById(R.id.widgets_view_pager);
        lv_notifications = findViewById(R.id.lv_notifications);
        iv_settings = findViewById(R.id.iv_settings);
        iv_remove_ads = findViewById(R.id.iv_remove_ads);
        ll_taskbar = findViewById(R.id.ll_taskbar);
        ll_start_menu_content = findViewById(R.id.ll_start_menu_content);
        ll_action_center_content = findViewById(R.id.ll_action_center_content);
        ll_cortana_box = findViewById(R.id.ll_cortana_box);
        ll_contacts = findViewById(R.id.ll_contacts);
        rv_app_list = findViewById(R.id.rv_app_list);
        iv_battery = findViewById(R.id.iv_battery);
        tv_battery = findViewById(R.id.tv_battery);
        tv_noti_count = findViewById(R.id.tv_noti_count);
        tv_bluetooth = findViewById(R.id.tv_bluetooth);
        tv_airplane = findViewById(R.id.tv_airplane);
        tv_data = findViewById(R.id.tv_data);
        tv_hotspot = findViewById(R.id.tv_hotspot);
        tv_location = findViewById(R.id.tv_location);
        tv_bluetooth_status = findViewById(R.id.tv_bluetooth_status);
        tv_airplane_status = findViewById(R.id.tv_airplane_status);
        sb_brightness = findViewById(R.id.sb_brightness);
        ac_tv_search_cortana = findViewById(R.id.ac_tv_search_cortana);
        expandableCortana = findViewById(R.id.expandable_layout_cortana);
        lv_cortana = findViewById(R.id.lv_cortana);
        lv_contacts = findViewById(R.id.lv_contacts);
        et_contact_search = findViewById(R.id.et_contact_search);

        // Lists and DAOs must exist before the initializer and the first app load read them.
        notificationList = new ArrayList<>();
        desktopItems = new ArrayList<>();
        cortanaList = new ArrayList<>();
        contactList = new ArrayList<>();
        folderApps = new ArrayList<>();
        colors = getResources().getStringArray(R.array.abc_action_bar_embed_tabs);
        hiddenAppDAO = new HiddenAppInfoDao();
        taskBarDao = new TaskBarAppDao();
        widgetIdsDAO = new WidgetIdsDao();
        appsSectionInfoDao = new StartMenuAppsSectionInfoDao();
        playSectionInfoDao = new StartMenuPlaySectionInfoDao();
        recentAppPackageDAO = new RecentAppInfoDao();
        desktopFolderAppsDAO = new FolderAppInfoDao();
        // The stored hidden, recent and folder rows are read once here; later changes reread them
        // through the same DAOs.
        hiddenApps = hiddenAppDAO.getAll();
        recentAppInfo = recentAppPackageDAO.getAll();
        desktopFolderAppList = desktopFolderAppsDAO.getAll();
        // The applied icon pack's rows, as getIdsArray() left them.
        themeInfo = new ThemeInfoDao().getAll();
        themeAppIcons = new ThemeAppIconsDao().getAll();
        isShowHiddenApp = LauncherPreferences.getShowHiddenApps(this);
        // One worker thread, so app loads never run in parallel and a later load always finishes
        // after an earlier one.
        appLoader = Executors.newSingleThreadExecutor();
        // Built directly: Volley.newRequestQueue also links the Apache HTTP stack, which API 35 lacks.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // The queue does nothing until start() launches its cache and network dispatcher threads;
        // onDestroy cancels this activity's requests and stops those threads.
        requestQueue.start();
        // Shows the stored user name, or the R.string.user text until a name has been saved.
        tv_userName.setText(sharedPreferences.getString("username", getString(R.string.user)));

        notificationAdapter = new NotificationListAdapter();
        // The adapter wraps cortanaList itself, so suggestion updates go through that list
        // followed by a notify call.
        cortana_adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cortanaList);
        lv_cortana.setAdapter(cortana_adapter);
        lv_cortana.setOnItemClickListener(new CortanaItemClickListener(this));
        ac_tv_search_cortana.addTextChangedListener(new SearchTextWatcher(this));
        // The search box reports Enter to onEditorAction and taps to onClick, which opens the
        // panel.
        ac_tv_search_cortana.setOnEditorActionListener(this);
        ac_tv_search_cortana.setOnClickListener(this);
        ll_cortana_box.setOnClickListener(this);
        findViewById(R.id.iv_contacts).setOnClickListener(this);
        findViewById(R.id.tv_hidden_icons).setOnClickListener(this);
        findViewById(R.id.tv_clearAll).setOnClickListener(this);
        tv_wifi.setOnClickListener(this);
        tv_bluetooth.setOnClickListener(this);
        tv_airplane.setOnClickListener(this);
        tv_data.setOnClickListener(this);
        tv_hotspot.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        sb_brightness.setOnSeekBarChangeListener(this);
        prefsChangeListener = new PreferenceChangeListener(this);
        mGotInventoryListener = new InventoryQueryListener(this);
        adsBitmapTarget = new AdsBitmapTarget(this);

        // Notified each time the system bars change visibility.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        // setFlags hides the bars before anything is drawn.
        setFlags();
        registerReceivers();
        // loadData sets the static isAdRemoved before the interstitial check below reads it, and
        // removeAds needs the remove-ads views found above.
        loadData();
        reloadWallpaper();

        new MainActivityInitializer(this, lv_notifications, iv_settings, iv_remove_ads).run();
        if (LauncherPreferences.getBlurEnabled(this)) {
            setOpacity();
        }

        // Both section loaders add their section to sectionAdapter, which is notified right after,
        // so that adapter must already be set when these lines run.
        getAppsSectionList();
        getPlaySectionList();
        sectionAdapter.notifyDataSetChanged();
        // The taskbar buttons get their chosen icons and visibility, and the recent strip is
        // filled from the rows read above.
        replaceTaskBarApp();
        showHideTaskbarBtns();
        updateRecentThumbs();
        ll_cortana_box.setVisibility(LauncherPreferences.getCortanaEnabled(this) ? View.VISIBLE : View.GONE);
        applyTaskbarBackground();
        // The interstitial is created only while ads are not removed and the "isAdEnabled"
        // preference, true by default, allows them.
        if (!isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true)) {
            mInterstitialAd = new InterstitialAd(this);
            // The ad unit id comes from UtilmShared under "id_inter_other", with
            // Constant.Admob_Inter_ID as the default.
            mInterstitialAd.setAdUnitId(UtilmShared.getString(this, "id_inter_other", Constant.Admob_Inter_ID));
            mInterstitialAd.setAdListener(new InterstitialAdListener(this));
            requestNewInterstitial();
        }
        // A theme launch (SplashActivity with "pkgeName") that started this activity afresh.
        handleThemeIntent(getIntent());
        // The desktop is focusable in touch mode: unfocused, it would take the first tap as focus
        // and not open the icon under it.
        desktopView.requestFocus();
        // Blur is offered once; afterwards only the launcher settings switch it.
        if (!sharedPreferences.getBoolean("isBlurOffered", false) && !LauncherPreferences.getBlurEnabled(this)) {
            // The flag is stored before the dialog opens, so the offer is not repeated even if the
            // dialog is closed without an answer.
            editor.putBoolean("isBlurOffered", true).apply();
            new BlurConfirmDialog(this).showDialog();
        }
    }

    /**
     * Registers the four receivers this activity owns. onDestroy unregisters each of them without
     * a check, so this must run exactly once in every onCreate.
     */
    final void registerReceivers() {
        systemStatusReceiver = new SystemStatusReceiver(this);
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        statusFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        statusFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        statusFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        statusFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(systemStatusReceiver, statusFilter);

        packageChangeReceiver = new PackageChangeReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageChangeReceiver, packageFilter);

        notificationReceiver = new NotificationReceiver(this);
        // Local broadcasts stay within the app; this receiver hears only the "Msg" action sent
        // through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("Msg"));

        addressesReceiver = new AddressesReceiver(this);
        IntentFilter addressFilter = new IntentFilter();
        addressFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        addressFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Connectivity and Wi-Fi state changes go to the address receiver.
        registerReceiver(addressesReceiver, addressFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent, not the one that first created the
        // activity.
        setIntent(intent);
        // A theme intent applies the theme and leaves the panels as they are; any other new intent
        // closes them all.
        if (!handleThemeIntent(intent)) {
            // Home pressed again: every open panel closes.
            closePanels();
        }
        // Runs after every new intent, and opens nothing while no screen is stored.
        openDesiredNotificationActivity();
    }

    /**
     * Applies the theme package a theme launch carries in "pkgeName" (SplashLaunchRunnable marks it
     * with "isNewIntentCall"). Returns false when the intent carries none.
     */
    final boolean handleThemeIntent(Intent intent) {
        // With no intent or no "pkgeName" extra, nothing is applied and the caller treats it as an
        // ordinary intent.
        if (intent == null || intent.getStringExtra("pkgeName") == null) {
            return false;
        }
        // This only logs; the stored time is read with an empty default.
        if (sharedPreferences.getBoolean("isNewIntentCall", false)) {
            Log.i("MainActivity", "theme launch of " + sharedPreferences.getString("onNewIntentCallTime", ""));
        }
        applyTheme(intent.getStringExtra("pkgeName"));
        // The flag is cleared on every applied theme intent, whether or not it was set.
        editor.putBoolean("isNewIntentCall", false);
        editor.apply();
        // Removing the extra keeps the same intent from applying the theme again, for example
        // through getIntent in a recreated activity.
        intent.removeExtra("pkgeName");
        return true;
    }

    final void applyTheme(String themePkg) {
        // pkgeName and the stored package name change first. If the theme's resources cannot be
        // loaded, the catch returns before the icon tables or the desktop icons are touched.
        pkgeName = themePkg;
        LauncherUtils.setPkgName(this, themePkg);
        try {
            // getResourcesForApplication throws NameNotFoundException when the package is not
            // installed; that, or any failure while building the background bitmap, lands in the
            // catch.
            resources = getPackageManager().getResourcesForApplication(pkgeName);
            bg_id = resources.getIdentifier("blank", "drawable", pkgeName);
            desktopView.setIconBg(WidgetUtils.drawableToBitmap(this, WidgetUtils.getBitmapFromPKG(this, pkgeName, bg_id), true));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // getIdsArray reads pkgeName and resources, so it must come after both are assigned above.
        getIdsArray();
        // Desktop icons take the theme's icon where it has one; the others get the mask.
        List<ViewItem> items = ViewItem.getAll("Desktop", "ASC");
        for (int i = 0; i < items.size(); i++) {
            ViewItem item = items.get(i);
            // Only app and system icons take theme icons; folders, widgets and ad items keep
            // theirs.
            if ("AppIcon".equals(item.type) || "SystemIcon".equals(item.type)) {
                int index = getThemeIconIndex(item.pkg);
                // An item whose package has no theme entry passes null as its icon name.
                WidgetUtils.updateItem(pkgeName, index >= 0 ? themeInfo.get(index).iconName : null, item.label, item.type);
            }
        }
        // A theme without a "wallpaper" drawable gives 0 here, so the wallpaper is left as it is.
        int wallpaperId = resources.getIdentifier("wallpaper", "drawable", pkgeName);
        if (wallpaperId > 0) {
            // The theme wallpaper loads on its own thread, keeping the main thread free.
            new Thread(new WallpaperLoadRunnable2(this, wallpaperId)).start();
        }
        // Posted, so the icon refresh runs on the main thread after the current layout pass.
        grid_layout.post(new IconMaskRefreshRunnable(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The host exists only after initAppWidget, so before that there is nothing to start.
        // Listening runs while the activity is visible and stops in onStop.
        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied after the resume has settled, so bars shown by the screen left are hidden.
        grid_layout.post(new SetFlagsRunnable(this));
        // Set by another screen after the hidden-apps PIN, and consumed here so the reload runs
        // only once.
        if (isReloadAppsAgain) {
            isShowHiddenApp = LauncherPreferences.getShowHiddenApps(this);
            loadApps(null);
            isReloadAppsAgain = false;
        }
        // Cleared after use, so the wallpaper is reloaded only once per change.
        if (setWallpaper) {
            reloadWallpaper();
            setWallpaper = false;
        }
        // With the refresh-grid preference on, the desktop is refreshed after the pending layout.
        if (LauncherPreferences.getRefreshGrid(this)) {
            grid_layout.post(new RefreshDesktopRunnable(this));
        }
        // Queued on the same view, so it runs after the posts above.
        grid_layout.post(new TaskBarRetryRunnable(this));
        showHideTaskbarBtns();
        updateRecentThumbs();
        // Checked on every resume as well as by the alarm, because an alarm set with a listener is
        // lost if the process ends before it fires.
        checkAdFreePeriod();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the home screen dismisses the open popup and the keyboard, so neither is still
        // up on return.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        LauncherUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
    }

    @Override
    protected void onDestroy() {
        // The initializer runs in onCreate, but each step is still guarded in case it failed part
        // way.
        if (prefsChangeListener != null) {
            PrefsProvider.getPrefs(getBaseContext()).unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mSettingsContentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }
        if (mTelephonyManager != null && mPhoneStatelistener != null) {
            // LISTEN_NONE stops the signal strength callbacks.
            mTelephonyManager.listen(mPhoneStatelistener, PhoneStateListener.LISTEN_NONE);
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHelper != null) {
            // dispose ends the billing connection; the field is set to null so later billing calls
            // can see it is gone.
            mHelper.dispose();
            mHelper = null;
        }
        // registerReceivers registers these four in every onCreate, so they are unregistered
        // without a check.
        unregisterReceiver(systemStatusReceiver);
        unregisterReceiver(packageChangeReceiver);
        unregisterReceiver(addressesReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        if (contactsObserver != null) {
            getContentResolver().unregisterContentObserver(contactsObserver);
        }
        if (mMusicWidget != null) {
            // Releases the music widget's player.
            mMusicWidget.releaseMediaPlayer();
        }
        if (adFreeAlarmListener != null) {
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(adFreeAlarmListener);
        }
        // Stops the FTP servers.
        handleStop();
        // shutdown lets a load that is already queued finish, but accepts no new one.
        appLoader.shutdown();
        // Cancels the requests tagged with this activity, which are the weather and online-content
        // fetches; stop() then halts the dispatcher threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
        super.onDestroy();
        // Recycled last, after super.onDestroy has torn down the activity and its views.
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
    }

    /**
     * The home screen is closed only through the power entry of the start menu; back closes the
     * open panel instead.
     */
    @Override
    public void onBackPressed() {
        // Each press closes only the first open surface, in this order: popup, letter grid, start
        // menu, action centre, calendar, hidden icons, search panel, contacts, drawer.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (alphabetPopup != null && alphabetPopup.isShowing()) {
            showHideStartMenuGrid(false);
        } else if (startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else if (ll_action_center.getVisibility() == View.VISIBLE) {
            hideActionCenterMenu();
        } else if (ll_hidden_calendar.getVisibility() == View.VISIBLE) {
            hideCalendar();
        } else if (ll_hidden_icons.getVisibility() == View.VISIBLE) {
            ll_hidden_icons.setVisibility(View.GONE);
        } else if (isCortanaShown) {
            hideCortana();
        } else if (ll_contacts.getVisibility() == View.VISIBLE) {
            hideContacts();
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // With nothing open, the press is ignored.
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    final void closePanels() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
        if (ll_action_center.getVisibility() == View.VISIBLE) {
            hideActionCenterMenu();
        }
        if (ll_hidden_calendar.getVisibility() == View.VISIBLE) {
            hideCalendar();
        }
        // Unlike back, this closes every surface. hideCortana and hideContacts check their own
        // state, so they are called without a visibility test.
        ll_hidden_icons.setVisibility(View.GONE);
        hideCortana();
        hideContacts();
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Refreshes the FTP address when a server reports a change of state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerStatusChanged(ServerStatus status) {
        showAddresses();
    }

    // ---------------------------------------------------------------------------------------
    // Results and permissions

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a purchase result that mHelper handles returns early; it skips super and the
        // setFlags call at the end.
        if (requestCode == RC_PURCHASE && mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // The app picker's result: only an OK result that carries data changes a tile or a
                // taskbar slot.
                if (resultCode == RESULT_OK && data != null) {
                    appPicked(data);
                }
                break;
            case 19:
                if (resultCode == RESULT_OK) {
                    applyColors();
                }
                break;
            case 20:
                // The themes screen asks for the default theme through the "isApplyDefaultTheme"
                // extra.
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isApplyDefaultTheme", false)) {
                    applyDefaultTheme();
                }
                break;
            case 22:
                if (resultCode == RESULT_OK) {
                    reloadWallpaper();
                }
                break;
            // Whatever the result, the demo is marked as seen.
            case 27:
                editor.putBoolean("isShowDemo", false);
                editor.apply();
                break;
            case 200:
                // The picked image's URI must be present; a cancelled picker returns no data.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    setGalleryWallpaper(data.getData());
                }
                break;
            case 300:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    setUserPicture(data.getData());
                }
                break;
            // The first recognised phrase, which is the best match, is searched on the web.
            case SearchWidget.RECOGNIZER_REQ_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && results.size() > 0) {
                        webSearch(results.get(0));
                    }
                }
                break;
            case SETTINGS_REQUEST:
                if (resultCode == RESULT_OK) {
                    applySettingsResult(data);
                }
                break;
            case REQUEST_PICK_APPWIDGET:
                appWidgetPicked(resultCode, data);
                break;
            case REQUEST_CREATE_APPWIDGET:
                // OK means the widget was configured and can be shown. Otherwise its allocated id
                // is released, so the host does not keep an unused id.
                if (resultCode == RESULT_OK) {
                    completeAddAppWidget(pendingAppWidgetId);
                } else if (pendingAppWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(pendingAppWidgetId);
                }
                // Reset after either outcome, so a later result cannot reuse the old id.
                pendingAppWidgetId = -1;
                break;
        }
        // Any screen that returns may have shown the system bars, so the immersive flags are
        // applied again.
        setFlags();
    }

    /**
     * Result of AppsListActivity: with a position a start-menu tile is replaced, otherwise the app
     * goes into the named taskbar slot.
     */
    final void appPicked(Intent data) {
        String name = data.getStringExtra("name");
        String pkg = data.getStringExtra("pkg");
        String activityInfo = data.getStringExtra("activity_info");
        // -1 when no position was sent, which selects the taskbar branch or the named-tile branch
        // below.
        int position = data.getIntExtra("position", -1);
        if (position != -1) {
            String section = data.getStringExtra("section");
            if ("lifeAtGlance".equals(section)) {
                // An out-of-range position leaves the life-at-a-glance tiles unchanged; otherwise
                // the tile's stored choice is replaced under the same tile name.
                if (position < lifeAtGlanceList.size()) {
                    String tileName = lifeAtGlanceList.get(position).name;
                    startMenuDAO.deleteItem(tileName);
                    startMenuDAO.save(tileName, pkg, activityInfo);
                    getLifeAtGlanceList();
                }
            } else if (getString(R.string.apps).equals(section)) {
                // A position past the end adds a tile without replacing one: with three tiles,
                // position 3 deletes nothing and the save makes a fourth.
                if (position < appsSectionList.size()) {
                    appsSectionInfoDao.deleteItem(appsSectionList.get(position).infoName);
                }
                appsSectionInfoDao.save(name, pkg, activityInfo);
                getAppsSectionList();
            } else {
                // The same rule holds for the play section.
                if (position < playSectionList.size()) {
                    playSectionInfoDao.deleteItem(playSectionList.get(position).infoName);
                }
                playSectionInfoDao.save(name, pkg, activityInfo);
                getPlaySectionList();
            }
            // Both section lists are refilled in place, so one notify updates the adapter.
            sectionAdapter.notifyDataSetChanged();
        } else if (data.getBooleanExtra("isTaskBar", true)) {
            // Deleting before saving keeps one row per taskbar slot name.
            taskBarDao.deleteItem(name);
            taskBarDao.save(name, pkg, activityInfo);
            replaceTaskBarApp();
            // Choosing an app for a hidden button shows that button again.
            if ("message".equals(name)) {
                editor.putBoolean("isMessageBtnHidden", false);
            } else if ("call".equals(name)) {
                editor.putBoolean("isCallBtnHidden", false);
            } else if ("chrome".equals(name)) {
                editor.putBoolean("isChromeBtnHidden", false);
            }
            editor.apply();
            showHideTaskbarBtns();
        } else {
            // A life-at-a-glance tile chosen by name.
            startMenuDAO.deleteItem(name);
            startMenuDAO.save(name, pkg, activityInfo);
            getLifeAtGlanceList();
            sectionAdapter.notifyDataSetChanged();
        }
    }

    final void applySettingsResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            // The colours screen's result, passed on by the settings screen.
            applyColors();
            return;
        }
        // Each extra is checked on its own, so one result can apply several changes.
        if (data.getBooleanExtra("setHideTaskBar", false)) {
            showHideTaskbarBtns();
        }
        if (data.getBooleanExtra("showHideRecentApps", false)) {
            updateRecentThumbs();
        }
        if (data.getBooleanExtra("showHideCortana", false)) {
            ll_cortana_box.setVisibility(LauncherPreferences.getCortanaEnabled(this) ? View.VISIBLE : View.GONE);
            if (!LauncherPreferences.getCortanaEnabled(this)) {
                hideCortana();
            }
        }
        // The opacity is applied first, then the visibility of the blur views.
        if (data.getBooleanExtra("isBlurEnabled", false)) {
            setOpacity();
            enableDisableBlur();
        }
        if (data.getBooleanExtra("isRefreshGrid", false)) {
            grid_layout.post(new RefreshDesktopRunnable(this));
        }
        if (data.getBooleanExtra("isTransparentTaskbar", false)) {
            applyTaskbarBackground();
        }
        if (data.getBooleanExtra("isApplyDefaultTheme", false)) {
            applyDefaultTheme();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array, as from an interrupted request, counts as denied; so does any
        // single refused permission.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            return;
        }
        // The granted code resumes the action that asked for it.
        switch (requestCode) {
            case 38:
                if (mMusicWidget != null) {
                    mMusicWidget.prepareWidget();
                }
                break;
            case 39:
                fileExplorerClick();
                break;
            case 41:
                LauncherUtils.openGallery(this, 200);
                break;
            case 42:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 300);
                break;
            case CAMERA_PERMISSION_REQUEST:
                openCamera();
                break;
            case LOCATION_PERMISSION_REQUEST:
                // The sync uses the flag that was saved when the permission was requested.
                new Thread(new WeatherSyncRunnable(this, forceWeatherUpdate)).start();
                break;
            case CONTACTS_PERMISSION_REQUEST:
                showContacts();
                break;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Window and panels

    /**
     * Full-screen window: the system bars stay hidden; the navigation bar only when the nav-keys
     * setting is off.
     */
    public void setFlags() {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment and then hides them again by
        // itself; the layout flags keep the content from shifting when the bars appear.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // With the nav-keys setting on, the navigation bar stays visible.
        if (!LauncherPreferences.getNavKeysEnabled(this)) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Offsets are fractions of the view's own size: slide(0, 0, 1, 0) starts one full height below
     * and ends in place.
     */
    private TranslateAnimation slide(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // 250 ms matches the postDelayed of the hide methods, so a view is hidden only after its
        // slide has ended.
        animation.setDuration(250);
        return animation;
    }

    public void showMenu() {
        // The menu is made visible before the slide starts, because an invisible view draws no
        // animation.
        startMenu.setVisibility(View.VISIBLE);
        TranslateAnimation animation = slide(0, 0, 1, 0);
        animation.setAnimationListener(new StartMenuBlurAnimationListener(this));
        startMenu.startAnimation(animation);
        // Posted so the blur runs after the menu has been laid out.
        startMenu.post(new ShowStartMenuBlurRunnable(this));
    }

    public void hideMenu() {
        // The letter grid and the keyboard go first, so neither stays over the desktop once the
        // menu is gone.
        showHideStartMenuGrid(false);
        LauncherUtils.hideSoftKeyboard(this, searchBar);
        searchBar.clearFocus();
        TranslateAnimation animation = slide(0, 0, 0, 1);
        animation.setAnimationListener(new HideBlurAnimationListener(this));
        startMenu.startAnimation(animation);
        // The runnable hides the menu once the 250 ms slide is over.
        startMenu.postDelayed(new HideStartMenuRunnable(this), 250);
    }

    public void showHideStartMenuText() {
        hidden_start_menu_text.setVisibility(hidden_start_menu_text.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showActionCenterMenu() {
        ll_action_center.setVisibility(View.VISIBLE);
        // Slides in from one full width to the right.
        TranslateAnimation animation = slide(1, 0, 0, 0);
        animation.setAnimationListener(new BlurViewAnimationListener(this));
        ll_action_center.startAnimation(animation);
        // The toggles are refreshed on each opening, because their state can change while the
        // centre is closed.
        showBluetoothState();
        showAirplaneModeState();
        showBrightness();
        ll_action_center.post(new UpdateDataRunnable(this));
    }

    public void hideActionCenterMenu() {
        // Slides out to the right; the runnable hides the view after the slide.
        TranslateAnimation animation = slide(0, 1, 0, 0);
        animation.setAnimationListener(new BlurAnimationListener(this));
        ll_action_center.startAnimation(animation);
        ll_action_center.postDelayed(new HideActionCenterRunnable(this), 250);
    }

    public void showCalendar() {
        // HideCalendarRunnable drops the children, so the calendar is rebuilt on each show.
        if (ll_hidden_calendar.getChildCount() == 0) {
            MaterialCalendarView calendar = new MaterialCalendarView(this);
            calendar.setId(R.id.calendarView);
            ll_hidden_calendar.addView(calendar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Found by id, so a calendar built now and one built on an earlier show are handled alike.
        MaterialCalendarView calendarView = ll_hidden_calendar.findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(new CalendarDateListener(this));
        // Today is selected and shown each time the calendar opens.
        calendarView.setDateSelected(CalendarDay.today(), true);
        calendarView.setCurrentDate(CalendarDay.today());
        ll_hidden_calendar.setVisibility(View.VISIBLE);
        ll_hidden_calendar.startAnimation(slide(0, 0, 1, 0));
    }

    public void hideCalendar() {
        ll_hidden_calendar.startAnimation(slide(0, 0, 0, 1));
        // HideCalendarRunnable runs once the 250 ms slide has ended.
        ll_hidden_calendar.postDelayed(new HideCalendarRunnable(this), 250);
    }

    final void showCortana() {
        // With the panel turned off in settings, the call is ignored.
        if (!LauncherPreferences.getCortanaEnabled(this)) {
            return;
        }
        isCortanaShown = true;
        expandableCortana.expand();
        // The box takes focus only while the panel is open; closed, a tap on it opens the panel.
        ac_tv_search_cortana.setFocusableInTouchMode(true);
        ac_tv_search_cortana.requestFocus();
        LauncherUtils.showSoftKeyboard(this, ac_tv_search_cortana);
    }

    /**
     * Called on every desktop tap and panel change, so it does nothing when the panel is closed.
     */
    public void hideCortana() {
        if (!isCortanaShown) {
            return;
        }
        isCortanaShown = false;
        expandableCortana.collapse();
        // The query is cleared, so the panel opens empty next time.
        ac_tv_search_cortana.setText("");
        ac_tv_search_cortana.clearFocus();
        // Unfocusable while closed, so a tap on the box reaches onClick, which opens the panel.
        ac_tv_search_cortana.setFocusable(false);
        LauncherUtils.hideSoftKeyboard(this, ac_tv_search_cortana);
    }

    final void showContacts() {
        // Without READ_CONTACTS the permission is requested and the panel stays closed; a grant
        // calls this method again.
        if (!LauncherUtils.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "Contacts permission is needed to show your contacts.", CONTACTS_PERMISSION_REQUEST, Manifest.permission.READ_CONTACTS);
            return;
        }
        // The adapter doubles as a once-only marker. The first successful show sets up the list,
        // search watcher, loader thread and contacts observer; later shows only make the panel
        // visible.
        if (contactListAdapter == null) {
            contactListAdapter = new ContactAdapter(this, contactList);
            lv_contacts.setAdapter(contactListAdapter);
            et_contact_search.addTextChangedListener(new ContactSearchWatcher(this));
            findViewById(R.id.progressbar_contacts).setVisibility(View.VISIBLE);
            // Contacts load off the main thread while the progress bar shows.
            new Thread(new ContactsLoader(this)).start();
            contactsObserver = new ContactsObserver(new Handler(), this);
            // true also watches descendant URIs, so changes to single contacts are reported;
            // onDestroy unregisters the observer.
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        }
        ll_contacts.setVisibility(View.VISIBLE);
    }

    public void hideContacts() {
        if (ll_contacts.getVisibility() != View.VISIBLE) {
            return;
        }
        ll_contacts.setVisibility(View.GONE);
        LauncherUtils.hideSoftKeyboard(this, et_contact_search);
    }

    /**
     * Clicks of the views MainActivity wires itself: the search and contacts panels, the
     * hidden-icons tray, clear-all and the quick toggles of the action centre.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cortana_box || id == R.id.ac_tv_search_cortana) {
            // Other panels close first, so only the search panel is open.
            closeOtherPanels();
            showCortana();
        } else if (id == R.id.iv_contacts) {
            if (ll_contacts.getVisibility() == View.VISIBLE) {
                hideContacts();
            } else {
                closeOtherPanels();
                hideCortana();
                showContacts();
            }
        } else if (id == R.id.tv_hidden_icons) {
            // Toggles the hidden-icons tray and refreshes its Bluetooth and airplane tiles.
            ll_hidden_icons.setVisibility(ll_hidden_icons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            showBluetoothState();
            showAirplaneModeState();
        } else if (id == R.id.tv_clearAll) {
            // Clear-all empties the list, redraws the rows, then updates the badge to match.
            notificationList.clear();
            notificationAdapter.notifyDataSetChanged();
            changeNotiAndStartMenuIcon();
        } else if (id == R.id.tv_wifi) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // setWifiEnabled returns false when the system refuses the change, as newer platform
            // versions do for apps that target them; the Wi-Fi settings screen then opens instead.
            if (wifiManager == null || !wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled())) {
                openSettings(Settings.ACTION_WIFI_SETTINGS);
            }
        } else if (id == R.id.tv_bluetooth) {
            // Bluetooth, airplane mode, data, hotspot and location have no direct toggle here;
            // each tile opens its settings screen.
            openSettings(Settings.ACTION_BLUETOOTH_SETTINGS);
        } else if (id == R.id.tv_airplane) {
            openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        } else if (id == R.id.tv_data) {
            openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS);
        } else if (id == R.id.tv_hotspot) {
            openSettings(Settings.ACTION_WIRELESS_SETTINGS);
        } else if (id == R.id.tv_location) {
            openSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    private void closeOtherPanels() {
        if (startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
        if (ll_action_center.getVisibility() == View.VISIBLE) {
            hideActionCenterMenu();
        }
        if (ll_hidden_calendar.getVisibility() == View.VISIBLE) {
            hideCalendar();
        }
        ll_hidden_icons.setVisibility(View.GONE);
    }

    private void openSettings(String action) {
        // A device with no screen for the action throws ActivityNotFoundException, and the main
        // settings screen opens instead.
        try {
            startActivity(new Intent(action));
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Enter in the search box opens a web search for its text.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME search or done action, or a hardware Enter on key down, counts as submitting.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String query = v.getText().toString().trim();
            if (!query.isEmpty()) {
                webSearch(query);
                hideCortana();
            }
            // A submission is consumed even with an empty query, so the keyboard's own Enter
            // handling does not run.
            return true;
        }
        return false;
    }

    final void webSearch(String query) {
        try {
            // ACTION_WEB_SEARCH goes to the device's search handler. If none exists, a web search
            // page opens in the browser with the URL-encoded query, so "two words" becomes
            // "two+words".
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, query);
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com/#q=" + URLEncoder.encode(query, "UTF-8"))));
            } catch (Exception e2) {
                Toast.makeText(this, "No app found to search", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the screen brightness on the action centre's slider.
     */
    void showBrightness() {
        // 128 is shown when the setting cannot be read.
        sb_brightness.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by showBrightness does not come from the user and changes nothing.
        if (!fromUser) {
            return;
        }
        // The window follows at once; the system setting changes only with the write permission.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window brightness takes 0 to 1, and progress is floored at 1: progress 0 gives 1/255 ≈
        // 0.004, 128 gives ≈ 0.50, and 255 gives 1.0.
        params.screenBrightness = Math.max(progress, 1) / 255f;
        getWindow().setAttributes(params);
        // Below API 23 no extra permission is needed; from API 23 on, canWrite tells whether
        // WRITE_SETTINGS has been granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    void batteryInfo(Intent intent) {
        // Charging or full shows the charging icon, as the battery widget does.
        int status = intent.getIntExtra("status", 0);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            iv_battery.setImageResource(R.drawable.none);
        } else {
            LauncherUtils.levels(intent, iv_battery);
        }
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", 100);
        // A missing level (-1) or a zero scale leaves the text unchanged; level 45 of scale 50
        // shows 90%.
        if (level >= 0 && scale > 0) {
            tv_battery.setText((level * 100 / scale) + "%");
        }
    }

    void showBluetoothState() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // No manager or no adapter, as on devices without Bluetooth, shows the tile as off.
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        boolean on = adapter != null && adapter.isEnabled();
        showToggle(tv_bluetooth, on);
        tv_bluetooth_status.setText(on ? "Bluetooth on" : "Bluetooth off");
    }

    void showAirplaneModeState() {
        // Any non-zero value of the global setting means airplane mode is on.
        boolean on = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        showToggle(tv_airplane, on);
        tv_airplane_status.setText(on ? "Airplane mode on" : "Airplane mode off");
        if (on) {
            // No signal updates arrive in airplane mode, so the icon is reset to no bars.
            new SignalResetTimer(this, 1000, 1000).start();
        }
    }

    void updateDataAndHotSpot() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Data shows as on only while the active network is a connected mobile one; a Wi-Fi
        // connection shows it off even with mobile data enabled.
        showToggle(tv_data, info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
        boolean hotspot = false;
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The hotspot state is read by reflection through a hidden WifiManager method.
            hotspot = (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            // The hidden call is missing on some versions; the tile then shows off.
        }
        showToggle(tv_hotspot, hotspot);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location is on if either the GPS or the network provider is enabled.
        showToggle(tv_location, locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        showToggle(tv_wifi, wifi != null && wifi.isWifiEnabled());
    }

    private void showToggle(TextView tile, boolean on) {
        // Selected state and colour go together: on uses the action-centre colour from
        // preferences, off a fixed colour.
        tile.setSelected(on);
        tile.setBackgroundColor(on ? Color.parseColor(LauncherPreferences.getActionCenterButtonColor(this)) : Color.parseColor("#FF3A3A3A"));
    }

    /**
     * The taskbar's action-centre badge shows how many notifications are in the list.
     */
    void changeNotiAndStartMenuIcon() {
        // With no notifications, the badge hides and the icon dims to 60 % opacity.
        if (notificationList.isEmpty()) {
            tv_noti_count.setVisibility(View.GONE);
            iv_action_center.setAlpha(0.6f);
        } else {
            tv_noti_count.setText(String.valueOf(notificationList.size()));
            tv_noti_count.setVisibility(View.VISIBLE);
            iv_action_center.setAlpha(1f);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Theme, colours, blur

    void changeTaskBarAndStartMenuColor(int taskbarColor, int startMenuColor, Drawable taskbarDrawable) {
        // A transparent taskbar wins over a drawable, and a drawable over the plain colour; the
        // start menu and action centre take startMenuColor in every case.
        if (LauncherPreferences.getTransparentTaskbar(this)) {
            ll_taskbar.setBackgroundColor(Color.TRANSPARENT);
        } else if (taskbarDrawable != null) {
            ll_taskbar.setBackground(taskbarDrawable);
        } else {
            ll_taskbar.setBackgroundColor(taskbarColor);
        }
        ll_start_menu_content.setBackgroundColor(startMenuColor);
        ll_action_center_content.setBackgroundColor(startMenuColor);
    }

    /**
     * "#AARRGGBB" of the start menu: the blur opacity plus the chosen colour.
     */
    String getTaskbarColor() {
        String startMenuColor = sharedPreferences.getString("startmenu_color", "");
        String color;
        // Length 9 is "#AARRGGBB", so the stored alpha is dropped: "#CC112233" keeps "112233".
        // Length 7, "#112233", drops only the '#'.
        if (startMenuColor != null && startMenuColor.length() == 9) {
            color = startMenuColor.substring(3);
        } else if (startMenuColor != null && startMenuColor.length() == 7) {
            color = startMenuColor.substring(1);
        } else {
            // Without a stored colour the palette position is used, and without a valid position a
            // fixed default.
            int pos = sharedPreferences.getInt("color_pos", -1);
            color = pos >= 0 && pos < colors.length ? colors[pos] : "171717";
        }
        // The blur opacity takes the place of the alpha: an opacity of "80" with "112233" gives
        // "#80112233".
        return "#" + LauncherPreferences.getBlurOpacity(this) + color;
    }

    void setTaskbarHeight() {
        try {
            // The height is stored as a dp string, "48" by default; a value that is not a number
            // leaves the taskbar height unchanged.
            int height = Integer.parseInt(sharedPreferences.getString("taskbar_height", "48"));
            ViewGroup.LayoutParams params = ll_taskbar.getLayoutParams();
            params.height = (int) LauncherUtils.convertDpToPixel(height, this);
            ll_taskbar.setLayoutParams(params);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    final void applyTaskbarBackground() {
        // Fallback for a stored colour that Color.parseColor rejects with
        // IllegalArgumentException; the default string gives the same colour.
        int taskbarColor = Color.parseColor("#FF000206");
        try {
            taskbarColor = Color.parseColor(sharedPreferences.getString("taskbar_color", "#000206"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The transparent setting overrides the stored colour.
        if (LauncherPreferences.getTransparentTaskbar(this)) {
            ll_taskbar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ll_taskbar.setBackgroundColor(taskbarColor);
        }
    }

    /**
     * Background of a desktop widget: the colour (hex without '#') at the blur opacity, with
     * rounded corners.
     */
    public Drawable createWidgetBg(String hexNoHash) {
        GradientDrawable drawable = new GradientDrawable();
        // Eight characters already carry alpha and are used as they are, so "AA112233" gives
        // "#AA112233"; six characters get the blur opacity in front.
        String hex = hexNoHash.length() == 8 ? hexNoHash : LauncherPreferences.getBlurOpacity(this) + hexNoHash;
        drawable.setColor(Color.parseColor("#" + hex));
        drawable.setCornerRadius(LauncherUtils.convertDpToPixel(4, this));
        return drawable;
    }

    public void setOpacity() {
        // Both panels take the same colour from getTaskbarColor.
        int color = Color.parseColor(getTaskbarColor());
        ll_start_menu_content.setBackgroundColor(color);
        ll_action_center_content.setBackgroundColor(color);
    }

    public void enableDisableBlur() {
        // Blur needs API 19 or later and the blur preference; otherwise both blur views are
        // hidden.
        int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && LauncherPreferences.getBlurEnabled(this) ? View.VISIBLE : View.GONE;
        findViewById(R.id.blurView).setVisibility(visibility);
        // Switching blur off hides the start-menu blur view at any time, but it is switched on
        // here only while the menu is open.
        if (visibility == View.GONE || startMenu.getVisibility() == View.VISIBLE) {
            findViewById(R.id.blurView_start_menu).setVisibility(visibility);
        }
    }

    final void applyColors() {
        // A valid palette position rewrites both stored colours; without one, the stored colours
        // are applied again as they are.
        int pos = sharedPreferences.getInt("color_pos", -1);
        if (pos >= 0 && pos < colors.length) {
            editor.putString("taskbar_color", "#" + colors[pos]);
            // The start-menu colour stores the blur opacity as its alpha, in the nine-character
            // form that getTaskbarColor reads back.
            editor.putString("startmenu_color", "#" + LauncherPreferences.getBlurOpacity(this) + colors[pos]);
            editor.apply();
        }
        changeTaskBarAndStartMenuColor(Color.parseColor(sharedPreferences.getString("taskbar_color", "#000206")), Color.parseColor(getTaskbarColor()), null);
        desktopView.refreshWidgets();
    }

    final void applyDefaultTheme() {
        // Clearing the three theme fields first makes getIdsArray below only empty the icon
        // tables.
        pkgeName = null;
        resources = null;
        bg_id = 0;
        LauncherUtils.setPkgName(this, null);
        ViewItem.setDefaultIcons();
        getIdsArray();
        desktopView.setIconBg(null);
        applyTaskbarBackground();
        int defaultColor = Color.parseColor("#DD171717");
        ll_start_menu_content.setBackgroundColor(defaultColor);
        ll_action_center_content.setBackgroundColor(defaultColor);
        // The app grid redraws with the default icons and no icon background.
        desktopView.refreshAppGrid();
    }

    /**
     * Opens the screen a push message named (pref "screen"), once.
     */
    void openDesiredNotificationActivity() {
        String screen = LauncherPreferences.getScreen(this);
        if (screen == null || screen.isEmpty()) {
            return;
        }
        // The stored screen is cleared before anything opens, so it opens at most once, even if
        // the launch fails.
        LauncherPreferences.setScreen(this, "");
        switch (screen) {
            case "themes":
                startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", true), 20);
                break;
            case "apps":
                startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", false), 24);
                break;
            case "wallpapers":
                startActivityForResult(new Intent(this, com.lanvolio.launcher.background.BackgroundSelection.class), 22);
                break;
            case "live_wallpapers":
                startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "LiveWallpaper"));
                break;
            case "lock_screens":
                startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
                break;
            case "colors":
                startActivityForResult(new Intent(this, ColorsActivity.class), 19);
                break;
            case "settings":
                openLauncherSettings();
                break;
            // An unknown name is dropped without a transition.
            default:
                return;
        }
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Index in themeInfo of the theme icon for this package, or -1.
     */
    int getThemeIconIndex(String pkg) {
        // Linear search; when a theme maps several components of one package, the first row wins.
        for (int i = 0; i < themeInfo.size(); i++) {
            if (themeInfo.get(i).pkgName != null && themeInfo.get(i).pkgName.equals(pkg)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the theme icon tables from the applied theme package's appfilter: one ThemeInfo per
     * component package and one ThemeAppIcons per icon.
     */
    void getIdsArray() {
        ThemeInfoDao themeInfoDao = new ThemeInfoDao();
        ThemeAppIconsDao themeAppIconsDao = new ThemeAppIconsDao();
        // Both tables are emptied first, so with no theme the method leaves them empty and
        // refreshes the lists to match.
        themeInfoDao.deleteAll();
        themeAppIconsDao.deleteAll();
        if (pkgeName != null && resources != null) {
            // The icon mapping comes from the theme's appfilter XML; getIdentifier gives 0 when
            // the theme has none.
            int xmlId = resources.getIdentifier("appfilter", "xml", pkgeName);
            if (xmlId > 0) {
                try {
                    XmlResourceParser parser = resources.getXml(xmlId);
                    ArrayList<String> seenIcons = new ArrayList<>();
                    while (parser.next() != XmlPullParser.END_DOCUMENT) {
                        // Only <item> start tags carry mappings; other events and tags are
                        // skipped.
                        if (parser.getEventType() != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                            continue;
                        }
                        String component = parser.getAttributeValue(null, "component");
                        String iconName = parser.getAttributeValue(null, "drawable");
                        if (component == null || iconName == null) {
                            continue;
                        }
                        int drawableId = resources.getIdentifier(iconName, "drawable", pkgeName);
                        // Entries that name a drawable the theme does not contain are skipped.
                        if (drawableId <= 0) {
                            continue;
                        }
                        // "ComponentInfo{package/activity}" or a plain package name.
                        String pkg = component;
                        // Example: "ComponentInfo{com.example.mail/com.example.mail.Main}" loses
                        // its prefix and its closing brace, then everything from the '/', which
                        // leaves "com.example.mail".
                        if (pkg.startsWith("ComponentInfo{")) {
                            pkg = pkg.substring("ComponentInfo{".length(), pkg.length() - 1);
                        }
                        if (pkg.contains("/")) {
                            pkg = pkg.substring(0, pkg.indexOf('/'));
                        }
                        // Each kept entry saves a ThemeInfo row with the drawable id, package,
                        // theme background and icon name.
                        themeInfoDao.save(drawableId, pkg, bg_id, iconName);
                        // Several components can share one icon; the seen list makes each icon
                        // name go into ThemeAppIcons once.
                        if (!seenIcons.contains(iconName)) {
                            seenIcons.add(iconName);
                            themeAppIconsDao.save(pkgeName, iconName, iconName, "AppIcon");
                        }
                    }
                    parser.close();
                } catch (Exception e) {
                    // A parse error ends the scan, and the rows saved before it stay.
                    e.printStackTrace();
                }
            }
        }
        // The in-memory lists are reread from the DAOs, so they match the tables.
        themeInfo = themeInfoDao.getAll();
        themeAppIcons = themeAppIconsDao.getAll();
    }

    public void openLauncherSettings() {
        // Started for a result, so applySettingsResult can apply what changed.
        startActivityForResult(new Intent(this, LauncherSettingsActivity.class), SETTINGS_REQUEST);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    // ---------------------------------------------------------------------------------------
    // Wallpaper and user picture

    /**
     * Puts the system wallpaper behind the desktop.
     */
    final void reloadWallpaper() {
        if (bmp != null) {
            // The image view lets go of the old bitmap first, so it never draws a recycled one.
            ((SubsamplingScaleImageView) findViewById(R.id.iv_bg)).recycle();
            bmp.recycle();
            bmp = null;
        }
        // With no wallpaper drawable, the background view is left empty.
        Drawable wallpaper = LauncherUtils.getWallpaper(this);
        if (wallpaper != null) {
            bmp = LauncherUtils.drawableToBmp(this, wallpaper, -1);
            SubsamplingScaleImageView iv_bg = findViewById(R.id.iv_bg);
            iv_bg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            if (bmp != null && !bmp.isRecycled()) {
                iv_bg.setImage(ImageSource.bitmap(bmp));
            }
        }
    }

    final void setGalleryWallpaper(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image.
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (picked == null) {
                Toast.makeText(this, "Unable to read the image", Toast.LENGTH_SHORT).show();
                return;
            }
            LauncherUtils.setMobWallpaper(this, picked);
            // The new system wallpaper is loaded back into the desktop view.
            reloadWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to read the image", Toast.LENGTH_SHORT).show();
        }
    }

    final void setUserPicture(Uri uri) {
        // The URI string serves as the fallback path when the provider gives no file path.
        String path = uri.toString();
        Cursor cursor = null;
        try {
            // The DATA column holds a file path for media-store images; other providers may lack
            // the column or return null.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The path is stored, then the picture is loaded with Glide, which accepts a file path or
        // a URI string alike.
        LauncherPreferences.setUserPicPath(this, path);
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.iv_userName));
    }

    // ---------------------------------------------------------------------------------------
    // Desktop items

    /**
     * Opens a desktop, folder, recent or menu item: an app is launched, an ad icon installs its
     * app, "Theme" opens the themes screen, and the system icons and file folders open the file
     * explorer (after the username and PIN checks).
     */
    public void onItemClickListener(ItemInfo item, String time) {
        // A non-empty time marks a promoted item: if installed it is launched, otherwise the
        // install dialog receives the time.
        if (time != null && !time.isEmpty()) {
            if (isPackageInstalled(item.pkg)) {
                launchApp(item.pkg, null);
            } else {
                new InstallAppDialog(this, item.pkg, R.drawable.transparent, time, true).showDialog();
            }
            return;
        }
        // Apps launch directly, and they go into the recent list only with the recent-apps setting
        // on.
        if (item.isApp) {
            launchApp(item.pkg, item.infoName);
            if (LauncherPreferences.getRecentAppsEnabled(this)) {
                addRecentApp(item);
            }
            return;
        }
        // The themes item, matched by name or by package, opens the themes screen.
        if ("Theme".equals(item.name) || "computer.theme".equals(item.pkg)) {
            startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", true), 20);
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            return;
        }
        // Stored for the dialogs' callbacks before either dialog opens.
        attributes = item;
        if (sharedPreferences.getBoolean("showUsernameDialog", true)) {
            // A folder shortcut carries its path; the system icons go through the stored item.
            if (item.pkg != null && item.pkg.startsWith("/")) {
                new UsernameDialog(this, sharedPreferences, editor, new FolderShortcutCallback(this, item)).showDialog();
            } else {
                new UsernameDialog(this, sharedPreferences, editor, new LockCheckCallback(this)).showDialog();
            }
        } else if (LauncherPreferences.getLockFileManager(this)) {
            new SecurityPinDialog(this, item, sharedPreferences).showDialog();
        } else {
            // With no dialog the explorer opens at once, and the stored item is cleared.
            fragmentTransaction(item.name, item.pkg);
            attributes = null;
            // Only items without a time value enter the recent list here.
            if (LauncherPreferences.getRecentAppsEnabled(this) && item.time == null) {
                addRecentApp(item);
            }
        }
    }

    final boolean isPackageInstalled(String pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 asks for no extra details.
            getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's activity (its launcher activity when none is named) in a new task.
     */
    final void launchApp(String pkg, String infoName) {
        Intent intent;
        // A named activity is started as a launcher entry through an explicit component.
        if (infoName != null && !infoName.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(pkg, infoName));
        } else {
            // Without a name, the package's launch intent is used; it is null when the package has
            // no launcher activity or is not installed.
            intent = getPackageManager().getLaunchIntentForPackage(pkg);
        }
        if (intent == null) {
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK starts the app in its own task, and RESET_TASK_IF_NEEDED lets the system reset
        // that task as a home-screen launch would.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            startActivity(intent);
            // The badge is cleared only after a successful start.
            clearNotiCount(pkg);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opening an app clears its notification badge on the desktop.
     */
    private void clearNotiCount(String pkg) {
        List<ViewItem> items = ViewItem.getItemsByType("AppIcon");
        boolean changed = false;
        for (int i = 0; i < items.size(); i++) {
            // Only icons of this package that have a badge are saved, so unchanged rows are not
            // rewritten.
            if (pkg.equals(items.get(i).pkg) && items.get(i).noti_count > 0) {
                items.get(i).noti_count = 0;
                items.get(i).save();
                changed = true;
            }
        }
        // One grid refresh after the loop, and none if nothing changed.
        if (changed) {
            desktopView.refreshAppGrid();
        }
    }

    public void addShortcut(DesktopItem item) {
        // A desktop item with the same label blocks the shortcut, even if that item points
        // elsewhere.
        if (ViewItem.getItemByLabel(item.label, "Desktop").size() > 0) {
            Toast.makeText(this, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<DesktopItem> items = new ArrayList<>();
        items.add(item);
        // addItems reports false when the desktop has no room; the limit toast shows and nothing
        // is refreshed.
        if (!WidgetUtils.addItems(items, "Desktop")) {
            Toast.makeText(this, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
            return;
        }
        desktopView.refreshAppGrid();
    }

    /**
     * The desktop cell of the labelled icon becomes an empty cell.
     */
    public void removeSysIconShortcut(String label) {
        // The desktop icons dialog adds an icon back only when its flag says it is absent.
        String[] labels = {getString(R.string.user), getString(R.string.this_pc), getString(R.string.recycle_bin), getString(R.string.network), "Theme"};
        String[] flags = {"isUserShortcutPresent", "isThisPcShortcutPresent", "isRecycleBinShortcutPresent", "isNetworkShortcutPresent", "isThemesShortcutPresent"};
        // The label's position selects the flag: the R.string.this_pc text is index 1, so
        // "isThisPcShortcutPresent" becomes false. Any other label gives -1 and changes no flag.
        int flag = java.util.Arrays.asList(labels).indexOf(label);
        if (flag >= 0) {
            editor.putBoolean(flags[flag], false).apply();
        }
        // Matching cells are emptied in place rather than deleted, so the grid keeps its
        // positions.
        List<ViewItem> items = ViewItem.getItemByLabel(label, "Desktop");
        for (int i = 0; i < items.size(); i++) {
            items.get(i).label = "";
            items.get(i).type = "AppEmpty";
            items.get(i).save();
        }
        desktopView.refreshAppGrid();
    }

    /**
     * True when the recycle bin has nothing in it; a missing or unreadable folder counts as empty.
     */
    public boolean checkIfEmpty() {
        // listFiles returns null for a missing path or one that cannot be read.
        File[] files = LauncherUtils.getRecyceBin().listFiles();
        return files == null || files.length <= 0;
    }

    void changeRecycleBinIcon() {
        List<ViewItem> items = ViewItem.getItemByLabel(getString(R.string.recycle_bin), "Desktop");
        // Only the first recycle-bin item on the desktop is updated; the grid is refreshed either
        // way.
        if (items.size() > 0) {
            items.get(0).resIdName = checkIfEmpty() ? "recycle_bin" : "recycle_bin_filled";
            items.get(0).save();
        }
        desktopView.refreshAppGrid();
    }

    /**
     * Empties the folder: its files and sub-folders are deleted, the folder itself stays.
     */
    public void deleteDirectoryAndFile(File dir) {
        // null when dir is not a folder or cannot be listed; nothing is deleted then.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Sub-folders are emptied first, because File.delete fails on a folder that is not
            // empty.
            if (file.isDirectory()) {
                deleteDirectoryAndFile(file);
            }
            // A failed delete is ignored, and the loop goes on with the next file.
            file.delete();
        }
    }

    public void changeFolderIconDialog(DesktopItem folder) {
        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        int padding = (int) LauncherUtils.convertDpToPixel(10, this);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setAdapter(new FolderImagesAdapter(this));
        // The dialog is created before the grid's listener, so the listener can dismiss it after a
        // pick.
        AlertDialog alert = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this, R.style.AlertDialogCustom)).create();
        gridView.setOnItemClickListener(new FolderItemClickListener(this, folder, alert));
        alert.setTitle("Change folder icon");
        alert.setView(gridView);
        alert.setOnDismissListener(new FlagsResetDismissListener(this));
        alert.show();
    }

    /**
     * First run: the desktop grid is laid out and stored, then the default icons and the three
     * default widgets fill it. Later runs read the stored desktop back.
     */
    void arrangeDesktopItemsList() {
        // An empty stored desktop is the first-run case.
        if (ViewItem.getAll("Desktop", "ASC").size() == 0) {
            // Both orientations are marked for their first layout.
            LauncherPreferences.setPortFirstTime(this, true);
            LauncherPreferences.setLandFirstTime(this, true);
            desktopView.refreshAppGrid();
            desktopItems.clear();
            // The same defaults DesktopIconsDialog shows: User, This PC and Recycle Bin present.
            desktopItems.add(new DesktopItem(getString(R.string.this_pc), "SystemIcon", "this_pc", "computer.this.pc"));
            desktopItems.add(new DesktopItem(getString(R.string.recycle_bin), "SystemIcon", checkIfEmpty() ? "recycle_bin" : "recycle_bin_filled", "computer.recycle.bin"));
            desktopItems.add(new DesktopItem(getString(R.string.user), "SystemIcon", "user", "computer.user"));
            WidgetUtils.addItems(desktopItems, "Desktop");
            // The built-in widgets are stacked at 20, 60 and 130 dp from the top.
            addWidgetViews(20, WidgetUtils.SEARCH_WIDGET_ID, false);
            addWidgetViews(60, WidgetUtils.CLOCK_WIDGET_ID, false);
            addWidgetViews(130, WidgetUtils.WEATHER_WIDGET_ID, false);
        }
        // Both branches end by reading the stored desktop back.
        desktopItems.clear();
        desktopItems.addAll(WidgetUtils.getData("Desktop", "ASC"));
        desktopView.refreshAppGrid();
    }

    /**
     * Stores a built-in widget at y dp from the top, on the right of the desktop, replacing a
     * stored widget with the same id. The caller refreshes the widgets.
     */
    public void addWidgetViews(int y, int widgetId, boolean isSystemWidget) {
        // An earlier widget with the same id is removed first, so each built-in widget is stored
        // once.
        ViewItem.removeWidget(widgetId);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Portrait width is the shorter side and landscape width the longer, whatever the current
        // orientation.
        int portraitWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int landscapeWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int widgetSpace = (int) LauncherUtils.convertDpToPixel(210, this);
        DesktopItem widget = new DesktopItem();
        widget.label = "";
        widget.type = "AppWidget";
        widget.widgetId = widgetId;
        widget.isSystemWidget = isSystemWidget;
        widget.parentFolder = "Widgets";
        // Right-aligned in both orientations: if 210 dp comes to 578 px on a 1080 × 2340 screen,
        // xP is 502 and xL is 1762. Math.max keeps x at 1 or more when the screen is narrower than
        // that space.
        widget.xP = Math.max(portraitWidth - widgetSpace, 1);
        widget.yP = (int) LauncherUtils.convertDpToPixel(y, this);
        widget.xL = Math.max(landscapeWidth - widgetSpace, 1);
        // The same top offset serves both orientations.
        widget.yL = widget.yP;
        ArrayList<DesktopItem> widgets = new ArrayList<>();
        widgets.add(widget);
        WidgetUtils.saveWidgets(widgets);
    }

    /**
     * The desktop shortcuts of the hidden apps are removed.
     */
    void hideDesktopShortcuts() {
        for (int i = 0; i < hiddenApps.size(); i++) {
            ViewItem.deleteItemByPkg(hiddenApps.get(i).pkg);
        }
    }

    /**
     * Updates the badge and badge colour of the desktop icons of the notification's app, and the
     * folder holding it.
     */
    void updateDesktopAppIcons(boolean urgent, NotificationInfo notificationInfo) {
        tempNoti = notificationInfo;
        // A notification without a package changes no badge, but the desktop is still reloaded
        // below.
        if (notificationInfo.pack != null) {
            List<ViewItem> desktopApps = new ArrayList<>();
            List<ViewItem> folderedApps = new ArrayList<>();
            List<ViewItem> all = ViewItem.getItemsByType("AppIcon");
            for (int i = 0; i < all.size(); i++) {
                ViewItem item = all.get(i);
                if (!notificationInfo.pack.equals(item.pkg)) {
                    continue;
                }
                // Only urgent notifications raise and save the count; the icon lists are built
                // either way.
                if (urgent) {
                    item.noti_count++;
                    item.save();
                }
                // Icons on the desktop and icons inside folders are collected separately, since
                // each group gets its own colour listener.
                if ("Desktop".equals(item.parentFolder)) {
                    desktopApps.add(item);
                } else {
                    folderedApps.add(item);
                }
            }
            List<ViewItem> adItems = ViewItem.getAdItemByPkg(notificationInfo.pack);
            // Without a usable icon bitmap no colours are taken; counts saved above still stand.
            if (notificationInfo.icon != null && !notificationInfo.icon.isRecycled()) {
                if (desktopApps.size() > 0) {
                    // Palette.generate works in the background and calls the listener when it is
                    // done.
                    Palette.from(notificationInfo.icon).generate(new NotiColorListener(this, desktopApps));
                }
                if (folderedApps.size() > 0) {
                    Palette.from(notificationInfo.icon).generate(new NotiColorListener2(this, folderedApps));
                    // The folder looked up is the parent of the first foldered icon.
                    List<ViewItem> folders = ViewItem.getFolderByLabel(folderedApps.get(0).parentFolder, "AppFolderIcon");
                    if (folders.size() > 0) {
                        if (urgent) {
                            folders.get(0).noti_count++;
                            folders.get(0).save();
                        }
                        Palette.from(notificationInfo.icon).generate(new NotiColorListener3(this, folders));
                    }
                }
                if (adItems.size() > 0) {
                    Palette.from(notificationInfo.icon).generate(new NotiColorListener4(this, adItems));
                }
            }
        }
        // On every call, the desktop copy is reloaded and the grid redrawn.
        desktopItems.clear();
        desktopItems.addAll(WidgetUtils.getData("Desktop", "ASC"));
        desktopView.refreshAppGrid();
    }

    // ---------------------------------------------------------------------------------------
    // System app widgets

    void initAppWidget() {
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
    }

    /**
     * Pages of the widget pager, two widgets a page (-1 marks an empty place).
     */
    void createModifiedWidgetsArrayList() {
        // Created on first use, then refilled in place.
        if (modifiedWidgetsArrayList == null) {
            modifiedWidgetsArrayList = new ArrayList<>();
        }
        modifiedWidgetsArrayList.clear();
        // Example: ids [7, 9, 12] give the pages (7, 9) and (12, -1).
        for (int i = 0; i < widgetIdsList.size(); i += 2) {
            int second = i + 1 < widgetIdsList.size() ? widgetIdsList.get(i + 1).id : -1;
            modifiedWidgetsArrayList.add(new IdPair(widgetIdsList.get(i).id, second));
        }
    }

    public void selectWidget() {
        // The id is allocated before the picker opens, because the picker binds the chosen widget
        // to it.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
        } catch (Exception e) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, "Widgets are not available", Toast.LENGTH_SHORT).show();
        }
    }

    final void appWidgetPicked(int resultCode, Intent data) {
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        // A cancelled pick, or one without an id, ends here; an id that did come back is released.
        if (resultCode != RESULT_OK || appWidgetId == -1) {
            if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // A widget with a configure activity waits in pendingAppWidgetId for that activity's
        // result; one without is added at once.
        if (info != null && info.configure != null) {
            pendingAppWidgetId = appWidgetId;
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configure.setComponent(info.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(configure, REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(appWidgetId);
        }
    }

    final void completeAddAppWidget(int appWidgetId) {
        // -1, as when nothing is pending, adds nothing.
        if (appWidgetId == -1) {
            return;
        }
        // The id is stored, then the pages are rebuilt from all stored ids.
        widgetIdsDAO.save(appWidgetId);
        widgetIdsList = widgetIdsDAO.getAll();
        createModifiedWidgetsArrayList();
        // A new adapter is set instead of notifying the old one.
        widgetsViewPagerAdapter = new WidgetsPagerAdapter(this, modifiedWidgetsArrayList, false);
        widgets_view_pager.setAdapter(widgetsViewPagerAdapter);
    }

    // ---------------------------------------------------------------------------------------
    // Start menu: app list, letter grid, tiles

    void loadListView() {
        apps = new ArrayList<>();
        appList = new ArrayList<>();
        // The adapter wraps appList, which later loads and filters refill in place.
        sectionedAppListAdapter = new AppListAdapter(this, appList);
        rv_app_list.setLayoutManager(new LinearLayoutManager(this));
        rv_app_list.setAdapter(sectionedAppListAdapter);
        searchBar.addTextChangedListener(new AppSearchWatcher(this));
        searchBar.setOnKeyListener(new EnterKeyListener(this));
        searchBar.setOnClickListener(new ShowSearchKeyboardClickListener(this));
        // First load of the apps, with no install or removal to handle.
        loadApps(null);
    }

    /**
     * Reloads the launchable apps on the app-load thread; loads run one after another. After a
     * removal the stored traces of the uninstalled app go too.
     */
    void loadApps(Boolean isAppInstall) {
        // null means a plain reload, true an install and false a removal. Cleanup runs only for a
        // removal whose package is really gone, so a cancelled uninstall leaves everything in
        // place.
        if (isAppInstall != null && !isAppInstall && appToBeDeletedPkg != null && !isPackageInstalled(appToBeDeletedPkg)) {
            ViewItem.deleteItemByPkg(appToBeDeletedPkg);
            appsSectionInfoDao.deleteItemByPkg(appToBeDeletedPkg);
            playSectionInfoDao.deleteItemByPkg(appToBeDeletedPkg);
            recentAppPackageDAO.deleteItemByPkg(appToBeDeletedPkg);
            desktopFolderAppsDAO.deleteItemByPkg(appToBeDeletedPkg);
            appToBeDeletedPkg = null;
            recentAppInfo = recentAppPackageDAO.getAll();
            updateRecentThumbs();
            // sectionAdapter may not exist yet, so the tile lists are refreshed only when it does.
            if (sectionAdapter != null) {
                getAppsSectionList();
                getPlaySectionList();
                sectionAdapter.notifyDataSetChanged();
            }
            desktopView.refreshAppGrid();
        }
        isThreadWorking = true;
        // The task runs on the single app-load thread, after any load already queued.
        appLoader.execute(new AppLoadTask(this, isAppInstall));
    }

    /**
     * Sorts the apps by label and puts a SectionHeader before each first letter; the header
     * positions are kept for the letter grid. With isSorted the order is taken as it is.
     */
    ArrayList<SectionItem> sortAppsAlphabetically(ArrayList<AppInfo> appsToSort, boolean isSorted) {
        // Works on a copy, so the caller's list keeps its order.
        ArrayList<AppInfo> sorted = new ArrayList<>(appsToSort);
        if (!isSorted) {
            Collections.sort(sorted, new AppLabelComparator());
        }
        ArrayList<SectionItem> result = new ArrayList<>();
        ArrayList<AlphabetIndex> indexes = new ArrayList<>();
        // 0 matches no letter, so the first app always opens a section.
        char current = 0;
        for (int i = 0; i < sorted.size(); i++) {
            AppInfo app = sorted.get(i);
            // An empty label, or a first character that is not a letter, groups under '#'.
            char letter = app.label == null || app.label.isEmpty() ? '#' : Character.toUpperCase(app.label.charAt(0));
            if (!Character.isLetter(letter)) {
                letter = '#';
            }
            // Example: "2048", "apple", "Avocado", "Zoo" give #, 2048, A, apple, Avocado, Z, Zoo,
            // with indexes # → 0, A → 2, Z → 5.
            if (letter != current) {
                current = letter;
                indexes.add(new AlphabetIndex(String.valueOf(letter), result.size()));
                result.add(new SectionHeader(letter));
            }
            app.isSorted = true;
            result.add(app);
        }
        // The letter grid reads these positions, so they must match the returned list.
        alphabetIndexes = indexes;
        return result;
    }

    /**
     * Orders labels ignoring case; null labels compare as empty and come first.
     */
    static class AppLabelComparator implements Comparator<AppInfo> {
        @Override
        public int compare(AppInfo a, AppInfo b) {
            String la = a.label == null ? "" : a.label;
            String lb = b.label == null ? "" : b.label;
            return la.compareToIgnoreCase(lb);
        }
    }

    /**
     * Apps whose label starts with the (upper-case) query.
     */
    void getFilteredList(String upperQuery) {
        ArrayList<AppInfo> filtered = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            // The label is upper-cased to match the query, which arrives already upper-case: "CA"
            // matches "Camera" and "calculator".
            if (app != null && app.label != null && app.label.toUpperCase().startsWith(upperQuery)) {
                filtered.add(app);
            }
        }
        appList.clear();
        // Matches are sorted and sectioned the same way as the full list.
        appList.addAll(sortAppsAlphabetically(filtered, false));
        sectionedAppListAdapter.notifyDataSetChanged();
    }

    public void listClickListener(int position) {
        // Out-of-range positions and section headers do nothing.
        if (position < 0 || position >= appList.size() || appList.get(position).isSection()) {
            return;
        }
        AppInfo app = (AppInfo) appList.get(position);
        // The app's own activity is launched when its info is known.
        launchApp(app.pkg, app.info != null ? app.info.name : null);
        // The menu closes after the launch.
        hideMenu();
        // Every sixth launch shows the interstitial, when ads are on.
        if (count > 0 && count % Constant.count_showads_onresume == 0) {
            checkAndShowAd();
        }
    }

    public void listLongClickShowPopup(View anchor, AppInfo app, int position) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.app_list_popup, null);
        // newPopup closes any open popup first.
        PopupWindow pw = newPopup(popupView);
        popupView.findViewById(R.id.tv_pin_start).setOnClickListener(new ShowSectionClickListener(this, popupView));
        popupView.findViewById(R.id.tv_pin_apps).setOnClickListener(new HideAppClickListener(this, app, pw));
        popupView.findViewById(R.id.tv_pin_play).setOnClickListener(new PlaySectionClickListener(this, app, pw));
        popupView.findViewById(R.id.tv_pin_taskbar).setOnClickListener(new ShowIconsClickListener(this, popupView));
        popupView.findViewById(R.id.iv_pin_msgs).setOnClickListener(new MessageButtonClickListener(this, app, pw));
        popupView.findViewById(R.id.iv_pin_call).setOnClickListener(new CallButtonClickListener(this, app, pw));
        popupView.findViewById(R.id.iv_pin_chrome).setOnClickListener(new ChromeTaskbarClickListener(this, app, pw));
        popupView.findViewById(R.id.tv_add_desktop).setOnClickListener(new AddShortcutClickListener(this, app, pw));
        popupView.findViewById(R.id.tv_app_info).setOnClickListener(new AppDetailsClickListener(this, app, pw));
        popupView.findViewById(R.id.tv_uninstall).setOnClickListener(new UninstallAppClickListener(this, app, pw));
        TextView tvHideApp = popupView.findViewById(R.id.tv_hide_app);
        // The hide row's text follows the app's current hidden state.
        tvHideApp.setText(app.isHidden ? getString(R.string.unhide_app) : getString(R.string.hide_app));
        tvHideApp.setOnClickListener(new HideUnhideAppClickListener(this, tvHideApp, position, app, pw));
        pw.setOnDismissListener(new PopupDismissListener3(this));
        // Shown below the pressed row.
        pw.showAsDropDown(anchor);
    }

    private PopupWindow newPopup(View content) {
        // Only one popup at a time: an open one is dismissed before the field is replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // 200 dp wide; focusable, so it receives key events such as back while it is open.
        popupWindow = new PopupWindow(content, (int) LauncherUtils.convertDpToPixel(200, this), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#EE1F1F1F")));
        // Outside touches dismiss it; on older platform versions that needs the background
        // drawable set above.
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    private LinearLayout newPopupContent() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        return content;
    }

    private void addPopupRow(LinearLayout content, String text, View.OnClickListener listener) {
        // Each row is a padded line of white text that runs the given listener.
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextColor(Color.WHITE);
        int padding = (int) LauncherUtils.convertDpToPixel(12, this);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The letter grid opens over the app list; a letter scrolls the list to its section.
     */
    public void loadStartMenuGridView() {
        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setBackgroundColor(Color.parseColor("#EE171717"));
        gridView.setAdapter(new AlphabetGridAdapter(this, alphabetIndexes));
        // Before the list is laid out its size is 0, and the popup then uses MATCH_PARENT for that
        // side.
        alphabetPopup = new PopupWindow(gridView, rv_app_list.getWidth() > 0 ? rv_app_list.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                rv_app_list.getHeight() > 0 ? rv_app_list.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT, true);
        alphabetPopup.setOnDismissListener(new GridDismissListener(this));
        showHideStartMenuGrid(true);
    }

    public void showHideStartMenuGrid(boolean show) {
        // Nothing to show or hide before the grid is first built.
        if (alphabetPopup == null) {
            return;
        }
        if (show) {
            // Drops down under the search bar, over the list.
            alphabetPopup.showAsDropDown(searchBar);
        } else if (alphabetPopup.isShowing()) {
            alphabetPopup.dismiss();
        }
    }

    /**
     * Offset 0 puts the section header at the top of the list.
     */
    public void scrollListView(int position) {
        ((LinearLayoutManager) rv_app_list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public void uninstallApp(String pkg) {
        // ACTION_DELETE with a package: URI opens the system uninstall prompt, where the user can
        // still cancel.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The life-at-a-glance tiles: calendar, weather, photos and camera, with the apps the user
     * chose for them.
     */
    ArrayList<ShortcutInfo> getLifeAtGlanceList() {
        if (lifeAtGlanceList == null) {
            lifeAtGlanceList = new ArrayList<>();
        }
        // The fixed tiles are rebuilt on every call, so choices removed from storage disappear
        // here too.
        lifeAtGlanceList.clear();
        lifeAtGlanceList.add(new ShortcutInfo("calendar", "", "", -1, "#0078d7", "lifeAtGlance"));
        lifeAtGlanceList.add(new ShortcutInfo("weather", "", "", -1, "#0078d7", "lifeAtGlance"));
        lifeAtGlanceList.add(new ShortcutInfo("photos", "com.google.android.apps.photos", "", android.R.drawable.ic_menu_gallery, "#0063b1", "lifeAtGlance"));
        lifeAtGlanceList.add(new ShortcutInfo("camera", "", "", android.R.drawable.ic_menu_camera, "#0063b1", "lifeAtGlance"));
        // Stored choices are matched to tiles by name and override their pkg and infoName.
        List<StartMenuAppInfo> chosen = startMenuDAO.getAll();
        for (int i = 0; i < chosen.size(); i++) {
            for (int j = 0; j < lifeAtGlanceList.size(); j++) {
                ShortcutInfo tile = lifeAtGlanceList.get(j);
                if (tile.name.equals(chosen.get(i).name)) {
                    tile.pkg = chosen.get(i).pkg;
                    tile.infoName = chosen.get(i).infoName;
                    // A chosen app sets image to -1, except on calendar and weather, which keep
                    // their image value.
                    if (!tile.name.equals("calendar") && !tile.name.equals("weather")) {
                        tile.image = -1;
                    }
                }
            }
        }
        return lifeAtGlanceList;
    }

    void getAppsSectionList() {
        // The first call creates the list and adds its section. Later calls refill that same list,
        // which the section already holds, so a notify is enough.
        boolean isNew = appsSectionList == null;
        if (isNew) {
            appsSectionList = new ArrayList<>();
        }
        appsSectionList.clear();
        List<StartMenuAppsSectionInfo> tiles = appsSectionInfoDao.getAll();
        for (int i = 0; i < tiles.size(); i++) {
            appsSectionList.add(new ShortcutInfo(tiles.get(i).name, tiles.get(i).pkg, tiles.get(i).infoName, -1, "#0078d7", getString(R.string.apps)));
        }
        if (isNew) {
            sectionAdapter.addSection("apps", new SectionedAppSection(this, getString(R.string.apps), appsSectionList));
        }
    }

    void getPlaySectionList() {
        // Same rule as getAppsSectionList, under the "play_and_explore" key.
        boolean isNew = playSectionList == null;
        if (isNew) {
            playSectionList = new ArrayList<>();
        }
        playSectionList.clear();
        List<StartMenuPlaySectionInfo> tiles = playSectionInfoDao.getAll();
        for (int i = 0; i < tiles.size(); i++) {
            playSectionList.add(new ShortcutInfo(tiles.get(i).name, tiles.get(i).pkg, tiles.get(i).infoName, -1, "#107c10", getString(R.string.play_and_explore)));
        }
        if (isNew) {
            sectionAdapter.addSection("play_and_explore", new SectionedAppSection(this, getString(R.string.play_and_explore), playSectionList));
        }
    }

    /**
     * Tap on a start-menu tile (adapter.ItemClickListener).
     */
    public void onTileClick(View view, ShortcutInfo tile) {
        // Promoted tiles launch the app if it is installed, and otherwise offer it for install.
        if ("Games_ads".equals(tile.sectionName) || "Apps_ads".equals(tile.sectionName)) {
            if (isPackageInstalled(tile.pkg)) {
                launchApp(tile.pkg, null);
            } else {
                new InstallAppDialog(this, tile.pkg, R.drawable.transparent, "", true).showDialog();
            }
        } else if ("lifeAtGlance".equals(tile.sectionName)) {
            // The same actions as the "open" row of the tile popup; the popup given here is never
            // shown.
            new LifeAtGlanceClickListener(this, tile.name, tile.pkg, tile.image, tile.infoName, new PopupWindow(this)).onClick(view);
        } else {
            // Apps and play tiles open their app.
            lifeAtGlanceAppClickListener(tile.pkg, tile.name, tile.infoName, tile.image);
        }
    }

    /**
     * Long press on a start-menu tile (adapter.ItemLongClickListener): open, change, remove.
     */
    public void tileLongClickShowPopup(View anchor, ShortcutInfo tile, int position) {
        // Promoted tiles have no popup.
        if ("Games_ads".equals(tile.sectionName) || "Apps_ads".equals(tile.sectionName)) {
            return;
        }
        LinearLayout content = newPopupContent();
        PopupWindow pw = newPopup(content);
        if ("lifeAtGlance".equals(tile.sectionName)) {
            addPopupRow(content, "Open", new LifeAtGlanceClickListener(this, tile.name, tile.pkg, tile.image, tile.infoName, pw));
            addPopupRow(content, "Change app", new AppsListClickListener(this, position, tile.sectionName, pw));
        } else {
            addPopupRow(content, "Open", new StartMenuAppClickListener(this, tile, pw));
            addPopupRow(content, "Change app", new AppsListClickListener(this, position, tile.sectionName, pw));
            // Only apps and play tiles can be removed.
            addPopupRow(content, "Remove tile", new StartMenuDeleteListener(this, tile.sectionName, tile, pw));
        }
        pw.setOnDismissListener(new PopupDismissListener4(this));
        pw.showAsDropDown(anchor);
    }

    /**
     * Opens the app of a tile or taskbar button; "camera" opens the camera, an app that is not
     * installed is offered for install.
     */
    void lifeAtGlanceAppClickListener(String pkg, String name, String infoName, int image) {
        // The package "camera" goes through the camera permission check rather than a launch.
        if ("camera".equals(pkg)) {
            getCameraPermission(true);
            return;
        }
        // An empty tile shows a toast naming it.
        if (pkg == null || pkg.isEmpty()) {
            Toast.makeText(this, "No app chosen for " + name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPackageInstalled(pkg)) {
            // The tile's image, when it has one, goes to the install dialog.
            new InstallAppDialog(this, pkg, image > 0 ? image : R.drawable.transparent, "", true).showDialog();
            return;
        }
        launchApp(pkg, infoName);
        // The start menu closes only after a launch.
        if (startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
    }

    void changeAppPopup(View anchor, String name, String pkg, String infoName, boolean isTaskBar, int iconRes) {
        LinearLayout content = newPopupContent();
        PopupWindow pw = newPopup(content);
        addPopupRow(content, "Open", new LifeAtGlanceClickListener(this, name, pkg, iconRes, infoName, pw));
        addPopupRow(content, "Change app", new OpenAppsListClickListener(this, name, isTaskBar, pw));
        // Only taskbar buttons can be hidden.
        if (isTaskBar) {
            addPopupRow(content, "Hide", new HideShortcutClickListener(this, anchor, name, pw));
        }
        pw.setOnDismissListener(new PopupDismissListener2(this));
        pw.showAsDropDown(anchor);
    }

    /**
     * Returns the first stored row for the slot name, or null when no app was chosen for it.
     */
    private TaskBarAppInfo getTaskBarApp(String slot) {
        List<TaskBarAppInfo> taskBarApps = taskBarDao.getAll();
        for (int i = 0; i < taskBarApps.size(); i++) {
            if (slot.equals(taskBarApps.get(i).name)) {
                return taskBarApps.get(i);
            }
        }
        return null;
    }

    void openMessageApp() {
        // Order: the slot's chosen app, then the stored "msg_pkg", then the default messaging app.
        TaskBarAppInfo app = getTaskBarApp("message");
        if (app != null) {
            launchApp(app.pkg, app.infoName);
        } else if (!sharedPreferences.getString("msg_pkg", "").isEmpty()) {
            launchApp(sharedPreferences.getString("msg_pkg", ""), null);
        } else {
            // makeMainSelectorActivity opens the app the system picks for the messaging category.
            startDefaultApp(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
        }
    }

    void openCallApp() {
        TaskBarAppInfo app = getTaskBarApp("call");
        if (app != null) {
            launchApp(app.pkg, app.infoName);
        } else if (!sharedPreferences.getString("phone_pkg", "").isEmpty()) {
            // The stored phone package is launched with the stored activity name, which is empty
            // when none was stored.
            launchApp(sharedPreferences.getString("phone_pkg", ""), sharedPreferences.getString("phone_info", ""));
        } else {
            startDefaultApp(new Intent(Intent.ACTION_DIAL));
        }
    }

    void openChromeApp() {
        TaskBarAppInfo app = getTaskBarApp("chrome");
        if (app != null) {
            launchApp(app.pkg, app.infoName);
        } else if (isPackageInstalled("com.android.chrome")) {
            launchApp("com.android.chrome", null);
        } else {
            startDefaultApp(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
        }
    }

    private void startDefaultApp(Intent intent) {
        // NEW_TASK keeps the started app out of this task; with no handler, a toast shows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The taskbar buttons show the icons of the apps chosen for their slots.
     */
    void replaceTaskBarApp() {
        // The default icons are set first, so a slot with no stored app keeps or regains them.
        msgs.setImageResource(R.drawable.sms);
        call.setImageResource(R.drawable.phone);
        chrome.setImageResource(R.drawable.google_chrome);
        List<TaskBarAppInfo> taskBarApps = taskBarDao.getAll();
        for (int i = 0; i < taskBarApps.size(); i++) {
            TaskBarAppInfo app = taskBarApps.get(i);
            Drawable icon = getAppIcon(app.pkg, app.infoName);
            // A missing icon, as for an uninstalled app, leaves the default.
            if (icon == null) {
                continue;
            }
            if ("message".equals(app.name)) {
                msgs.setImageDrawable(icon);
            } else if ("call".equals(app.name)) {
                call.setImageDrawable(icon);
            } else if ("chrome".equals(app.name)) {
                chrome.setImageDrawable(icon);
            }
        }
    }

    private Drawable getAppIcon(String pkg, String infoName) {
        try {
            // Uses the named activity's own icon when it can be found, otherwise the application's
            // icon.
            if (infoName != null && !infoName.isEmpty()) {
                ActivityInfo activityInfo = LauncherUtils.getActivityInfo(this, pkg, infoName);
                if (activityInfo != null) {
                    return activityInfo.loadIcon(getPackageManager());
                }
            }
            return getPackageManager().getApplicationIcon(pkg);
        } catch (Exception e) {
            return null;
        }
    }

    void showHideTaskbarBtns() {
        // Hiding all taskbar icons overrides each button's own hidden flag.
        boolean hideAll = LauncherPreferences.getHiddenTaskbarIcons(this);
        msgs.setVisibility(hideAll || sharedPreferences.getBoolean("isMessageBtnHidden", false) ? View.GONE : View.VISIBLE);
        call.setVisibility(hideAll || sharedPreferences.getBoolean("isCallBtnHidden", false) ? View.GONE : View.VISIBLE);
        chrome.setVisibility(hideAll || sharedPreferences.getBoolean("isChromeBtnHidden", false) ? View.GONE : View.VISIBLE);
    }

    // ---------------------------------------------------------------------------------------
    // Recent apps

    public void addRecentApp(ItemInfo item) {
        // The old row is deleted first, so each package appears once and does not count toward the
        // new position.
        recentAppPackageDAO.deleteItemByPkg(item.pkg);
        int position = 0;
        List<RecentAppInfo> current = recentAppPackageDAO.getAll();
        if (current.size() > 0) {
            // One more than the first row's position: with rows at 4, 3 and 1, the new row gets 5.
            position = current.get(0).position + 1;
        }
        recentAppPackageDAO.save(item.name, item.pkg, item.infoName, item.isApp, position);
        recentAppInfo = recentAppPackageDAO.getAll();
        updateRecentThumbs();
    }

    /**
     * The four newest recent items are shown in the taskbar strip.
     */
    final void updateRecentThumbs() {
        ImageView[] thumbs = {iv_recent_thumb_one, iv_recent_thumb_two, iv_recent_thumb_three, iv_recent_thumb_four};
        for (int i = 0; i < thumbs.length; i++) {
            // Each thumb is cleared first, so with two items the last two stay blank.
            thumbs[i].setImageResource(0);
            if (i < recentAppInfo.size()) {
                RecentAppInfo recent = recentAppInfo.get(i);
                // System items are matched by their literal names; any other non-app item shows as
                // a folder.
                if ("This PC".equals(recent.name)) {
                    thumbs[i].setImageResource(R.drawable.this_pc);
                } else if ("Recycle Bin".equals(recent.name)) {
                    thumbs[i].setImageResource(R.drawable.recycle_bin);
                } else if ("User".equals(recent.name)) {
                    thumbs[i].setImageResource(R.drawable.user);
                } else if ("Network".equals(recent.name)) {
                    thumbs[i].setImageResource(R.drawable.network_icon);
                } else if (!recent.isApp) {
                    thumbs[i].setImageResource(R.drawable.folder_icon);
                } else {
                    thumbs[i].setImageDrawable(getAppIcon(recent.pkg, recent.infoName));
                }
            }
        }
        // The strip shows only with the setting on and at least one item.
        rl_recent_thumbs.setVisibility(LauncherPreferences.getRecentAppsEnabled(this) && recentAppInfo.size() > 0 ? View.VISIBLE : View.GONE);
    }

    void removeAllRecentAppPopup(View anchor) {
        LinearLayout content = newPopupContent();
        PopupWindow pw = newPopup(content);
        addPopupRow(content, "Show all", new RecentAppsDialogListener(this, pw));
        addPopupRow(content, "Clear all", new RecentAppsClearListener(this, pw));
        addPopupRow(content, "Disable recent apps", new RecentAppsDisableListener(this, pw));
        pw.setOnDismissListener(new MenuDismissListener(this));
        pw.showAsDropDown(anchor);
    }

    // ---------------------------------------------------------------------------------------
    // Search suggestions, weather, camera, online content

    void showSearchResults(MainActivity ctx, String query) {
        try {
            // Requests for older queries are cancelled, so only the newest suggestions arrive.
            requestQueue.cancelAll("search");
            // The query is URL-encoded; an encoding failure is caught below and no request is
            // sent.
            String url = ServerConfig.server(ServerConfig.SEARCH_SERVER) + "/complete/search?client=firefox&q=" + URLEncoder.encode(query, "UTF-8");
            StringRequest request = new StringRequest(Request.Method.GET, url, new CortanaSearchResponseListener(ctx), new ErrorToastListener(ctx, ctx));
            // The tag lets the next call cancel this request.
            request.setTag("search");
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLocationPermission(boolean force) {
        // Stored first, so the permission callback can reuse it.
        forceWeatherUpdate = force;
        if (LauncherUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // With both location permissions granted, the sync starts at once on a new thread.
            new Thread(new WeatherSyncRunnable(this, force)).start();
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "Location permission is needed to show the weather.", LOCATION_PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Current weather for the location; WeatherResponseListener parses and stores it.
     */
    void syncData(double lat, double lon) {
        String url = ServerConfig.server(ServerConfig.WEATHER_SERVER) + "/data/2.5/weather?lat=" + lat + "&lon=" + lon;
        StringRequest request = new StringRequest(Request.Method.GET, url, new WeatherResponseListener(this, lat, lon), new VolleyErrorIgnoreListener(this));
        // Tagged with the activity, so onDestroy cancels it.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Opens the camera after the camera permission; with hideMenu the start menu closes too.
     */
    public void getCameraPermission(boolean hideMenu) {
        hideMenuAfterCamera = hideMenu;
        if (LauncherUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "Camera permission is needed to open the camera.", CAMERA_PERMISSION_REQUEST, Manifest.permission.CAMERA);
        }
    }

    final void openCamera() {
        String cameraPkg = sharedPreferences.getString("camera_pkg", "");
        // A stored camera package is used only while it is installed; otherwise the still-image
        // camera intent is sent.
        if (!cameraPkg.isEmpty() && isPackageInstalled(cameraPkg)) {
            launchApp(cameraPkg, null);
        } else {
            startDefaultApp(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        }
        // The start menu closes only if the caller asked for it and it is open.
        if (hideMenuAfterCamera && startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
    }

    /**
     * Fetches the promoted app icons ("AppIconsLite") or the new apps and games lists
     * ("AppNewApps", "AppNewGames"); only online and while ads are on.
     */
    void fetchResponse(String what) {
        // Nothing is fetched while ads are removed or turned off, or while offline.
        if (isAdRemoved || !sharedPreferences.getBoolean("isAdEnabled", true) || !LauncherUtils.isOnline(this)) {
            return;
        }
        String url = ServerConfig.server(ServerConfig.APPS_SERVER) + "/api/" + what;
        // TagHolder carries the resource name, so the response is parsed by its kind.
        StringRequest request = new StringRequest(Request.Method.GET, url, new FetchResponseListener(new TagHolder(this, what)), new VolleyErrorIgnoreListener(this));
        request.setTag(this);
        requestQueue.add(request);
    }

    final void parseFetchResponse(String what, String response) {
        Gson gson = new Gson();
        if (what.equals("AppIconsLite")) {
            IconCollection collection = gson.fromJson(response, IconCollection.class);
            if (collection == null || collection.AppIcons == null) {
                return;
            }
            // The promoted package already shown is skipped.
            String shownPkg = sharedPreferences.getString("promotionAppPkg", "");
            for (int i = 0; i < collection.AppIcons.size(); i++) {
                IconEntry entry = collection.AppIcons.get(i);
                // The first entry that is neither shown yet nor installed becomes the desktop's
                // promoted icon, and the loop stops after it.
                if (entry.pkg != null && !entry.pkg.equals(shownPkg) && !isPackageInstalled(entry.pkg)) {
                    // Kept for startAlarm, which reads its time.
                    appIconObj = entry;
                    WidgetUtils.addUpdateAdItem(new DesktopItem(entry.title, "AppAdIcon", entry.pkg, entry.icon, entry.time), "Desktop");
                    desktopView.refreshAppGrid();
                    Picasso.get().load(entry.icon).into(adsBitmapTarget);
                    break;
                }
            }
            // After the icons, FetchNewAppsRunnable runs 2 s later.
            grid_layout.postDelayed(new FetchNewAppsRunnable(this), 2000);
        } else if (what.equals("AppNewApps")) {
            NewAppsCollection collection = gson.fromJson(response, NewAppsCollection.class);
            if (collection != null && collection.NewApps != null) {
                newAppsList = showAdSection(newAppsList, collection.NewApps, "Apps_ads", "New Apps");
            }
            // Apps come first, then games: the apps response starts the games fetch even when it
            // held no list.
            fetchResponse("AppNewGames");
        } else if (what.equals("AppNewGames")) {
            NewGamesCollection collection = gson.fromJson(response, NewGamesCollection.class);
            if (collection != null && collection.NewGames != null) {
                newGamesList = showAdSection(newGamesList, collection.NewGames, "Games_ads", "New Games");
            }
        }
    }

    private ArrayList<ShortcutInfo> showAdSection(ArrayList<ShortcutInfo> list, ArrayList<AppEntry> entries, String sectionName, String title) {
        // A null list is created and its section added once. The caller must store the returned
        // list so later calls refill it in place.
        boolean isNew = list == null;
        if (isNew) {
            list = new ArrayList<>();
        }
        list.clear();
        for (int i = 0; i < entries.size(); i++) {
            list.add(new ShortcutInfo(entries.get(i).name, entries.get(i).pkg, entries.get(i).image, sectionName));
        }
        if (isNew) {
            sectionAdapter.addSection(sectionName, new SectionedAppSection(this, title, list));
        }
        sectionAdapter.notifyDataSetChanged();
        return list;
    }

    /**
     * Volley delivers responses on the main thread; parse failures such as bad JSON are printed
     * and dropped.
     */
    class FetchResponseListener implements Response.Listener<String> {
        final TagHolder holder;

        FetchResponseListener(TagHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResponse(String response) {
            try {
                holder.mainActivity.parseFetchResponse(holder.tag, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The promoted app was installed: ads stay off for the days its entry promised.
     */
    void startAlarm() {
        int days = 1;
        try {
            // The entry's time holds whole days. A value that is not a number, or no promoted
            // entry at all, gives 1 day.
            days = Integer.parseInt(appIconObj.time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: "3" gives now + 3 × 86,400,000 ms, which is now + 259,200,000 ms. INTERVAL_DAY
        // is a long, so the product is computed as a long.
        long end = System.currentTimeMillis() + days * AlarmManager.INTERVAL_DAY;
        // The end is stored, so checkAdFreePeriod can end the period even if the alarm never
        // fires.
        editor.putLong("adFreeEndTime", end);
        editor.apply();
        // RTC does not wake the device; the listener is called through the main-thread handler,
        // and only while the process lives.
        adFreeAlarmListener = new AdFreeAlarmListener();
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, end, "adFreeEnd", adFreeAlarmListener, new Handler());
    }

    final void checkAdFreePeriod() {
        long end = sharedPreferences.getLong("adFreeEndTime", 0);
        // 0 means no period is running. Once the end has passed, ads are enabled and the end time
        // removed, so later checks do nothing.
        if (end > 0 && System.currentTimeMillis() >= end) {
            editor.putBoolean("isAdEnabled", true);
            editor.remove("adFreeEndTime");
            editor.apply();
        }
    }

    /**
     * Alarm callback that runs the same check as onResume.
     */
    class AdFreeAlarmListener implements AlarmManager.OnAlarmListener {
        @Override
        public void onAlarm() {
            checkAdFreePeriod();
        }
    }

    // ---------------------------------------------------------------------------------------
    // File explorer, FTP server, keys

    void fileExplorerClick() {
        if (startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
        // Same gate as opening explorer items: the username dialog first, then the PIN if the file
        // manager is locked, otherwise the explorer opens.
        if (sharedPreferences.getBoolean("showUsernameDialog", true)) {
            new UsernameDialog(this, sharedPreferences, editor, new FileExplorerSuccessListener(this)).showDialog();
        } else if (LauncherPreferences.getLockFileManager(this)) {
            new SecurityPinDialog(this, null, sharedPreferences).showDialog();
        } else {
            fragmentTransaction("File Explorer", "");
        }
    }

    /**
     * Opens the file explorer window at name ("This PC", "User", "Recycle Bin", "Network", "File
     * Explorer") or, for other names, at path.
     */
    public void fragmentTransaction(String name, String path) {
        if (myFrag != null) {
            // One explorer at a time: the previous fragment is removed before the new one is
            // added.
            removeFragment();
        }
        myFrag = new FileManagerFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("path", path);
        myFrag.setArguments(args);
        // commitAllowingStateLoss lets this run after the state has been saved, where commit would
        // throw.
        getFragmentManager().beginTransaction().replace(R.id.fragment_layout, myFrag).commitAllowingStateLoss();
        // The new window keeps the current maximised state.
        applyFragmentMargins(isMarginAdded);
        fragment_layout.setVisibility(View.VISIBLE);
        folder_opened.setVisibility(View.VISIBLE);
        folder_opened.setBackgroundResource(R.drawable.folder_icon);
        if (startMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
        }
    }

    /**
     * The taskbar button of the explorer opens it, or minimises or restores its window.
     */
    public void showHideFragment() {
        if (myFrag == null) {
            fileExplorerClick();
            return;
        }
        // Visible becomes minimised: the desktop shows and the button takes the minimised look.
        if (fragment_layout.getVisibility() == View.VISIBLE) {
            fragment_layout.setVisibility(View.GONE);
            grid_layout.setVisibility(View.VISIBLE);
            folder_opened.setBackgroundResource(R.drawable.folder_minimize);
        } else {
            fragment_layout.setVisibility(View.VISIBLE);
            // Restoring hides the desktop only when the window is maximised.
            if (isMarginAdded) {
                grid_layout.setVisibility(View.GONE);
            }
            folder_opened.setBackgroundResource(R.drawable.folder_icon);
        }
    }

    void removeFragment() {
        if (myFrag != null) {
            // Removed, then forgotten, so myFrag == null means there is no explorer.
            getFragmentManager().beginTransaction().remove(myFrag).commitAllowingStateLoss();
            myFrag = null;
        }
    }

    /**
     * Closing the explorer takes its windows out of the recent items; the taskbar's explorer button
     * goes back to its closed look.
     */
    void removeFragmentFromRecentApps() {
        for (int i = 0; i < recentAppInfo.size(); i++) {
            // Non-app rows are explorer windows and folders; app rows stay.
            if (!recentAppInfo.get(i).isApp) {
                recentAppPackageDAO.deleteItemByPkg(recentAppInfo.get(i).pkg);
            }
        }
        recentAppInfo = recentAppPackageDAO.getAll();
        updateRecentThumbs();
        folder_opened.setBackgroundResource(R.drawable.folder_icon);
    }

    /**
     * Switches the explorer between window and full desktop size; isMarginAdded still holds the
     * state before the switch.
     */
    void addMarginToFragmentLayout() {
        applyFragmentMargins(!isMarginAdded);
    }

    private void applyFragmentMargins(boolean maximised) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment_layout.getLayoutParams();
        // 24 dp on each side in window mode, and none when maximised.
        int margin = maximised ? 0 : (int) LauncherUtils.convertDpToPixel(24, this);
        params.setMargins(margin, margin, margin, margin);
        fragment_layout.setLayoutParams(params);
        // The desktop hides only while the maximised window is visible.
        grid_layout.setVisibility(maximised && fragment_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the interstitial when one is loaded and ads are on.
     */
    void checkAndShowAd() {
        if (!isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true) && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Starts the FTP server on port, then shows its address.
     */
    public void handleStart(int port) {
        // Server preferences come from PrefsProvider, and the address is shown right after the
        // start.
        ServiceChecker.startServers(this, PrefsProvider.loadPrefs(PrefsProvider.getPrefs(this)), this, port);
        showAddresses();
    }

    public void handleStop() {
        ServiceChecker.stopServers(this);
    }

    /**
     * The device's Wi-Fi address gives the FTP address shown to the user and the range the LAN
     * scan covers; without Wi-Fi the loopback address is used.
     */
    void showAddresses() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = 0;
        int mask = 0;
        if (wifiManager != null) {
            // getIpAddress gives 0 without a Wi-Fi connection, which selects the loopback address
            // below.
            ip = wifiManager.getConnectionInfo() != null ? wifiManager.getConnectionInfo().getIpAddress() : 0;
            mask = wifiManager.getDhcpInfo() != null ? wifiManager.getDhcpInfo().netmask : 0;
        }
        byte[] address;
        if (ip != 0) {
            // WifiInfo holds the address in little-endian order.
            address = new byte[]{(byte) (ip & 0xff), (byte) ((ip >> 8) & 0xff), (byte) ((ip >> 16) & 0xff), (byte) ((ip >> 24) & 0xff)};
        } else {
            address = new byte[]{127, 0, 0, 1};
        }
        // DhcpInfo.netmask is little-endian too, and reverseBytes makes it big-endian: 0x00FFFFFF
        // becomes 0xFFFFFF00. With no mask, /24 is assumed.
        long maskBits = mask != 0 ? Integer.toUnsignedLong(Integer.reverseBytes(mask)) : 0xFFFFFF00L;
        network_ip = ((address[0] & 0xffL) << 24) | ((address[1] & 0xffL) << 16) | ((address[2] & 0xffL) << 8) | (address[3] & 0xffL);
        network_start = (network_ip & maskBits) + 1;
        network_end = (network_ip | (~maskBits & 0xFFFFFFFFL)) - 1;
        try {
            // The URL update runs on a new thread.
            new Thread(new FtpUrlUpdater(this, InetAddress.getByAddress(address))).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void genKeysAndShowProgressDiag(boolean startServerOnFinish) {
        // A dialog that cannot be cancelled stays up while KeyGenerationTask builds the keys; the
        // task receives the dialog and whether to start the server afterwards.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Generating keys...");
        dialog.setCancelable(false);
        dialog.show();
        new KeyGenerationTask(this, dialog, startServerOnFinish).execute();
    }

    /**
     * MODE_PRIVATE overwrites an existing file and keeps it readable only by this app.
     */
    public FileOutputStream buildPublickeyOutStream() throws IOException {
        return openFileOutput(PUBLIC_KEY_FILE, Context.MODE_PRIVATE);
    }

    public FileOutputStream buildPrivatekeyOutStream() throws IOException {
        return openFileOutput(PRIVATE_KEY_FILE, Context.MODE_PRIVATE);
    }

    /**
     * MD5 and SHA-256 fingerprints of the stored public key; none while it is not made yet.
     */
    public void calcPubkeyFingerprints() {
        File keyFile = getFileStreamPath(PUBLIC_KEY_FILE);
        // A missing or empty key file clears both fingerprints.
        if (!keyFile.exists() || keyFile.length() == 0) {
            pubKeyFingerprintMd5 = null;
            pubKeyFingerprintSha256 = null;
            return;
        }
        try {
            byte[] key = new byte[(int) keyFile.length()];
            FileInputStream in = new FileInputStream(keyFile);
            int read = 0;
            // read can return fewer bytes than asked for, so the loop goes on until the array is
            // full or the stream ends with -1.
            while (read < key.length) {
                int n = in.read(key, read, key.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            pubKeyFingerprintMd5 = fingerprint("MD5", key);
            pubKeyFingerprintSha256 = fingerprint("SHA-256", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins lower-case hex pairs with ':'. Bytes 0x0a and 0xff give "0a:ff"; MD5's 16 bytes make
     * 47 characters and SHA-256's 32 bytes make 95.
     */
    private static String fingerprint(String algorithm, byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(String.format("%02x", digest[i]));
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------------------------------
    // Billing and ads

    public void onRemoveAdButtonClicked(String sku) {
        if (mHelper == null) {
            complain("In-app billing is not ready.");
            return;
        }
        // The wait screen shows before the flow starts; if another billing operation is already
        // running, it is taken down again.
        setWaitScreen(true);
        try {
            mHelper.launchPurchaseFlow(this, sku, RC_PURCHASE, new PurchaseFinishedListener(this), DEVELOPER_PAYLOAD);
        } catch (BillingHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
            setWaitScreen(false);
        }
    }

    boolean verifyDeveloperPayload(Purchase purchase) {
        return purchase != null && DEVELOPER_PAYLOAD.equals(purchase.getDeveloperPayload());
    }

    /**
     * Logs and shows the message; billing calls this from its own threads too.
     */
    public void complain(String message) {
        Log.e("InAppPurchase", message);
        runOnUiThread(new ToastRunnable(message));
    }

    class ToastRunnable implements Runnable {
        final String message;

        ToastRunnable(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // A finishing activity shows no toast.
            if (!isFinishing()) {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    void setWaitScreen(boolean on) {
        if (on) {
            // Created once and reused, and not shown while the activity is finishing.
            if (waitDialog == null) {
                waitDialog = new ProgressDialog(this);
                waitDialog.setMessage("Please wait...");
                waitDialog.setCancelable(false);
            }
            if (!isFinishing()) {
                waitDialog.show();
            }
        } else if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    void saveData() {
        editor.putBoolean("isAdRemoved", isAdRemoved);
        editor.apply();
    }

    void loadData() {
        isAdRemoved = sharedPreferences.getBoolean("isAdRemoved", false);
        // A stored removal hides the ad views at once.
        if (isAdRemoved) {
            removeAds();
        }
    }

    /**
     * Hides every ad and remove-ads entry; the promoted icon on the desktop becomes an empty cell.
     */
    void removeAds() {
        iv_remove_ads.setVisibility(View.GONE);
        findViewById(R.id.tv_remove_ads).setVisibility(View.GONE);
        // Dropping the interstitial makes checkAndShowAd and requestNewInterstitial do nothing.
        mInterstitialAd = null;
        List<ViewItem> adItems = ViewItem.getAdsItem("Desktop");
        for (int i = 0; i < adItems.size(); i++) {
            // Ad cells become empty cells in place, which keeps the grid positions.
            adItems.get(i).type = "AppEmpty";
            adItems.get(i).label = "";
            adItems.get(i).save();
        }
        // The grid is redrawn only if a cell changed.
        if (adItems.size() > 0) {
            desktopView.refreshAppGrid();
        }
    }

    void requestNewInterstitial() {
        if (mInterstitialAd != null) {
            // With no interstitial, as after removeAds, no ad is requested.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    // ---------------------------------------------------------------------------------------
    // Inner classes

    /**
     * Shows the GSM signal level in the taskbar.
     */
    class PhoneStateCallback extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int[] levels = {R.drawable.signal_0, R.drawable.signal_1, R.drawable.signal_2, R.drawable.signal_3, R.drawable.signal_4};
            // getLevel returns 0 to 4, so level 3 selects signal_3; the clamp keeps any other
            // value inside the array.
            int level = signalStrength.getLevel();
            iv_gsmSignalInfo.setImageResource(levels[Math.max(0, Math.min(level, levels.length - 1))]);
        }
    }

    /**
     * Rows of the action centre's notification list: app icon, title and text.
     */
    class NotificationListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return notificationList.size();
        }

        @Override
        public Object getItem(int position) {
            return notificationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NotificationRow row;
            // Rows are built in code once and then recycled; the holder kept in the tag saves the
            // view lookups.
            if (convertView == null) {
                LinearLayout layout = new LinearLayout(MainActivity.this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                int padding = (int) LauncherUtils.convertDpToPixel(8, MainActivity.this);
                layout.setPadding(padding, padding, padding, padding);
                row = new NotificationRow();
                row.icon = new ImageView(MainActivity.this);
                int size = (int) LauncherUtils.convertDpToPixel(32, MainActivity.this);
                layout.addView(row.icon, new LinearLayout.LayoutParams(size, size));
                LinearLayout texts = new LinearLayout(MainActivity.this);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(padding, 0, 0, 0);
                row.title = new TextView(MainActivity.this);
                row.title.setTextColor(Color.WHITE);
                row.text = new TextView(MainActivity.this);
                row.text.setTextColor(Color.LTGRAY);
                texts.addView(row.title);
                texts.addView(row.text);
                // Weight 1 with zero width lets the text column take the rest of the row.
                layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                layout.setTag(row);
                convertView = layout;
            } else {
                row = (NotificationRow) convertView.getTag();
            }
            NotificationInfo info = notificationList.get(position);
            // A recycled bitmap cannot be drawn, so the app's icon from the package manager is
            // used instead.
            if (info.icon != null && !info.icon.isRecycled()) {
                row.icon.setImageBitmap(info.icon);
            } else {
                row.icon.setImageDrawable(getAppIcon(info.pack, null));
            }
            row.title.setText(info.tv_title);
            row.text.setText(info.tv_text);
            return convertView;
        }
    }

    /**
     * View holder stored as each row's tag.
     */
    static class NotificationRow {
        ImageView icon;
        TextView title;
        TextView text;
    }
}
