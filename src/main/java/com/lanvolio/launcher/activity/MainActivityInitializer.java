/*
 * Runs MainActivity's main setup in one pass, writing its results into the activity's
 * package-visible fields; it touches views, so it must run on the UI thread. It loads the user
 * picture and the icon background from the package that LauncherUtils reports, configures the
 * drawer, starts billing setup on a new thread, and applies the saved taskbar, start menu and
 * widget state. It also registers receivers for preferences, EventBus, signal strength and system
 * settings changes. Some steps must stay in order: createModifiedWidgetsArrayList runs before the
 * pager adapter that reads its list, and arrangeDesktopItemsList comes last. Every listener gets
 * this initializer rather than the activity.
 */
package com.lanvolio.launcher.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvolio.launcher.adapter.SectionedAppSection;
import com.lanvolio.launcher.adapter.WidgetsPagerAdapter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.StartMenuAppInfoDao;
import com.lanvolio.launcher.data.weather.GpsTracker;
import com.lanvolio.launcher.prefs.PrefsProvider;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;
import com.lanvolio.launcher.util.SettingsApplier;
import com.lanvolio.launcher.util.VolumeSettingsObserver;

import app.desktop.widget.WidgetUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;

class MainActivityInitializer implements Runnable {
    final MainActivity mainActivity;
    /**
     * Same reference as mainActivity; both names are kept for the helper classes that receive this
     * initializer.
     */
    final MainActivity activity;
    final SwipeMenuListView notificationList;
    final ImageView settingsIcon;
    final ImageView removeAdsIcon;


    MainActivityInitializer(MainActivity mainActivity, SwipeMenuListView notificationList, ImageView settingsIcon, ImageView removeAdsIcon) {
        this.mainActivity = mainActivity;
        this.activity = mainActivity;
        this.notificationList = notificationList;
        this.settingsIcon = settingsIcon;
        this.removeAdsIcon = removeAdsIcon;
    }


