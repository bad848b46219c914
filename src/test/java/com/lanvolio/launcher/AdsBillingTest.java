/*
 * Drives the launcher end to end under Robolectric through real clicks, broadcasts and shadow
 * lookups, then reads preferences, shadows and static launcher state such as
 * MainActivity.isAdRemoved and ViewItem's ad items. Each test starts a StubServer through
 * Device.serve. The after-step resets the static billing and promoted-app state, so nothing
 * carries from one test into the next. Much of the work is posted or runs in the background, so
 * waitFor polls a condition between looper idles and fails with "timed out" when the condition
 * never holds.
 */
package com.lanvolio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.activity.SplashActivity;
import com.lanvolio.launcher.activity.ThemesActivity;
import com.lanvolio.launcher.broadcasts.ThemeBroadCast;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.fireBase.MyFirebaseMessagingService;
import com.lanvolio.launcher.util.LauncherPreferences;
import com.lanvolio.launcher.util.LauncherUtils;
import com.obrenia.ilauncherteam.Main2Activity;
import com.obrenia.ilauncherteam.common.MyApp;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;
import com.squareup.picasso.PicassoProvider;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Ads on the AdMob stand-in, the remove-ads purchase on the billing stand-in, the rate / more-apps
 * shell, boot and theme receivers and push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {

    /** The theme app built from src/test/themeapp (its appfilter maps the calculator and camera). */
    private static final String THEME = "com.example.computer.theme";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Device.serve();
        // Registers Picasso's provider under the package-based authority it would have, so screens
        // that load images with Picasso can use it.
        Robolectric.setupContentProvider(PicassoProvider.class, Device.context().getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void stopServer() {
        // Both are static, so the owned items set through setOwned and the values put into
        // MainConfig.myApp would otherwise leak into the next test.
        InAppBillingService.reset();
        MainConfig.myApp = new MyApp();
        Device.stopServing(server);
    }

    /** Job 1: with ads on, banner, native ad, promoted icon and interstitial policy run on stand-ins serving none. */
    @Test
    public void adsRunOnTheStandInWhichServesNoneAndTheAppGoesOn() throws Exception {
        // Installs the apps whose Calculator and Camera rows the launch loop below clicks.
        Device.installApps();
        MainActivity main = Device.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        // The promoted app of the apps server lands on the desktop as an ad icon.
        waitFor(() -> ViewItem.getAdsItem("Desktop").size() == 1);

        // Interstitial policy: every app launch from the start menu counts under "adCount"; the
        // stand-in never loads an interstitial, so the sixth launch opens the app and shows nothing.
        RecyclerView apps = openAppList(main);
        // Kept so the check after the loop can tell whether any dialog appeared during the
        // launches.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 1; i <= 6; i++) {
            // Odd i launches the calculator and even i the camera: 1 calculator, 2 camera, and so
            // on up to 6 camera. Both rows are hit, and getNextStartedActivity proves that each
            // click started its app.
            appRow(apps, i % 2 == 0 ? "Camera" : "Calculator").performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull("launch " + i, started);
            assertEquals(i % 2 == 0 ? "com.example.camera" : "com.example.calculator", started.getComponent().getPackageName());
        }
        assertEquals(6, prefs.getInt("adCount", 0));
        // Compared by reference: any new dialog, whether an ad or an offer, would have replaced
        // the latest one.
        assertTrue("no ad and no remove-ads offer", ShadowDialog.getLatestDialog() == before);

        // Banner in the settings screen: shown in the ad container, removed when no ad is served.
        main.findViewById(R.id.tv_settings).performClick();
        // Only onCreate has run on this screen, so the banner can be checked in place before its
        // load outcome has been handled.
        ActivityController<LauncherSettingsActivity> settings = created(main, LauncherSettingsActivity.class);
        LinearLayout container = settings.get().findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        ViewGroup banner = settings.get().findViewById(R.id.layout_banner_admob);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue("the banner is in the ad container", banner.getParent() == container);
        // Once the screen has resumed and the looper has idled, the container has no children
        // left: the banner that got no ad was removed while the screen stays open.
        settings.start().resume().visible();
        Device.idle(500);
        assertEquals(0, container.getChildCount());
        assertFalse(settings.get().isFinishing());

        // Native ad and banner in the themes screen (desktop menu, Themes), likewise.
        Device.clickRow(Device.openDesktopMenu((DesktopView) main.findViewById(R.id.desktopView)), main.getString(R.string.themes));
        ActivityController<ThemesActivity> themes = created(main, ThemesActivity.class);
        assertTrue(((ViewGroup) themes.get().findViewById(R.id.layout_native_admob)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) themes.get().findViewById(R.id.layout_banner_admob)).getChildAt(0) instanceof AdView);
        themes.start().resume().visible();
        Device.idle(500);
        // The themes screen empties its ad container in the same way.
        assertEquals(0, ((ViewGroup) themes.get().findViewById(R.id.adContainer)).getChildCount());
        assertFalse(themes.get().isFinishing());
    }

    /** Job 2: the remove-ads button asks the store, which has nothing to sell; ads stay and the user is told. */
    @Test
    public void removeAdsUnpaidKeepsAdsAndTellsTheUser() throws Exception {
        MainActivity main = Device.start();
        main.findViewById(R.id.iv_remove_ads).performClick();
        Device.idle(500);
        // Compared with the billing class's own constant, so the user sees exactly that message.
        assertEquals(InAppBillingService.ITEM_UNAVAILABLE_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isAdRemoved);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_remove_ads).getVisibility());
        // Neither the static flag, nor the button, nor the stored preference changes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isAdRemoved", false));
        Dialog wait = ShadowDialog.getLatestDialog();
        // Null also counts as closed, since the wait dialog may never have been shown.
        assertTrue("the wait screen closes", wait == null || !wait.isShowing());

        // The ad container of the settings screen still shows.
        main.findViewById(R.id.tv_settings).performClick();
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adContainer).getVisibility());
    }

    /** Job 2: the store reports the item owned (test's own call): ads and the remove-ads buttons go. */
    @Test
    public void ownedRemoveAdsItemRemovesAdsAndHidesTheButtons() throws Exception {
        // The second argument is the payload. "remove_ads" is the one that verifies here, in
        // contrast with the next test.
        InAppBillingService.setOwned("no_ads", "remove_ads");
        MainActivity main = Device.start();
        // Gives the billing setup and the inventory query posted at startup time to finish.
        Device.idle(3000);
        assertTrue(MainActivity.isAdRemoved);
        assertEquals(View.GONE, main.findViewById(R.id.iv_remove_ads).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_remove_ads).getVisibility());
        // No ad icon is put on the desktop once ads are removed.
        assertEquals(0, ViewItem.getAdsItem("Desktop").size());

        main.findViewById(R.id.tv_settings).performClick();
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.adContainer).getVisibility());
        View banner = settings.findViewById(R.id.layout_banner_admob);
        // Either outcome passes: the screen may drop the banner layout or hide it.
        assertTrue("the banner is hidden", banner == null || !banner.isShown());
    }

    /** The purchase check stays in force: an owned item whose payload does not verify removes nothing. */
    @Test
    public void ownedItemWithAForeignPayloadDoesNotRemoveAds() throws Exception {
        // Same SKU, but a payload that does not verify.
        InAppBillingService.setOwned("no_ads", "someone else");
        MainActivity main = Device.start();
        Device.idle(3000);
        assertFalse(MainActivity.isAdRemoved);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_remove_ads).getVisibility());
    }

    /**
     * Installing the promoted app from its desktop ad icon: the icon becomes the app, ads go off
     * for the days the promotion names, and come back when that period's alarm goes off.
     */
    @Test
    public void installingThePromotedAppGivesItsAdFreeDays() throws Exception {
        MainActivity main = Device.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        waitFor(() -> ViewItem.getAdsItem("Desktop").size() == 1);
        Device.idle(500);
        ViewItem ad = ViewItem.getAdsItem("Desktop").get(0);
        DesktopView desktop = main.findViewById(R.id.desktopView);
        // Taps five pixels inside the icon's top-left corner (xP, yP), so the hit lands on the ad
        // icon.
        tap(desktop, ad.xP + 5, ad.yP + 5);
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The period offered here is 1 day; the end-time check further down relies on that.
        assertTrue(shadowOf(install).getMessage().toString().contains("remove ads for 1 day(s)"));
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        // Confirming opens the store page for the ad's package through the market scheme.
        assertEquals("market://details?id=" + ad.pkg, shadowOf(main).getNextStartedActivity().getData().toString());

        Device.install(ad.pkg, "Promoted app");
        // Sends by hand the PACKAGE_ADDED broadcast the system would send on install; the
        // launcher's reaction is awaited with waitFor.
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.pkg)));
        waitFor(() -> !prefs.getBoolean("isAdEnabled", true));
        assertEquals(0, ViewItem.getAdsItem("Desktop").size());
        // The ad icon is replaced by exactly one icon carrying the installed app's label.
        assertEquals(1, ViewItem.getItemByLabel("Promoted app", "Desktop").size());
        main.findViewById(R.id.tv_settings).performClick();
        assertEquals(View.GONE, Device.next(main, LauncherSettingsActivity.class).findViewById(R.id.adContainer).getVisibility());

        // The period ends one day on, where its alarm is set.
        long endTime = prefs.getLong("adFreeEndTime", 0);
        long day = 24 * 60 * 60 * 1000L;
        // The end must lie one day after now, within ten minutes either way. For example, with now
        // at 0 an end of 86,400,000 ms passes; the slack covers the time the test itself takes.
        assertTrue(Math.abs(endTime - System.currentTimeMillis() - day) < 10 * 60 * 1000L);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm end = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull("no end-of-period alarm", end);
        // The next scheduled alarm is set for exactly the stored end time.
        assertEquals(endTime, end.getTriggerAtMs());
        // The day has passed (the stored end moved a day back stands for it): the alarm brings the
        // ads back.
        prefs.edit().putLong("adFreeEndTime", endTime - day).commit();
        shadowOf(alarms).fireAlarm(end);
        Device.idle(100);
        assertTrue(prefs.getBoolean("isAdEnabled", false));
    }

    /** Job 3: the obrenia screens with their layouts, the rate dialog and the more-apps dialog. */
    @Test
    public void rateDialogMoreAppsAndTheShellScreens() throws Exception {
        com.obrenia.ilauncherteam.SplashActivity splash =
                Robolectric.buildActivity(com.obrenia.ilauncherteam.SplashActivity.class).setup().get();
        // The shell splash finishes itself during setup, so it is already finishing when it is
        // returned.
        assertTrue(splash.isFinishing());

        com.obrenia.ilauncherteam.MainActivity shell =
                Robolectric.buildActivity(com.obrenia.ilauncherteam.MainActivity.class).setup().get();
        assertTrue(((ViewGroup) shell.findViewById(R.id.layout_banner_admob)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) shell.findViewById(R.id.layout_native_admob)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, shell.findViewById(R.id.view_spl).getVisibility());

        // Back: the third press brings the rate dialog; two stars asks for mail feedback.
        shell.onBackPressed();
        shell.onBackPressed();
        // The first two presses show nothing.
        assertNull(ShadowDialog.getLatestDialog());
        shell.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // imageview2 is the second star, and a low rating gets the improvement line in txtStatus.
        rate.findViewById(Utility.getIdView(shell, "imageview2")).performClick();
        assertEquals("I will always improve the app.", ((TextView) rate.findViewById(Utility.getIdView(shell, "txtStatus"))).getText().toString());
        rate.findViewById(Utility.getIdView(shell, "btnSubmit")).performClick();
        // Submitting a low rating opens a chooser wrapping a mailto intent instead of the store.
        Intent mail = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("mailto", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());

        // Four more presses: the dialog again; five stars opens the store page and ends the prompts.
        for (int i = 0; i < 4; i++) {
            // Brings the total to seven presses, and the dialog shows again on the last one.
            shell.onBackPressed();
        }
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Five stars (imageview5) and then submit.
        rate.findViewById(Utility.getIdView(shell, "imageview5")).performClick();
        rate.findViewById(Utility.getIdView(shell, "btnSubmit")).performClick();
        Intent store = shadowOf(shell).getNextStartedActivity();
        assertEquals("market://details?id=" + shell.getPackageName(), store.getData().toString());
        assertFalse(rate.isShowing());

        // More apps: the promoted app the remote config named; its download button opens the store.
        MainConfig.myApp.setApp_name("Notes Pro");
        MainConfig.myApp.setPkg_name("com.example.notespro");
        MainConfig.myApp.setUrl_icon(server.address() + "/missing.png");
        MainConfig.myApp.setUrl_cover(server.address() + "/missing.png");
        clickButton(shell, shell.getString(R.string.more_apps));
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        assertEquals("Notes Pro", ((TextView) more.findViewById(Utility.getIdView(shell, "txt_app_name"))).getText().toString());
        more.findViewById(Utility.getIdView(shell, "btn_download")).performClick();
        // The download button uses the package name set above.
        assertEquals("market://details?id=com.example.notespro", shadowOf(shell).getNextStartedActivity().getData().toString());

        // Next: the second screen with its own layout.
        clickButton(shell, "Next");
        Main2Activity second = Device.next(shell, Main2Activity.class);
        assertNotNull(second.findViewById(R.id.view_other));
        // view_other exists in this layout but starts hidden.
        assertEquals(View.GONE, second.findViewById(R.id.view_other).getVisibility());
    }

    /** Job 4: the boot broadcast starts the launcher while "start on boot" is on, not when it is off. */
    @Test
    public void bootStartsTheLauncherOnlyWithStartOnBootOn() throws Exception {
        Application app = (Application) Device.context();
        // Sent through the application, so the boot receiver runs as it would for the system's
        // broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle(100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("boot did not start the launcher", started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a non-activity context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The settings toggle turns it off.
        MainActivity main = Device.start();
        main.findViewById(R.id.tv_settings).performClick();
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        ToggleButton toggle = settings.findViewById(R.id.cb_start_launcher);
        // Start on boot is on by default.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(LauncherPreferences.getStartLauncherEnabled(app));
        // Cleared so the null check below sees only what the second boot broadcast started.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.idle(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Job 5: a theme app's broadcast. As written the receiver acts only up to API 21: on this
     * SDK it starts nothing; on API 21 it launches the splash with the theme, which applies the
     * theme's icons to the desktop.
     */
    @Test
    public void themeBroadcastFromAThemeAppAppliesItsIcons() throws Exception {
        Device.installApps();
        installTheme();
        Application app = (Application) Device.context();
        Intent broadcast = new Intent(ThemeBroadCast.Action).putExtra("pkgname", THEME);

        app.sendBroadcast(broadcast);
        Device.idle(100);
        assertNull("acts only up to API 21", shadowOf(app).getNextStartedActivity());

        // The launcher runs with the calculator on its desktop (start menu, "Add to desktop").
        ActivityController<MainActivity> controller = Device.startController();
        MainActivity main = controller.get();
        RecyclerView apps = openAppList(main);
        // A long press opens the app's popup, and its Add to desktop entry puts one calculator
        // icon on the desktop.
        appRow(apps, "Calculator").performLongClick();
        latestPopupContent().findViewById(R.id.tv_add_desktop).performClick();
        Device.idle(500);
        assertEquals(1, ViewItem.getItemByLabel("Calculator", "Desktop").size());

        // SDK_INT is saved and forced to 21 so the receiver's acting branch runs. The finally
        // block restores it; otherwise later tests would run as API 21.
        int sdk = Build.VERSION.SDK_INT;
        Intent splashIntent;
        Intent mainIntent;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
            app.sendBroadcast(broadcast);
            Device.idle(100);
            splashIntent = shadowOf(app).getNextStartedActivity();
            assertNotNull("the receiver did not start the launcher", splashIntent);
            assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
            // The theme package reaches the splash under the extra "pkgeName".
            assertEquals(THEME, splashIntent.getStringExtra("pkgeName"));
            // The splash is built from the very intent the receiver sent. After idling, it hands
            // on to MainActivity.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
            Device.idle(5000);
            mainIntent = shadowOf(splash).getNextStartedActivity();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // Delivered to the running MainActivity as a new intent rather than as a new instance, so
        // the desktop that already holds the calculator applies the theme.
        controller.newIntent(mainIntent);
        Device.idle(1000);

        assertEquals(THEME, LauncherUtils.getPkgName(main));
        ViewItem calculator = ViewItem.getItemByLabel("Calculator", "Desktop").get(0);
        assertTrue(calculator.useTheme);
        assertEquals(THEME, calculator.themePackage);
        // theme_calculator is the drawable name the theme maps the calculator to.
        assertEquals("theme_calculator", calculator.themeResIdName);
        ViewItem thisPc = ViewItem.getItemByLabel(main.getString(R.string.this_pc), "Desktop").get(0);
        // This PC has no mapping in the theme, so it is drawn with the mask instead.
        assertTrue(thisPc.useMask);
        DesktopItem shown = null;
        // Checks the view's own item list too, so the icon on screen, not only the stored item,
        // uses the theme.
        for (DesktopItem item : ((DesktopView) main.findViewById(R.id.desktopView)).mViews) {
            if ("Calculator".equals(item.label)) {
                shown = item;
            }
        }
        assertEquals("theme_calculator", shown.themeResIdName);
    }

    /** Job 6: a push message becomes a notification, and the launcher opens the screen it names on its next start. */
    @Test
    public void pushMessageNotifiesAndOpensItsScreenOnTheNextStart() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle message = new Bundle();
        message.putString("gcm.n.title", "New themes");
        message.putString("gcm.n.body", "Fresh themes are in");
        message.putString("screen", "themes");
        // The gcm.n. keys are the notification title and body that RemoteMessage reads from the
        // bundle; "screen" is a plain data field.
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New themes", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Fresh themes are in", shadowOf(posted.get(0)).getContentText().toString());
        // The named screen is stored at this point, not opened.
        assertEquals("themes", LauncherPreferences.getScreen(Device.context()));

        MainActivity main = Device.start();
        Intent opened = null;
        // Drains every started intent and keeps the last one aimed at ThemesActivity, since the
        // start may launch other screens as well.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            if (next.getComponent() != null && ThemesActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        assertNotNull("the themes screen was not opened", opened);
        assertTrue(opened.getBooleanExtra("isThemeActivity", false));
        // Cleared once used, so later starts do not open it again.
        assertEquals("", LauncherPreferences.getScreen(main));

        // A theme-count message stores the count and posts nothing.
        Bundle count = new Bundle();
        count.putString("gcm.n.title", "t");
        count.putString("count", "12");
        service.onMessageReceived(new RemoteMessage(count));
        assertEquals("12", LauncherPreferences.getThemeCount(main));
        // The notification total stays at 1.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    // ------------------------------------------------------------------------------------------

    /** The activity the given one started last, only created (its posted work not yet run). */
    private static <T extends Activity> ActivityController<T> created(Activity from, Class<T> type) {
        // Consumes the next started intent and fails when it targets another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Only create() is run; the caller drives start and resume itself.
        return Robolectric.buildActivity(type, next).create();
    }

    /** Builds the theme app from src/test/themeapp with aapt and installs it with its resources. */
    private static void installTheme() throws Exception {
        File apk = File.createTempFile("theme", ".apk");
        // Needs aapt on the path and the framework resources at that fixed location. A non-zero
        // exit fails the test.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/themeapp/AndroidManifest.xml",
                "-S", "src/test/themeapp/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        assertEquals("aapt", 0, aapt.waitFor());
        Device.install(THEME, "Example theme");
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources own = Device.context().getResources();
        // Registers the Resources built from the apk under the theme's package, so lookups of that
        // package's resources find the theme's drawables.
        ShadowPackageManager.resources.put(THEME, new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
    }

    /** A tap on the desktop at that point, as a finger makes it. */
    private static void tap(DesktopView desktop, int x, int y) {
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Down and then up at the same point, fed straight to the view's touch listener, with
            // down time, event time and meta state all 0.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, x, y, 0);
            desktop.onTouch(desktop, event);
            event.recycle();
        }
        // A click follows the touch pair, then a short idle lets the click's work run.
        desktop.performClick();
        Device.idle(100);
    }

    private static View latestPopupContent() {
        // The latest popup shown in the app, such as the long-press menu.
        android.widget.PopupWindow popup = shadowOf((Application) Device.context()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup.getContentView();
    }

    private static RecyclerView openAppList(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.start).performClick();
        Device.idle(1000);
        RecyclerView apps = main.findViewById(R.id.rv_app_list);
        // Waits until the list has laid out a Camera row, a sign the app list has loaded.
        waitFor(() -> appRow(apps, "Camera") != null);
        return apps;
    }

    /**
     * Searches only the rows attached to the RecyclerView right now, so a row scrolled out of view
     * gives null.
     */
    private static View appRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
            // contentEquals is used because getText returns a CharSequence, not a String.
            if (name != null && label.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void clickButton(Activity activity, String text) {
        View button = findButton(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    /**
     * Searches depth first and returns the first Button, in child order, whose text matches.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 tries. Each try sleeps 100 ms on the test thread so background work can run,
        // then idles the main looper. The assert after the loop checks the condition once more.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Device.idle(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
