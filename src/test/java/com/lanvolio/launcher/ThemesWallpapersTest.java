/*
 * Runs the launcher's themes, icon packs, wallpapers, live wallpapers, lock screens, colours, help
 * pages and Play section under Robolectric, opening each screen from the launcher's own menus.
 * Results are checked mostly by exact pixel colours of the pictures the local StubServer returns.
 * Each test gets a new server and Picasso provider in startServer, and stopServer clears the
 * static billing and ad-removal state so one test's purchases do not reach the next. Network
 * answers come back on other threads, so the tests poll through waitFor. Child activities are
 * taken with Device.next, and their results are passed back by hand with receiveResult.
 */
package com.lanvolio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lanvolio.launcher.activity.ColorsActivity;
import com.lanvolio.launcher.activity.DemoActivity;
import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.LiveWallpaperActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.activity.SplashActivity;
import com.lanvolio.launcher.activity.ThemesActivity;
import com.lanvolio.launcher.background.BackgroundSelection;
import com.lanvolio.launcher.background.FullScreenViewActivity;
import com.lanvolio.launcher.background.WallpaperItem;
import com.lanvolio.launcher.computer.launcher.R;
import com.squareup.picasso.PicassoProvider;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Themes and icon packs, wallpapers, live wallpapers and lock screens, colours, help pages and the
 * start menu's Play section, each reached from the launcher's own menus against the stand-in
 * server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesWallpapersTest {

    /** The theme app the stand-in server lists (api/AppThemes/images); its icons are pure red and blue. */
    private static final String THEME = "com.example.computer.theme";
    /**
     * A desktop icon counts as themed when hasPixel finds one exact pixel of these colours
     * anywhere in its bitmap.
     */
    private static final int THEME_CALCULATOR = Color.RED;
    private static final int THEME_CAMERA = Color.BLUE;
    /** Colours of the stand-in server's pictures. */
    private static final int DEFAULT_THEME = 0xFF5A5A5A;
    private static final int THEME_PICTURE = 0xFFC83C3C;
    private static final int LAUNCHER_APP = 0xFF3C3CC8;
    private static final int GREEN_FIELD = 0xFF28A03C;
    private static final int BLUE_HILLS = 0xFF285AC8;
    private static final int LIVE_WALLPAPER = 0xFFC8C828;
    private static final int LOCK_SCREEN = 0xFF7828A0;
    private static final int NEW_APP = 0xFF28B4B4;
    private static final int NEW_GAME = 0xFFDC7828;

    /**
     * Created anew for each test in startServer and stopped in stopServer.
     */
    private StubServer server;
    /**
     * Set by start() so that launchFromTheme can deliver its intent to the same MainActivity
     * instead of creating another one.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        server = Device.serve();
        // Android creates the manifest's providers when the app starts; Robolectric only on request.
        Robolectric.setupContentProvider(PicassoProvider.class, Device.context().getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void stopServer() {
        Device.stopServing(server);
        // The billing service and MainActivity.isAdRemoved are static, so without these resets a
        // test's owned items or ad flag would carry into the next test.
        InAppBillingService.reset();
        MainActivity.isAdRemoved = false;
    }

    /** Job 1: the themes screen lists the server's themes; a theme not installed opens its store page, an installed one skins the desktop. */
    @Test
    public void themesScreenListsServerThemesAndAnInstalledThemeSkinsTheDesktop() throws Exception {
        Device.installApps();
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        addToDesktop(main, "Calculator");
        addToDesktop(main, "Camera");
        // Checking that the theme colour is absent before any theme is applied is what makes the
        // later true check prove that the theme changed the icon.
        assertFalse(hasPixel(icon(desktop, "Calculator"), THEME_CALCULATOR));

        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.themes));
        ThemesActivity themes = Device.next(main, ThemesActivity.class);
        RecyclerView grid = currentGrid(themes);
        // Waits until both rows exist and both pictures have finished loading. The test expects
        // Default at position 0 and the theme at position 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && imageOf(grid, 0) != null && imageOf(grid, 1) != null);
        assertEquals("Default", rowText(grid, 0));
        assertEquals(DEFAULT_THEME, imageOf(grid, 0).getPixel(0, 0));
        assertEquals(THEME, rowText(grid, 1));
        assertEquals(THEME_PICTURE, imageOf(grid, 1).getPixel(0, 0));

        // Not installed: the install dialog, whose "Yes" opens the store page.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking a theme that is not installed shows a dialog, and the latest AlertDialog
        // Robolectric recorded is that dialog.
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(themes.getString(R.string.install_app), shadowOf(install).getTitle().toString());
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handler run before the started activity is read.
        Device.idle(100);
        // getNextStartedActivity removes the intent it returns, so the next read on themes sees
        // only starts made after this one.
        assertEquals(Uri.parse("market://details?id=" + THEME), shadowOf(themes).getNextStartedActivity().getData());

        // Installed: the theme app starts, and it launches the launcher, which takes its icons.
        installTheme();
        // Once installTheme has run, the same row starts the theme app instead of showing the
        // dialog.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(THEME, shadowOf(themes).getNextStartedActivity().getComponent().getPackageName());
        // The test then plays the theme app's part by launching the launcher through the splash,
        // with the theme as referrer.
        launchFromTheme(main);
        assertTrue(hasPixel(icon(desktop, "Calculator"), THEME_CALCULATOR));
        assertTrue(hasPixel(icon(desktop, "Camera"), THEME_CAMERA));

        // Desktop menu > More apps: the same screen lists the launcher apps, without "Default".
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.more_apps));
        ThemesActivity apps = Device.next(main, ThemesActivity.class);
        RecyclerView appGrid = currentGrid(apps);
        // Exactly one row is expected because this list of launcher apps has no Default entry.
        waitFor(() -> appGrid.getAdapter().getItemCount() == 1 && imageOf(appGrid, 0) != null);
        assertEquals("com.example.desktop.launcher", rowText(appGrid, 0));
        assertEquals(LAUNCHER_APP, imageOf(appGrid, 0).getPixel(0, 0));
    }

    /** Job 2: one desktop icon takes another icon of the applied icon pack. */
    @Test
    public void changeIconPicksFromTheAppliedIconPack() throws Exception {
        // Marks these billing items as owned before the activity starts. stopServer resets this
        // afterwards.
        InAppBillingService.setOwned("no_ads", "remove_ads");
        Device.installApps();
        installTheme();
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        addToDesktop(main, "Calculator");
        // Change icon used before any pack is applied only shows the toast checked below, and no
        // picker opens.
        Device.clickRow(openItemMenu(desktop, "Calculator"), main.getString(R.string.change_foler_icon));
        assertEquals(main.getString(R.string.apply_theme_first), ShadowToast.getTextOfLatestToast());
        launchFromTheme(main);
        assertTrue(hasPixel(icon(desktop, "Calculator"), THEME_CALCULATOR));
        // After a restart the applied pack still gives its icons: to a new shortcut and to Change icon.
        main = start();
        desktop = main.findViewById(R.id.desktopView);
        addToDesktop(main, "Camera");
        assertTrue(hasPixel(icon(desktop, "Camera"), THEME_CAMERA));

        Device.clickRow(openItemMenu(desktop, "Calculator"), main.getString(R.string.change_foler_icon));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        GridView icons = (GridView) shadowOf(picker).getView();
        // The picker offers the pack's two icons. Their order is not assumed, so the loop finds
        // the theme_camera entry by its resource name.
        assertEquals(2, icons.getAdapter().getCount());
        int camera = -1;
        for (int i = 0; i < icons.getAdapter().getCount(); i++) {
            if ("theme_camera".equals(((com.lanvolio.launcher.data2.ThemeResource) icons.getAdapter().getItem(i)).themResIdName)) {
                camera = i;
            }
        }
        icons.performItemClick(null, camera, 0);
        // Gives the click's work time to close the picker and redraw the icon.
        Device.idle(500);
        assertFalse(picker.isShowing());
        // The Calculator icon now carries the camera colour, which proves that this one icon took
        // another icon from the pack.
        assertTrue(hasPixel(icon(desktop, "Calculator"), THEME_CAMERA));

        // The themes screen's "Default" entry gives every icon back its own picture.
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.themes));
        // Peeking leaves the intent queued for Device.next, while request is kept to hand
        // ThemesActivity's result back to main.
        Intent request = shadowOf(main).peekNextStartedActivity();
        ThemesActivity themes = Device.next(main, ThemesActivity.class);
        RecyclerView grid = currentGrid(themes);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Default theme applied", ShadowToast.getTextOfLatestToast());
        // The result reaches main only when it is passed back by hand, as main's activity result
        // for that request.
        shadowOf(main).receiveResult(request, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        Device.idle(500);
        // Neither theme colour remains on Calculator, so its own picture is back.
        assertFalse(hasPixel(icon(desktop, "Calculator"), THEME_CAMERA));
        assertFalse(hasPixel(icon(desktop, "Calculator"), THEME_CALCULATOR));
    }

    /**
     * Job 3: the album grid from the server (in the server's sorted order); one picture full
     * screen is saved, shared and set as the desktop wallpaper; then a gallery pick replaces it.
     */
    @Test
    public void serverWallpaperIsSavedSharedAndSetAndAGalleryPickReplacesIt() throws Exception {
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.wallpapers));
        // The desktop menu's Wallpapers row opens a popup menu, and that menu's own Wallpapers row
        // opens the album.
        Device.clickRow(desktop.wallpaperMenu.getMenu(), main.getString(R.string.wallpapers));
        // Kept so the album's result can be returned to main at the end.
        Intent albumRequest = shadowOf(main).peekNextStartedActivity();
        BackgroundSelection album = Device.next(main, BackgroundSelection.class);
        GridView grid = album.findViewById(R.id.grid_view);
        // Two items and a visible grid together mean the list has been fetched and shown. The
        // asserted order puts blue_hills.png before green_field.png.
        waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getVisibility() == View.VISIBLE);
        assertEquals("blue_hills.png", ((WallpaperItem) grid.getAdapter().getItem(0)).getImage());
        assertEquals("green_field.png", ((WallpaperItem) grid.getAdapter().getItem(1)).getImage());
        waitFor(() -> thumbnail(grid, 0) != null && thumbnail(grid, 1) != null);
        assertEquals(BLUE_HILLS, thumbnail(grid, 0).getPixel(0, 0));
        assertEquals(GREEN_FIELD, thumbnail(grid, 1).getPixel(0, 0));

        // Position 1 is green_field.png, so the full-screen view and every later check use
        // GREEN_FIELD.
        grid.performItemClick(null, 1, 1);
        Intent fullRequest = shadowOf(album).peekNextStartedActivity();
        FullScreenViewActivity full = Device.next(album, FullScreenViewActivity.class);
        // The test waits for the set-wallpaper button to become visible before it clicks anything
        // on this screen.
        waitFor(() -> full.findViewById(R.id.llSetWallpaper).getVisibility() == View.VISIBLE);

        // A save that fails (a file stands where the gallery folder goes) says so and closes its progress dialog.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), full.getString(R.string.app_name));
        // Creating a plain file at the folder's own path means the save cannot make that folder,
        // which drives the failure path.
        gallery.getParentFile().mkdirs();
        assertTrue(gallery.createNewFile());
        full.findViewById(R.id.llDownloadWallpaper).performClick();
        // The progress dialog is captured right after the click so the test can check that it
        // closes on failure.
        Dialog failing = ShadowDialog.getLatestDialog();
        waitFor(() -> full.getString(R.string.toast_saved_failed).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !failing.isShowing());
        // Removing the file lets the next save create the folder normally.
        assertTrue(gallery.delete());

        full.findViewById(R.id.llDownloadWallpaper).performClick();
        // The expected toast is the toast_saved text with # replaced by the quoted
        // Pictures/app-name path.
        String saved = full.getString(R.string.toast_saved).replace("#", "\"Pictures/" + full.getString(R.string.app_name) + "\"");
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), full.getString(R.string.app_name)).listFiles();
        // Exactly one file was written. Because it is a saved JPEG, its pixel at (8, 8) is
        // compared with the small tolerance of assertNear.
        assertEquals(1, files.length);
        assertNear(GREEN_FIELD, decode(files[0]).getPixel(8, 8));

        full.findViewById(R.id.llShare).performClick();
        Intent[] chooser = new Intent[1];
        // Writing inside the condition keeps the chooser intent once it appears. The one-element
        // array is there because a lambda cannot assign a local variable.
        waitFor(() -> (chooser[0] = shadowOf(full).getNextStartedActivity()) != null);
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getPackageName() + ".fileprovider", shared.getAuthority());
        // The shared Uri comes from the app's FileProvider authority with path
        // /files/ShareWallpaper.jpg, and the next line decodes that same file from getFilesDir.
        assertEquals("/files/ShareWallpaper.jpg", shared.getPath());
        assertNear(GREEN_FIELD, decode(new File(full.getFilesDir(), "ShareWallpaper.jpg")).getPixel(8, 8));

        full.findViewById(R.id.llSetWallpaper).performClick();
        // Set wallpaper finishes the full-screen view. Its result goes to the album, which then
        // finishes, and the album's result goes to main, which applies the picture.
        assertTrue(full.isFinishing());
        shadowOf(album).receiveResult(fullRequest, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(main).receiveResult(albumRequest, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Device.idle(500);
        // The wallpaper keeps the exact colour, unlike the saved JPEG, so no tolerance is used
        // here.
        assertEquals(GREEN_FIELD, wallpaper(main).getPixel(8, 8));

        // Desktop menu > Wallpapers > Gallery: the picked picture becomes the wallpaper.
        shadowOf(main.getApplication()).grantPermissions(MainActivity.STORAGE_PERMISSION);
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.wallpapers));
        Device.clickRow(desktop.wallpaperMenu.getMenu(), main.getString(R.string.gallery));
        // The started ACTION_PICK intent is taken out of the queue and is also the request the
        // result below answers.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(main.getCacheDir(), "picked.png");
        // A server picture copied into the cache dir serves as the file the gallery returns.
        java.nio.file.Files.copy(new File("stubs/stubserver/files/wallpaper_app/images/blue_hills.png").toPath(), picture.toPath());
        // Answers the pick the way a gallery would, with RESULT_OK and a file Uri in the data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Device.idle(500);
        assertEquals(BLUE_HILLS, wallpaper(main).getPixel(8, 8));
    }

    /** Job 4: live wallpapers and lock screens from the server; one not installed opens its store page, an installed one starts. */
    @Test
    public void liveWallpapersAndLockScreensListFromTheServer() throws Exception {
        // Only the lock screen app is installed, so the live wallpaper row leads to the store
        // dialog and the lock screen row starts the app.
        Device.install("com.example.lock.screen", "Lock screen");
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.wallpapers));
        Device.clickRow(desktop.wallpaperMenu.getMenu(), main.getString(R.string.live));
        LiveWallpaperActivity live = Device.next(main, LiveWallpaperActivity.class);
        RecyclerView grid = live.findViewById(R.id.recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && imageOf(grid, 0) != null);
        assertEquals("com.example.live.wallpaper", rowText(grid, 0));
        assertEquals(LIVE_WALLPAPER, imageOf(grid, 0).getPixel(0, 0));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button is clicked on the line above. Idling lets its handler start
        // the store intent before it is read.
        Device.idle(100);
        assertEquals(Uri.parse("market://details?id=com.example.live.wallpaper"), shadowOf(live).getNextStartedActivity().getData());

        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.lock_screen));
        // The Lock screen menu row opens the same LiveWallpaperActivity, here listing lock
        // screens.
        LiveWallpaperActivity locks = Device.next(main, LiveWallpaperActivity.class);
        RecyclerView lockGrid = locks.findViewById(R.id.recycler);
        waitFor(() -> lockGrid.getAdapter().getItemCount() == 1 && imageOf(lockGrid, 0) != null);
        assertEquals("com.example.lock.screen", rowText(lockGrid, 0));
        assertEquals(LOCK_SCREEN, imageOf(lockGrid, 0).getPixel(0, 0));
        lockGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // For an installed package the click starts that app directly, with no dialog.
        assertEquals("com.example.lock.screen", shadowOf(locks).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Job 5: a picked colour paints the taskbar and the start menu; reset brings the default back. */
    @Test
    public void colourPaintsTaskbarAndStartMenuAndResetRestoresIt() throws Exception {
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        View taskbar = main.findViewById(R.id.ll_taskbar);
        View startMenu = main.findViewById(R.id.ll_start_menu_content);

        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.colors));
        Intent request = shadowOf(main).peekNextStartedActivity();
        ColorsActivity colors = Device.next(main, ColorsActivity.class);
        GridView grid = colors.findViewById(R.id.gv_colors);
        // The adapter item is a hex string without a leading #, so "#" is added before
        // Color.parseColor.
        String picked = (String) grid.getAdapter().getItem(2);
        // Child 2 is clicked, and it must be the cell for adapter item 2 read above, so the grid
        // is assumed to start at item 0.
        grid.getChildAt(2).performClick();
        assertTrue(colors.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        Device.idle(100);
        assertEquals(Color.parseColor("#" + picked), background(taskbar));
        // Only the RGB bits of the start menu are compared, which leaves its alpha free to differ
        // from the picked colour's.
        assertEquals(Color.parseColor("#" + picked) & 0xFFFFFF, background(startMenu) & 0xFFFFFF);

        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.colors));
        request = shadowOf(main).peekNextStartedActivity();
        colors = Device.next(main, ColorsActivity.class);
        colors.findViewById(R.id.tv_default_color).performClick();
        shadowOf(main).receiveResult(request, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        Device.idle(100);
        // After reset the taskbar must be exactly #000206, and the start menu's RGB must be
        // 0x171717 whatever its alpha.
        assertEquals(Color.parseColor("#000206"), background(taskbar));
        assertEquals(0x171717, background(startMenu) & 0xFFFFFF);
    }

    /** Job 6: the first visit to the settings shows the help pages from the server; next, previous, done; not shown again. */
    @Test
    public void helpPagesShowOnTheFirstSettingsVisit() throws Exception {
        MainActivity main = start();
        // Opens the start menu, where the settings button is.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.iv_settings).performClick();
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        // On the first visit the settings screen starts DemoActivity itself. Peeking keeps that
        // intent for Device.next and for returning the result.
        Intent request = shadowOf(settings).peekNextStartedActivity();
        DemoActivity demo = Device.next(settings, DemoActivity.class);
        ViewPager pager = demo.findViewById(R.id.demo_view_pager);
        // The three pages come from the server. The extra idle lets the pager lay them out before
        // pageTitle compares their positions.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        Device.idle(500);
        assertEquals("desktop_help", pageTitle(pager));

        // The first page's start_button moves on to the second page.
        demo.findViewById(R.id.start_button).performClick();
        Device.idle(500);
        assertEquals("start_menu_help", pageTitle(pager));
        assertEquals(View.VISIBLE, demo.findViewById(R.id.nxt).getVisibility());
        demo.findViewById(R.id.nxt).performClick();
        Device.idle(500);
        assertEquals("taskbar_help", pageTitle(pager));
        // On the last page the done button is visible.
        assertEquals(View.VISIBLE, demo.findViewById(R.id.done).getVisibility());
        demo.findViewById(R.id.prev).performClick();
        Device.idle(500);
        assertEquals("start_menu_help", pageTitle(pager));
        demo.findViewById(R.id.nxt).performClick();
        Device.idle(500);
        demo.findViewById(R.id.done).performClick();
        assertTrue(demo.isFinishing());
        // The demo's result is handed back to settings before the second visit.
        shadowOf(settings).receiveResult(request, shadowOf(demo).getResultCode(), shadowOf(demo).getResultIntent());

        settings.finish();
        main.findViewById(R.id.iv_settings).performClick();
        LauncherSettingsActivity again = Device.next(main, LauncherSettingsActivity.class);
        // On the second visit the new settings screen starts nothing, so getNextStartedActivity
        // returns null.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Job 7: the start menu's Play section gets the server's new apps and games, with their pictures. */
    @Test
    public void startMenuShowsNewAppsAndGamesFromTheServer() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        RecyclerView sections = main.findViewById(R.id.rv_sectioned);
        // Waits until each section header has a laid-out tile right after it with a loaded
        // picture.
        waitFor(() -> tileAfter(sections, "New Apps") != null && tileAfter(sections, "New Games") != null);
        assertEquals(NEW_APP, tileAfter(sections, "New Apps").getPixel(0, 0));
        assertEquals(NEW_GAME, tileAfter(sections, "New Games").getPixel(0, 0));
    }

    /** Offline, the themes screen says so; a wallpaper list that cannot be fetched gives the code's toast. */
    @Test
    public void offlineAndUnreachableServerGiveTheCodesMessages() throws Exception {
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the themes screen report that it is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.themes));
        ThemesActivity themes = Device.next(main, ThemesActivity.class);
        // Called only for its idling and lookup, so the screen has run and shown its toast before
        // the toast is read.
        currentGrid(themes);
        assertEquals("Internet is unavailable", ShadowToast.getTextOfLatestToast());

        // Points the launcher.server property at an address the test expects to refuse
        // connections, so fetching the wallpaper list fails.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        Device.clickRow(Device.openDesktopMenu(desktop), main.getString(R.string.wallpapers));
        Device.clickRow(desktop.wallpaperMenu.getMenu(), main.getString(R.string.wallpapers));
        BackgroundSelection album = Device.next(main, BackgroundSelection.class);
        waitFor(() -> album.getString(R.string.msg_wall_fetch_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------------------------------

    /** Builds the theme app from src/test/themeapp with aapt and installs it with its resources. */
    private static void installTheme() throws Exception {
        // The APK is built into a temp file that is deleted when the JVM exits.
        File apk = File.createTempFile("theme", ".apk");
        apk.deleteOnExit();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/test/themeapp/AndroidManifest.xml",
                "-S", "src/test/themeapp/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        // A non-zero aapt exit code fails the test with the message aapt.
        assertEquals("aapt", 0, aapt.waitFor());
        // Registers the package itself. The lines below add its resources.
        Device.install(THEME, "Example theme");
        // Resources loaded from the built APK are stored under the theme's package name in
        // ShadowPackageManager.resources, using the app's own display metrics and configuration,
        // so lookups of that package's resources find its icons.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources own = Device.context().getResources();
        ShadowPackageManager.resources.put(THEME, new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
    }

    /** Device.start (a fresh process), keeping MainActivity's controller for later intents. */
    private MainActivity start() {
        mainController = Device.startController();
        return mainController.get();
    }

    /** The theme app launches the launcher (its referrer names it); the splash passes it on to MainActivity. */
    private void launchFromTheme(MainActivity main) {
        // EXTRA_REFERRER holds an android-app Uri naming the theme package. The assertions below
        // require the splash to turn it into the pkgeName extra.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(Device.context(), SplashActivity.class)
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + THEME));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idles for up to five seconds so the splash gets to start MainActivity before its started
        // intent is read.
        Device.idle(5000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(THEME, next.getStringExtra("pkgeName"));
        // The intent is delivered as a new intent to the kept MainActivity, so the icons already
        // on its desktop are re-skinned instead of a new activity being created.
        mainController.newIntent(next);
        Device.idle(1000);
    }

    /** Start menu, long press on the app's row, "add to desktop"; the start menu closes again. */
    private static void addToDesktop(MainActivity main, String label) throws InterruptedException {
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        RecyclerView list = main.findViewById(R.id.rv_app_list);
        View[] row = new View[1];
        // Polls until the row for label has been laid out. appRow finds only rows that are
        // attached on screen.
        waitFor(() -> (row[0] = appRow(list, label)) != null);
        row[0].performLongClick();
        // The long press shows a PopupWindow, and the latest one the application recorded holds
        // the add-to-desktop entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_add_desktop).performClick();
        Device.idle(300);
        // Clicking start again closes the menu, so callers find the desktop as they left it.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
    }

    /**
     * Returns the first attached child whose app name equals label, or null. contentEquals
     * compares the characters of any CharSequence the TextView holds.
     */
    private static View appRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
            if (name != null && label.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Long press on a desktop icon: its menu. */
    private static ViewGroup openItemMenu(DesktopView desktop, String label) {
        DesktopItem item = item(desktop, label);
        // Touches the centre of the icon, xP or yP plus half of mViewSize, before the long press
        // so the press lands on this item. For example, xP 100 and mViewSize 80 touch at x 140.
        touch(desktop, item.xP + desktop.mViewSize / 2, item.yP + desktop.mViewSize / 2);
        desktop.performLongClick();
        // The menu is taken to be the desktop's last child, the view that the long press added.
        return (ViewGroup) desktop.getChildAt(desktop.getChildCount() - 1);
    }

    private static void touch(DesktopView desktop, int x, int y) {
        // Only an ACTION_DOWN is sent, passed straight to onTouch, and the event is recycled
        // afterwards.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        desktop.onTouch(desktop, event);
        event.recycle();
    }

    /**
     * Returns the first item whose label equals the argument exactly. Calling equals on the
     * argument means a null item label never matches and never throws.
     */
    private static DesktopItem item(DesktopView desktop, String label) {
        for (DesktopItem item : desktop.mViews) {
            if (label.equals(item.label)) {
                return item;
            }
        }
        // Fails the test at once rather than returning null, so callers can read icon or position
        // directly.
        throw new AssertionError("no desktop item " + label);
    }

    private static Bitmap icon(DesktopView desktop, String label) {
        return item(desktop, label).icon;
    }

    /**
     * Scans every pixel for an exact ARGB match and returns at the first hit, so one stray
     * matching pixel is enough.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A saved JPEG's colour may be off by a little. */
    private static void assertNear(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) with a tolerance of 4 each
        // and ignores alpha. For example, an expected byte of 0xA0 and an actual byte of 0xA3
        // differ by 3 and pass.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) <= 4);
        }
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // BitmapFactory returns null for data it cannot decode, so a bad file fails later at
        // getPixel.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int background(View view) {
        // Works only when the background is a ColorDrawable. Any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The system wallpaper as set. (The desktop draws it from WallpaperManager.getDrawable(), which
     * Robolectric's wallpaper manager does not answer with the picture set.)
     */
    private static Bitmap wallpaper(Context context) {
        return shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The picture loaded into a grid row's image, or null while it loads. */
    private static Bitmap imageOf(RecyclerView grid, int position) {
        // The holder is null while the row is not laid out, and a drawable that is not a
        // BitmapDrawable is treated as still loading.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        Drawable image = ((ImageView) holder.itemView.findViewById(R.id.launcher_icon)).getDrawable();
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
    }

    /** The thumbnail a wallpaper grid cell shows, or null while it loads. */
    private static Bitmap thumbnail(GridView grid, int position) {
        // Uses position as a child index, which matches the adapter position only while the first
        // visible cell is item 0.
        if (grid.getChildCount() <= position) {
            return null;
        }
        Drawable image = ((ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail)).getDrawable();
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
    }

    /** The picture of the first tile under the start menu section with that title, or null while it loads. */
    private static Bitmap tileAfter(RecyclerView sections, String title) {
        // Stops one short of the last child so that i + 1 always exists. The tile is the child
        // directly after its header.
        for (int i = 0; i < sections.getChildCount() - 1; i++) {
            TextView header = sections.getChildAt(i).findViewById(R.id.tvTitle);
            if (header != null && title.contentEquals(header.getText())) {
                Drawable image = ((ImageView) sections.getChildAt(i + 1).findViewById(R.id.imgItem)).getDrawable();
                return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
            }
        }
        return null;
    }

    /** The title of the help page the pager is on (pages are laid out side by side, one pager width each). */
    private static String pageTitle(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is current when its left edge equals currentItem times the pager width. For
            // example, item 2 on a 480-pixel-wide pager matches the page whose left edge is at
            // 960.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
            }
        }
        throw new AssertionError("no help page shown");
    }

    private static String rowText(RecyclerView grid, int position) {
        // Throws NullPointerException if the row is not laid out, because
        // findViewHolderForAdapterPosition returns null then.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.launcher_name)).getText().toString();
    }

    /** The grid of the themes screen's current page. */
    private static RecyclerView currentGrid(ThemesActivity themes) {
        // Idles first so the pager has built its pages, then returns the recycler in the first
        // child that holds one.
        Device.idle(500);
        ViewPager pager = themes.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = pager.getChildAt(i).findViewById(R.id.recycler);
            if (grid != null) {
                return grid;
            }
        }
        throw new AssertionError("the themes pager shows no page");
    }

    /** Idles the main looper until the condition holds (Volley and Picasso answer on their own threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds. Each round sleeps 50 ms so the worker threads can answer,
        // then calls Device.idle(100) so the main looper runs their posted callbacks.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            Device.idle(100);
        }
    }
}