    @Override
    public void run() {
        // Nothing loads when no picture path is saved or the activity is already finishing; the
        // try also keeps a failed image load from aborting the rest of setup.
        String userImage = LauncherPreferences.getUserPicPath(mainActivity);
        if (userImage != null && !userImage.isEmpty() && !mainActivity.isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(mainActivity)
                        .load(userImage)
                        .thumbnail(0.2f)
                        .into((CircleImageView) mainActivity.findViewById(R.id.iv_userName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Resources are read from the package LauncherUtils returns; a missing package throws and
        // is caught, so only the icon background is skipped.
        mainActivity.pkgeName = LauncherUtils.getPkgName(mainActivity);
        if (mainActivity.pkgeName != null) {
            try {
                mainActivity.resources = mainActivity.getPackageManager().getResourcesForApplication(mainActivity.pkgeName);
                // getIdentifier returns 0 when that package has no "blank" drawable, and that id
                // is then passed on to getBitmapFromPKG.
                mainActivity.bg_id = mainActivity.resources.getIdentifier("blank", "drawable", mainActivity.pkgeName);
                mainActivity.desktopView.setIconBg(WidgetUtils.drawableToBitmap(mainActivity, WidgetUtils.getBitmapFromPKG(mainActivity, mainActivity.pkgeName, mainActivity.bg_id), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Created only once; later runs reuse the existing tracker.
        if (mainActivity.gps == null) {
            mainActivity.gps = new GpsTracker(mainActivity);
        }

        ((SubsamplingScaleImageView) mainActivity.findViewById(R.id.iv_bg)).setPanEnabled(false);
        ((SubsamplingScaleImageView) mainActivity.findViewById(R.id.iv_bg)).setZoomEnabled(false);

        // No toolbar is passed, so the toggle only tracks drawer state, and syncState aligns it
        // with whether the drawer is already open.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(mainActivity, mainActivity.mDrawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mainActivity.mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        mainActivity.openDesiredNotificationActivity();

        Log.d("InAppPurchase", "Creating IAB helper.");
        // Billing setup runs on its own thread, so the steps below do not wait for it.
        new Thread(new InAppBillingSetupRunnable(this)).start();

        // Restores the saved ad counter; it is 0 on first run.
        mainActivity.count = mainActivity.sharedPreferences.getInt("adCount", 0);
        mainActivity.loadListView();
        mainActivity.initAppWidget();
        SettingsApplier.apply();

        // Clear all, and blur when enabled, are shown only from KitKat on; below that both keep
        // their layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mainActivity.findViewById(R.id.tv_clearAll).setVisibility(View.VISIBLE);
            if (LauncherPreferences.getBlurEnabled(mainActivity)) {
                mainActivity.findViewById(R.id.blurView).setVisibility(View.VISIBLE);
            }
        }

        mainActivity.rl_recent_thumbs.setOnLongClickListener(new RecentAppLongClickListener(this));
        // Key generation runs once: the flag defaults to true and is then saved as false, with
        // apply writing it in the background.
        if (mainActivity.sharedPreferences.getBoolean("generateKey", true)) {
            mainActivity.genKeysAndShowProgressDiag(true);
            mainActivity.editor.putBoolean("generateKey", false);
            mainActivity.editor.apply();
        }

        PrefsProvider.getPrefs(mainActivity.getBaseContext()).registerOnSharedPreferenceChangeListener(mainActivity.prefsChangeListener);
        mainActivity.calcPubkeyFingerprints();
        EventBus.getDefault().register(mainActivity);

        LauncherUtils.setSoundLevel(mainActivity, mainActivity.iv_volume);
        // An inner class instance, so it is bound to this activity; it is registered below only
        // when a telephony service exists.
        mainActivity.mPhoneStatelistener = mainActivity.new PhoneStateCallback();

        mainActivity.mTelephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        if (mainActivity.mTelephonyManager != null) {
            mainActivity.mTelephonyManager.listen(mainActivity.mPhoneStatelistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        mainActivity.mSettingsContentObserver = new VolumeSettingsObserver(mainActivity, new Handler(), mainActivity.iv_volume);
        // Observes all of Settings.System, descendants included, so that volume changes reach the
        // volume icon.
        mainActivity.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mainActivity.mSettingsContentObserver);

        // The widget list must be loaded and rebuilt before the pager adapter is created, because
        // the adapter is built on modifiedWidgetsArrayList.
        mainActivity.widgetIdsList = mainActivity.widgetIdsDAO.getAll();
        mainActivity.createModifiedWidgetsArrayList();
        mainActivity.widgetsViewPagerAdapter = new WidgetsPagerAdapter(mainActivity, mainActivity.modifiedWidgetsArrayList, false);
        mainActivity.widgets_view_pager.setAdapter(mainActivity.widgetsViewPagerAdapter);
        // Keeps two pages on each side of the current one alive.
        mainActivity.widgets_view_pager.setOffscreenPageLimit(2);
        mainActivity.widgets_view_pager.setOnTouchListener(new WidgetPagerTouchListener(this));
        mainActivity.findViewById(R.id.tv_widgets).setOnClickListener(new AddWidgetClickListener(this));
        TextView tvRemoveWidget = (TextView) mainActivity.findViewById(R.id.tv_remove_widget);
        tvRemoveWidget.setOnClickListener(new RemoveWidgetClickListener(this, tvRemoveWidget));

        // The drawable id is stored as a string; a positive id applies colors plus that drawable
        // from the package's resources, with "#000206" as the taskbar default.
        String taskbarColorID = mainActivity.sharedPreferences.getString("taskbar_drawable_id", "");
        if (taskbarColorID != null && !taskbarColorID.isEmpty() && Integer.parseInt(taskbarColorID) > 0) {
            PackageManager pm = mainActivity.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(LauncherUtils.getPkgName(mainActivity));
                mainActivity.changeTaskBarAndStartMenuColor(Color.parseColor(mainActivity.sharedPreferences.getString("taskbar_color", "#000206")),
                        Color.parseColor(mainActivity.getTaskbarColor()),
                        resources.getDrawable(Integer.parseInt(taskbarColorID)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!mainActivity.sharedPreferences.getString("taskbar_color", "").isEmpty() && !mainActivity.sharedPreferences.getString("startmenu_color", "").isEmpty()) {
            mainActivity.changeTaskBarAndStartMenuColor(Color.parseColor(mainActivity.sharedPreferences.getString("taskbar_color", "#000206")), Color.parseColor(mainActivity.getTaskbarColor()), null);
        }

        // Height is changed only if one was saved; otherwise the layout value stays.
        if (!mainActivity.sharedPreferences.getString("taskbar_height", "").isEmpty()) {
            mainActivity.setTaskbarHeight();
        }

        mainActivity.startMenuDAO = new StartMenuAppInfoDao();
        mainActivity.sectionAdapter = new SectionedRecyclerViewAdapter();
        // The start menu grid starts with a single section keyed "life_at_a_glance".
        mainActivity.sectionAdapter.addSection("life_at_a_glance", new SectionedAppSection(mainActivity, mainActivity.getString(R.string.life_at_a_glance), mainActivity.getLifeAtGlanceList()));

        RecyclerView rv = (RecyclerView) mainActivity.findViewById(R.id.rv_sectioned);
        GridLayoutManager layoutManager = new GridLayoutManager(mainActivity, 2);
        // Two columns, with the span size lookup deciding how many columns each item uses.
        layoutManager.setSpanSizeLookup(new WidgetSpanSizeLookup(this));
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mainActivity.sectionAdapter);

        mainActivity.showBrightness();
        notificationList.setAdapter(mainActivity.notificationAdapter);
        notificationList.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
        notificationList.setOnSwipeListener(new NotificationSwipeListener(this));
        notificationList.setOnItemClickListener(new NotificationClickListener(this));
        // Battery setup runs after 2000 ms and GPS sync after 6000 ms, both posted through
        // grid_layout so they run on the UI thread after this pass.
        mainActivity.grid_layout.postDelayed(new BatteryInitRunnable(this), 2000);
        mainActivity.grid_layout.postDelayed(new GpsSyncRunnable(this), 6000);

        mainActivity.findViewById(R.id.iv_menu).setOnClickListener(new StartMenuTextToggleListener(this));
        mainActivity.findViewById(R.id.tv_menu).setOnClickListener(new StartMenuTextClickListener(this));
        mainActivity.findViewById(R.id.ll_date_time).setOnClickListener(new CalendarToggleListener(this));
        mainActivity.findViewById(R.id.ll_date_time).setOnLongClickListener(new DateSettingsLongClickListener(this));
        mainActivity.start.setOnClickListener(new ToggleStartMenuClickListener(this));
        mainActivity.startMenu.setOnClickListener(new HideStartMenuClickListener(this));
        mainActivity.iv_action_center.setOnClickListener(new ToggleActionCenterClickListener(this));
        mainActivity.ll_action_center.setOnClickListener(new HideActionCenterClickListener(this));
        mainActivity.ll_hidden_icons.setOnClickListener(new HideHiddenIconsClickListener(this));
        mainActivity.msgs.setOnClickListener(new MessageAppClickListener(this));
        mainActivity.msgs.setOnLongClickListener(new MessageAppLongClickListener(this));
        mainActivity.call.setOnClickListener(new CallAppClickListener(this));
        mainActivity.call.setOnLongClickListener(new CallAppLongClickListener(this));
        mainActivity.chrome.setOnClickListener(new ChromeAppClickListener(this));
        mainActivity.chrome.setOnLongClickListener(new ChromeAppLongClickListener(this));
        mainActivity.folder_opened.setOnClickListener(new ShowHideFragmentClickListener(this));
        mainActivity.iv_file_explorer.setOnClickListener(new StoragePermissionClickListener(this));
        mainActivity.tv_file_explorer.setOnClickListener(new StoragePermissionClickListener2(this));
        settingsIcon.setOnClickListener(new MenuSettingsClickListener(this));
        mainActivity.findViewById(R.id.tv_settings).setOnClickListener(new MenuOpenSettingsClickListener(this));
        removeAdsIcon.setOnClickListener(new RemoveAdClickListener(this));
        mainActivity.findViewById(R.id.tv_remove_ads).setOnClickListener(new RemoveAdButtonClickListener(this));
        mainActivity.findViewById(R.id.tv_power).setOnClickListener(new PrimaryDialogClickListener(this));
        mainActivity.findViewById(R.id.iv_power).setOnClickListener(new SecondaryDialogClickListener(this));
        mainActivity.tv_userName.setOnClickListener(new UsernameDialogClickListener(this));
        mainActivity.findViewById(R.id.iv_userName).setOnClickListener(new PickImageClickListener(this));
        mainActivity.findViewById(R.id.iv_search).setOnClickListener(new ShowKeyboardClickListener(this));
        mainActivity.findViewById(R.id.tv_search).setOnClickListener(new StartMenuTextClickListener2(this));
        // Desktop items are arranged last, after all views, adapters and listeners are in place.
        mainActivity.arrangeDesktopItemsList();
    }

}
