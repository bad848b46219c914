package com.lanvolio.launcher;

import static com.lanvolio.launcher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.activity.ThemesActivity;
import com.lanvolio.launcher.background.BackgroundSelection;
import com.lanvolio.launcher.computer.launcher.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.ads.ViewItem;
import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The desktop (issue 4, jobs 2-6): its icons, their menus, folders, the desktop settings, the
 * panels and gestures, and the default-launcher prompt, each through the views a user touches.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopTest {

    private stubserver.StubServer server;

    @After
    public void tearDown() {
        // Static fields outlive a test. Reset them so the next test starts with no owned item and
        // with ads shown.
        InAppBillingService.reset();
        MainActivity.isAdRemoved = false;
        // Only tests that started the server stop it.
        if (server != null) {
            Device.stopServing(server);
        }
    }

    // ------------------------------------------------------------------ job 2: desktop items

    /** An app put on the desktop from the start menu opens its app, has its menu, keeps a moved cell after a restart and can be removed. */
    @Test
    public void appIconLaunchesItsAppMovesAcrossRestartAndIsRemoved() {
        Device.installApps();
        MainActivity main = Device.start();
        addToDesktop(main, "Calculator");
        DesktopView desktop = desktop(main);
        DesktopItem calc = item(desktop, "Calculator");
        assertEquals("AppIcon", calc.type);
        // The same app a second time: refused, one icon stays.
        addToDesktop(main, "Calculator");
        // The second add is refused, and the desktop keeps a single Calculator icon.
        assertEquals("Shortcut already present", ShadowToast.getTextOfLatestToast());
        assertEquals("[This PC, Recycle Bin, User, Calculator]", labels(desktop).toString());

        // Earlier starts are drained so the intent read next comes from this tap.
        drainStarted(main);
        tap(desktop, calc);
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the icon starts its app", launched);
        assertEquals(new ComponentName("com.example.calculator", "com.example.calculator.MainActivity"), launched.getComponent());

        // Long press: the app's menu, titled with its label.
        longPress(desktop, calc);
        View menu = desktop.contexMenu.getMenu();
        assertEquals("[Open, Remove, Uninstall, Change folder icon]", rows(menu).toString());
        assertEquals("Calculator", ((TextView) menu.findViewById(R.id.item_lable)).getText().toString());
        // Lift the held finger and close the menu before the drag starts a new gesture.
        release(desktop, calc);

        // Drag it to an empty cell of the first column; the cell it left is empty now.
        DesktopItem target = emptyCellBelow(desktop, calc);
        int x = target.xP;
        int y = target.yP;
        int fromX = calc.xP;
        int fromY = calc.yP;
        drag(desktop, calc, x, y);
        calc = item(desktop, "Calculator");
        assertEquals(x, calc.xP);
        assertEquals(y, calc.yP);
        // The cell that was left becomes an empty cell at the same corner.
        assertEquals("AppEmpty", at(desktop, fromX, fromY).type);

        // A second start reads the moved cell back.
        main = Device.start();
        desktop = desktop(main);
        calc = item(desktop, "Calculator");
        assertEquals(x, calc.xP);
        assertEquals(y, calc.yP);

        // Remove from its menu: the cell is empty and stays so on the next start.
        longPress(desktop, calc);
        clickRow(desktop.contexMenu.getMenu(), "Remove");
        Device.idle(300);
        // The icon is gone, even though its cell remains as an empty cell.
        assertNull(find(desktop, "Calculator"));
        drainStarted(main);
        // This taps the centre of the vacated cell.
        tapAt(desktop, x + desktop.mViewSize / 2, y + desktop.mViewSize / 2);
        assertNull("an empty cell opens nothing", shadowOf(main).getNextStartedActivity());
        main = Device.start();
        assertNull(find(desktop(main), "Calculator"));
    }

    /** System icons: each has its menu; removing one and choosing icons in the Desktop icons dialog change the desktop; Theme opens the themes screen; the bin's icon shows it holds files. */
    @Test
    public void systemIconMenusAndDesktopIconsDialog() throws Exception {
        File bin = new File(Environment.getExternalStorageDirectory(), "Recycle Bin");
        // mkdirs returns false when the folder already exists, so an existing directory also
        // passes.
        assertTrue(bin.mkdirs() || bin.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(bin, "old.txt"))) {
            out.write("old".getBytes());
        }
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);
        // One file in the bin is enough for the filled icon.
        assertEquals("recycle_bin_filled", item(desktop, "Recycle Bin").resIdName);

        longPress(desktop, item(desktop, "Recycle Bin"));
        assertEquals("[Open, Remove, Empty recycle bin, Properties]", rows(lastMenu(desktop)).toString());
        release(desktop, item(desktop, "Recycle Bin"));
        longPress(desktop, item(desktop, "This PC"));
        assertEquals("[Open, Remove, Properties]", rows(lastMenu(desktop)).toString());
        release(desktop, item(desktop, "This PC"));
        longPress(desktop, item(desktop, "User"));
        assertEquals("[Open, Remove]", rows(lastMenu(desktop)).toString());
        clickRow(lastMenu(desktop), "Remove");
        Device.idle(300);
        assertNull(find(desktop, "User"));

        // Desktop menu > Wallpapers: its submenu; its Wallpapers row opens the wallpaper screen.
        openDesktopMenuRow(desktop, "Wallpapers");
        View wallpapers = desktop.wallpaperMenu.getMenu();
        assertEquals("[Camera, Wallpapers, Gallery, Live]", rows(wallpapers).toString());
        drainStarted(main);
        clickRow(wallpapers, "Wallpapers");
        ShadowActivity.IntentForResult background = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BackgroundSelection.class.getName(), background.intent.getComponent().getClassName());
        assertEquals(22, background.requestCode);
        // Choosing a row closes the submenu and clears the field.
        assertNull(desktop.wallpaperMenu);

        // Desktop menu > Desktop icons: the boxes show what the desktop holds.
        openDesktopMenuRow(desktop, "Desktop icons");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(box(dialog, R.id.cb_user).isChecked());
        assertTrue(box(dialog, R.id.cb_this_pc).isChecked());
        assertTrue(box(dialog, R.id.cb_recycle_bin).isChecked());
        assertFalse(box(dialog, R.id.cb_network).isChecked());
        assertFalse(box(dialog, R.id.cb_theme).isChecked());
        box(dialog, R.id.cb_user).performClick();
        box(dialog, R.id.cb_this_pc).performClick();
        box(dialog, R.id.cb_network).performClick();
        box(dialog, R.id.cb_theme).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);
        desktop = desktop(main);
        assertNull(find(desktop, "This PC"));
        // The dialog's boxes are applied on the positive button: unchecked icons leave and checked
        // ones appear.
        assertNotNull(find(desktop, "User"));
        assertNotNull(find(desktop, "Network"));
        assertNotNull(find(desktop, "Recycle Bin"));

        // The Theme icon opens the themes screen.
        drainStarted(main);
        tap(desktop, item(desktop, "Theme"));
        ShadowActivity.IntentForResult themes = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(themes);
        assertEquals(ThemesActivity.class.getName(), themes.intent.getComponent().getClassName());
        assertEquals(20, themes.requestCode);

        // The same icons come back on the next start.
        desktop = desktop(Device.start());
        // The order is that of mViews as read on start.
        assertEquals("[User, Recycle Bin, Network, Theme]", labels(desktop).toString());
    }

    /**
     * The other icons' menus: the promoted app's icon (sent by the server) offers to install it
     * or is removed; a folder's shortcut made in the file explorer opens the folder or is removed.
     */
    @Test
    public void promotedAndFolderShortcutMenus() throws Exception {
        server = Device.serve();
        // Android creates the manifest's providers when the app's process starts; Picasso takes its context from this one.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.lanvolio.launcher.computer.launcher.com.squareup.picasso");
        File trips = new File(Environment.getExternalStorageDirectory(), "Trips");
        assertTrue(trips.mkdirs() || trips.isDirectory());
        // Storage is granted before the start, so the explorer can list external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);
        DesktopItem[] ad = new DesktopItem[1];
        // The same holder trick is used here. The promoted icon appears only after the server
        // answers, so this waits for it.
        waitFor("the promoted icon", () -> (ad[0] = adIcon(desktop(main))) != null);
        assertEquals("com.example.live.wallpaper", ad[0].pkg);

        // The promoted icon's menu: Open offers to install the app (not installed); Remove takes it off.
        longPress(desktop, ad[0]);
        View menu = lastMenu(desktop);
        assertEquals("[Open, Remove]", rows(menu).toString());
        clickRow(menu, "Open");
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.install_app), shadowOf(install).getTitle().toString());
        install.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(300);
        longPress(desktop, ad[0]);
        clickRow(lastMenu(desktop), "Remove");
        assertNull(adIcon(desktop));
        // Removing the promoted icon also removes its stored entry.
        assertEquals(0, ViewItem.getAdsItem("Desktop").size());

        // A folder's shortcut: This PC > C: > long-press Trips > More > Create shortcut.
        tap(desktop, item(desktop, "This PC"));
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.et_userName)).setText("Tester");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the explorer", () -> explorer(main) != null && explorer(main).getView() != null);
        FileManagerFragment f = explorer(main);
        click(f.getView().findViewById(R.id.c_drive));
        waitFor("Trips listed", () -> explorerRow(f, "Trips") != null);
        View row = explorerRow(f, "Trips");
        ListView list = f.getView().findViewById(R.id.listView);
        // getLeft and getTop are relative to the list, which matches the coordinates the list's
        // own touch events use.
        longPressAt(list, row.getLeft() + row.getWidth() / 2, row.getTop() + row.getHeight() / 2);
        click(f.getView().findViewById(R.id.more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_createShortcut));
        click(f.getView().findViewById(R.id.cross_btn));
        // The cross button removes the fragment, so the lookup returns null.
        assertNull(explorer(main));
        DesktopItem shortcut = item(desktop, "Trips");
        assertEquals("FileFolderIcon", shortcut.type);

        longPress(desktop, shortcut);
        assertEquals("[Open, Remove]", rows(lastMenu(desktop)).toString());
        clickRow(lastMenu(desktop), "Open");
        // Open on the shortcut shows the explorer at that very folder.
        waitFor("Trips in the explorer", () -> explorer(main) != null && trips.equals(explorer(main).currentDir));
        click(explorer(main).getView().findViewById(R.id.cross_btn));

        longPress(desktop, shortcut);
        clickRow(lastMenu(desktop), "Remove");
        assertNull(find(desktop, "Trips"));
        // The folder shortcut's stored entry is gone as well.
        assertEquals(0, ViewItem.getItemByLabel("Trips", "Desktop").size());
    }

    /** The desktop window moves whole when its title bar is dragged; dragging an icon leaves a widget that lies over "X Remove" in place. */
    @Test
    public void desktopWindowDragsWholeAndIconDragKeepsOtherWidgets() {
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);
        desktop.createDesktopWindow();
        View window = lastMenu(desktop);
        View bar = window.findViewById(R.id.titleBar);
        long t = SystemClock.uptimeMillis();
        // The DOWN and the MOVE are 100 px apart horizontally and 150 px vertically. The window
        // ending at 100,150 means it moved by exactly that much from the desktop's origin.
        bar.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 10, 10));
        bar.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_MOVE, 110, 160));
        bar.dispatchTouchEvent(event(t, t + 100, MotionEvent.ACTION_UP, 110, 160));
        Device.idle(100);
        // The window's position is read after the UP has been handled.
        assertEquals("100,150", window.getLeft() + "," + window.getTop());

        // The weather widget was left over the bottom-centre "X Remove" label.
        DesktopItem weather = null;
        for (DesktopItem item : desktop.mViews) {
            // This keeps the last widget with that id. If there is none, weather stays null and
            // the next line throws.
            weather = "AppWidget".equals(item.type) && item.widgetId == 10004 ? item : weather;
        }
        // This centres the widget horizontally and puts it flush with the bottom edge.
        // updateItemPortrait writes that place, so the next start reads it back.
        weather.xP = (desktop.getWidth() - weather.view.getWidth()) / 2;
        weather.yP = desktop.getHeight() - weather.view.getHeight();
        ViewItem.updateItemPortrait(weather);
        desktop = desktop(Device.start());
        DesktopItem pc = item(desktop, "This PC");
        int y = emptyCellBelow(desktop, pc).yP;
        // The icon stays in its column and drops to a free cell. Afterwards all three widgets must
        // still be there, both now and after another start.
        drag(desktop, pc, pc.xP, y);
        assertEquals(y, item(desktop, "This PC").yP);
        // Dragging the icon must leave the widget lying over the remove label in place.
        assertEquals(3, widgets(desktop));
        assertEquals(3, widgets(desktop(Device.start())));
    }

    /** First laid out in landscape, then turned to portrait: a folder's app stays in the folder's first cell. */
    @Test
    public void folderKeepsItsAppWhenTurnedToTheOtherOrientation() {
        RuntimeEnvironment.setQualifiers("w900dp-h400dp-land");
        Device.installApps();
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);
        createFolder(desktop, "Work");
        addToDesktop(main, "Calculator");
        DesktopItem calc = item(desktop, "Calculator");
        DesktopItem work = item(desktop, "Work");
        // The drag uses xL and yL, the landscape coordinates, because the desktop is laid out in
        // landscape here.
        drag(desktop, calc.xL, calc.yL, work.xL, work.yL);
        assertNull(find(desktop, "Calculator"));

        // The next start lays out in portrait. The folder must still hold the app placed there in
        // landscape.
        RuntimeEnvironment.setQualifiers("w400dp-h900dp-port");
        main = Device.start();
        View folderView = openFolder(desktop(main), "Work");
        drainStarted(main);
        tapAt(folderView, cell(main, 0), cell(main, 0));
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertNotNull("the folder's first cell opens its app", launched);
        assertEquals("com.example.calculator", launched.getComponent().getPackageName());
    }

    // ------------------------------------------------------------------ job 3: folders

    /** Folders: an empty name is refused, a folder takes an app dropped on it, opens with it, is renamed, loses it again and keeps all that after a restart; its icon changes once ads are removed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void folderCreateAddOpenRenameRemoveAndIcon() {
        Device.installApps();
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);

        // An empty name creates no folder.
        createFolder(desktop, "");
        assertTrue(folders(desktop).isEmpty());
        createFolder(desktop, "Work");
        assertEquals("[Work]", folders(desktop).toString());
        assertEquals("filetype_dir", item(desktop, "Work").resIdName);

        // Drop an app on the folder: it leaves the desktop and the folder lists it.
        addToDesktop(main, "Calculator");
        DesktopItem work = item(desktop, "Work");
        drag(desktop, item(desktop, "Calculator"), work.xP, work.yP);
        assertNull(find(desktop, "Calculator"));
        View folderView = openFolder(desktop, "Work");
        // The window draws the app's icon in its first cell (over the window's light background).
        int[] at = new int[2];
        folderView.getLocationInWindow(at);
        // This reads the pixel 25dp right of and 40dp below the folder view's corner, inside cell
        // 0. A red channel under 200 means something darker than the light background is drawn
        // there.
        int pixel = screen(main).getPixel(at[0] + px(main, 25), at[1] + px(main, 40));
        assertTrue("icon drawn in the folder window: " + Integer.toHexString(pixel), Color.red(pixel) < 200);
        drainStarted(main);
        tapAt(folderView, cell(main, 0), cell(main, 0));
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertNotNull("the folder's first cell opens its app", launched);
        assertEquals("com.example.calculator", launched.getComponent().getPackageName());

        // Rename from the folder's menu; its app goes along.
        longPress(desktop, item(desktop, "Work"));
        assertEquals("[Open, Rename, Remove, Change folder icon]", rows(lastMenu(desktop)).toString());
        clickRow(lastMenu(desktop), "Rename");
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_userName)).setText("Projects");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);
        assertEquals("[Projects]", folders(desktop).toString());

        // A second start reads the renamed folder with its app; the first tap opens it.
        InAppBillingService.setOwned("no_ads", "remove_ads");
        main = Device.start();
        // The check runs after startup, so this waits for the flag to be set.
        waitFor("ads removed by the owned item", () -> MainActivity.isAdRemoved);
        desktop = desktop(main);
        assertEquals("[Projects]", folders(desktop).toString());
        folderView = openFolder(desktop, "Projects");

        // Long press in the folder: its app's menu; Remove takes it out of the folder.
        longPressAt(folderView, cell(main, 0), cell(main, 0));
        assertEquals("Calculator", ((TextView) desktop.contexMenu.getMenu().findViewById(R.id.item_lable)).getText().toString());
        clickRow(desktop.contexMenu.getMenu(), "Remove");
        Device.idle(300);
        tap(desktop, item(desktop, "Projects"));
        // With its only app removed, the folder shows a toast instead of a window.
        assertEquals("Projects is Empty", ShadowToast.getTextOfLatestToast());

        // Change folder icon: the picked image becomes the folder's icon.
        longPress(desktop, item(desktop, "Projects"));
        clickRow(lastMenu(desktop), "Change folder icon");
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = gridOf(pick);
        // This clicks grid position 1 with id 1. The folder's icon name must then equal entry 1 of
        // the array read below.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Device.idle(300);
        String[] icons = main.getResources().getStringArray(R.array.abc_config_actionMenuItemAllCaps);
        assertEquals(icons[1], item(desktop(main), "Projects").resIdName);
        // Picking an icon closes the picker.
        assertFalse(pick.isShowing());
    }

    // ------------------------------------------------------------------ job 4: desktop settings

    /** Grid size from the settings screen: the desktop is laid out again with smaller cells, keeps its icons and widgets, and keeps the size after a restart. */
    @Test
    public void gridSizeRearrangesTheDesktop() {
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);
        // Cells start at 75dp.
        assertEquals(px(main, 75), desktop.mViewSize);
        assertEquals("an empty bin shows the empty icon", "recycle_bin", item(desktop, "Recycle Bin").resIdName);

        ShadowActivity.IntentForResult open = openSettings(main);
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, open.intent).setup().get();
        settings.findViewById(R.id.tv_grid_view).performClick();
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // Picking the current size only closes the list.
        shadowOf(sizes).clickOnItem(0);
        assertSame(sizes, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(sizes.isShowing());
        settings.findViewById(R.id.tv_grid_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to change grid size? It will re-arrange desktop icons.", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // The desktop activity is handed the settings result here, so it relays out with the new
        // size.
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Device.idle(500);

        desktop = desktop(main);
        // After the change, cells are 65dp.
        assertEquals(px(main, 65), desktop.mViewSize);
        assertEquals("[This PC, Recycle Bin, User]", labels(desktop).toString());
        assertEquals(3, widgets(desktop));
        // The cells follow the smaller size: the second icon sits one 65dp cell plus the gap lower.
        assertEquals(item(desktop, "This PC").yP + px(main, 65) + px(main, 14), item(desktop, "Recycle Bin").yP);

        desktop = desktop(Device.start());
        assertEquals(px(main, 65), desktop.mViewSize);
        assertEquals("[This PC, Recycle Bin, User]", labels(desktop).toString());
    }

    // ------------------------------------------------------------------ job 5: panels

    /** Start menu, action centre, calendar, Cortana and contacts open and close from their buttons, one at a time; flings and the back key act on them. */
    @Test
    public void panelsToggleGesturesAndBackKey() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Device.start();
        View start = main.findViewById(R.id.start);
        View startMenu = main.findViewById(R.id.startMenu);
        View actionCentre = main.findViewById(R.id.ll_action_center);
        ViewGroup calendar = main.findViewById(R.id.ll_hidden_calendar);
        View contacts = main.findViewById(R.id.ll_contacts);
        ExpandableLayout cortana = main.findViewById(R.id.expandable_layout_cortana);

        click(start);
        assertEquals(View.VISIBLE, startMenu.getVisibility());
        click(start);
        assertEquals(View.GONE, startMenu.getVisibility());

        click(main.findViewById(R.id.iv_action_center));
        assertEquals(View.VISIBLE, actionCentre.getVisibility());
        // Opening the start menu closes the action centre first.
        click(start);
        assertEquals(View.GONE, actionCentre.getVisibility());
        assertEquals(View.VISIBLE, startMenu.getVisibility());

        click(main.findViewById(R.id.ll_date_time));
        assertEquals(View.GONE, startMenu.getVisibility());
        assertEquals(View.VISIBLE, calendar.getVisibility());
        assertNotNull(calendar.findViewById(R.id.calendarView));
        click(main.findViewById(R.id.ll_date_time));
        assertEquals(View.GONE, calendar.getVisibility());
        // Closing the calendar also removes its views, not just hides them.
        assertEquals(0, calendar.getChildCount());

        click(main.findViewById(R.id.ll_cortana_box));
        assertTrue(cortana.isExpanded());
        click(main.findViewById(R.id.iv_contacts));
        assertFalse(cortana.isExpanded());
        assertEquals(View.VISIBLE, contacts.getVisibility());
        click(main.findViewById(R.id.iv_contacts));
        assertEquals(View.GONE, contacts.getVisibility());

        // Flings on the desktop: up opens the start menu, left the action centre, right the settings.
        DesktopView desktop = desktop(main);
        // A fling 300dp straight up.
        fling(desktop, px(main, 30), px(main, 560), px(main, 30), px(main, 260));
        assertEquals(View.VISIBLE, startMenu.getVisibility());
        // Back closes the open panel; the home screen itself stays.
        main.onBackPressed();
        Device.idle(400);
        assertEquals(View.GONE, startMenu.getVisibility());
        // A fling 300dp to the left.
        fling(desktop, px(main, 330), px(main, 560), px(main, 30), px(main, 560));
        assertEquals(View.VISIBLE, actionCentre.getVisibility());
        main.onBackPressed();
        Device.idle(400);
        assertEquals(View.GONE, actionCentre.getVisibility());
        // With no panel open, back leaves the home screen running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        drainStarted(main);
        // A fling 300dp to the right.
        fling(desktop, px(main, 30), px(main, 560), px(main, 330), px(main, 560));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(LauncherSettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ job 6: default launcher

    /** The default-launcher row: with no other home app the system home settings open; with another default home app the prompt offers its app details. */
    @Test
    public void defaultLauncherPrompt() {
        MainActivity main = Device.start();
        ShadowActivity.IntentForResult open = openSettings(main);
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, open.intent).setup().get();
        drainStarted(settings);
        settings.findViewById(R.id.tv_default_launcher_settings).performClick();
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Settings.ACTION_HOME_SETTINGS, home.getAction());

        // Another launcher is the default home app.
        ComponentName other = installHomeApp("com.example.otherhome");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // This makes the other launcher the preferred handler of MAIN with HOME and DEFAULT, which
        // is what the prompt looks for.
        settings.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);
        settings.findViewById(R.id.tv_default_launcher_settings).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Default launcher", shadowOf(prompt).getTitle().toString());
        // Cancel only closes it.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(100);
        assertFalse(prompt.isShowing());
        // Cancel starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.tv_default_launcher_settings).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        Intent details = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.otherhome", details.getDataString());
        // The details screen starts in a new, cleared task.
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ------------------------------------------------------------------ rules

    /** Folder names: a name already on the desktop and the name "Desktop" are refused; renaming to a taken name is refused; without the ad-free item the icon change asks to unlock it. */
    @Test
    public void folderNameRulesAndLockedIconChange() {
        MainActivity main = Device.start();
        DesktopView desktop = desktop(main);
        createFolder(desktop, "Work");
        createFolder(desktop, "Work");
        assertEquals("Shortcut already present", ShadowToast.getTextOfLatestToast());
        createFolder(desktop, "This PC");
        assertEquals("Shortcut already present", ShadowToast.getTextOfLatestToast());
        // "Desktop" is refused with its own message, not the duplicate one.
        createFolder(desktop, "Desktop");
        assertEquals("Write another folder name", ShadowToast.getTextOfLatestToast());
        assertEquals("[Work]", folders(desktop).toString());

        longPress(desktop, item(desktop, "Work"));
        clickRow(lastMenu(desktop), "Rename");
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_userName)).setText("User");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(300);
        assertEquals("Shortcut already present", ShadowToast.getTextOfLatestToast());
        assertEquals("[Work]", folders(desktop(main)).toString());

        desktop = desktop(main);
        longPress(desktop, item(desktop, "Work"));
        clickRow(lastMenu(desktop), "Change folder icon");
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = gridOf(pick);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Device.idle(300);
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlock Feature", shadowOf(unlock).getTitle().toString());
        // Without the ad-free item, the pick only opens the unlock dialog, and the folder keeps
        // its default icon.
        assertEquals("filetype_dir", item(desktop(main), "Work").resIdName);
    }

    // ------------------------------------------------------------------ helpers

    private static DesktopView desktop(MainActivity main) {
        return main.findViewById(R.id.desktopView);
    }

    private static DesktopItem find(DesktopView desktop, String label) {
        for (DesktopItem item : desktop.mViews) {
            // Cells of type AppEmpty never match, even when their label equals the one sought.
            if (label.equals(item.label) && !"AppEmpty".equals(item.type)) {
                return item;
            }
        }
        return null;
    }

    private static DesktopItem item(DesktopView desktop, String label) {
        DesktopItem item = find(desktop, label);
        if (item == null) {
            throw new AssertionError("no desktop icon " + label + " in " + labels(desktop));
        }
        return item;
    }

    private static DesktopItem at(DesktopView desktop, int x, int y) {
        for (DesktopItem item : desktop.mViews) {
            // Widgets are skipped because one can share a corner with a grid cell.
            if (item.xP == x && item.yP == y && !"AppWidget".equals(item.type)) {
                return item;
            }
        }
        throw new AssertionError("no cell at " + x + "," + y);
    }

    private static DesktopItem adIcon(DesktopView desktop) {
        for (DesktopItem item : desktop.mViews) {
            if ("AppAdIcon".equals(item.type)) {
                return item;
            }
        }
        return null;
    }

    private static List<String> labels(DesktopView desktop) {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : desktop.mViews) {
            // This keeps the order of mViews, so the assertions also check the icons' order.
            if (!"AppEmpty".equals(item.type) && !"AppWidget".equals(item.type)) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    private static List<String> folders(DesktopView desktop) {
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : desktop.mViews) {
            if ("AppFolderIcon".equals(item.type)) {
                labels.add(item.label);
            }
        }
        return labels;
    }

    private static int widgets(DesktopView desktop) {
        int n = 0;
        for (DesktopItem item : desktop.mViews) {
            if ("AppWidget".equals(item.type)) {
                n++;
            }
        }
        return n;
    }

    /** An empty cell of the same column below the item, clear of the widgets. */
    private static DesktopItem emptyCellBelow(DesktopView desktop, DesktopItem of) {
        for (DesktopItem item : desktop.mViews) {
            // This matches any empty cell whose top lies below the item's bottom edge. The item's
            // own cell and cells above it never match. It returns the first match in mViews order,
            // not the nearest one.
            if ("AppEmpty".equals(item.type) && item.xP == of.xP && item.yP > of.yP + desktop.mViewSize) {
                return item;
            }
        }
        throw new AssertionError("no empty cell below " + of.label);
    }

    /** The window drawn as the screen shows it (native graphics). */
    private static Bitmap screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        return bmp;
    }

    private static int px(Activity activity, int dp) {
        // The value is rounded, not truncated: 75dp at density 1.5 gives 112.5, which becomes 113
        // px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** The centre of the folder window's cell i (80dp cells). */
    private static int cell(Activity activity, int i) {
        // This gives the centre of cell i in a row of 80dp cells: cell 0 is at 40dp and cell 1 at
        // 120dp.
        return px(activity, 80) * i + px(activity, 40);
    }

    private static MotionEvent event(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    private static void tap(DesktopView desktop, DesktopItem item) {
        tapAt(desktop, item.xP + desktop.mViewSize / 2, item.yP + desktop.mViewSize / 2);
    }

    private static void tapAt(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        // The UP comes 60 ms after the DOWN, well inside the long-press timeout, so the view reads
        // it as a tap and not a hold.
        view.dispatchTouchEvent(event(t, t + 60, MotionEvent.ACTION_UP, x, y));
        Device.idle(500);
    }

    /** Presses and holds on the item until its menu shows (the finger stays down). */
    private static void longPress(DesktopView desktop, DesktopItem item) {
        int x = item.xP + desktop.mViewSize / 2;
        int y = item.yP + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        // The finger stays down and is never lifted here. Waiting 1000 ms passes the system
        // long-press timeout, so the menu is open when this returns. Every call must be followed
        // by release, or by a menu row click that replaces the gesture; otherwise the next DOWN
        // arrives in the middle of a gesture.
        Device.idle(1000);
    }

    private static void longPressAt(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        Device.idle(1000);
        // The UP carries the current time, so the gesture really lasts as long as the hold.
        view.dispatchTouchEvent(event(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y));
        Device.idle(200);
    }

    /** Lifts the finger held by longPress, then closes the menu with a tap on an empty spot (the menu covers the icons below it). */
    private static void release(DesktopView desktop, DesktopItem item) {
        int x = item.xP + desktop.mViewSize / 2;
        int y = item.yP + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_UP, x, y));
        Device.idle(200);
        // Tapping 5 px in from the bottom-right corner hits the desktop itself. That spot is
        // assumed to hold no icon and no menu.
        tapAt(desktop, desktop.getWidth() - 5, desktop.getHeight() - 5);
    }

    /** Long-presses the item, moves the finger to the cell at (x, y) and lifts it there. */
    private static void drag(DesktopView desktop, DesktopItem item, int x, int y) {
        drag(desktop, item.xP, item.yP, x, y);
    }

    /** The same from the cell at (itemX, itemY), in the coordinates of the current orientation. */
    private static void drag(DesktopView desktop, int itemX, int itemY, int x, int y) {
        // xP and yP are a cell's top-left corner. Adding half the cell size aims at its centre: a
        // cell at 40 with a 200 px cell size is touched at 140.
        int fromX = itemX + desktop.mViewSize / 2;
        int fromY = itemY + desktop.mViewSize / 2;
        int toX = x + desktop.mViewSize / 2;
        int toY = y + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, fromX, fromY));
        // The hold must pass the long-press timeout before the first MOVE, or the desktop treats
        // the gesture as a swipe and the icon does not lift.
        Device.idle(1000);
        long now = SystemClock.uptimeMillis();
        // There are five MOVEs, 20 ms apart, on the straight line to the target. Integer division
        // rounds each step toward zero, but the last step always lands exactly on (toX, toY). For
        // example, moving from 100 to 600 passes 200, 300, 400, 500 and 600.
        for (int i = 1; i <= 5; i++) {
            desktop.dispatchTouchEvent(event(t, now + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5));
        }
        // The UP comes 20 ms after the last MOVE, on the target itself.
        desktop.dispatchTouchEvent(event(t, now + 120, MotionEvent.ACTION_UP, toX, toY));
        Device.idle(500);
    }

    private static void fling(View view, int x1, int y1, int x2, int y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x1, y1));
        for (int i = 1; i <= 5; i++) {
            // Float division keeps the steps exact. Five MOVEs 10 ms apart cover the whole path in
            // 50 ms, fast enough to count as a fling. For example, 300dp up over 50 ms.
            view.dispatchTouchEvent(event(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5f, y1 + (y2 - y1) * i / 5f));
        }
        view.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, x2, y2));
        Device.idle(500);
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        Device.idle(500);
    }

    /** The menu most recently added to the desktop (long-press menus are added as children). */
    private static View lastMenu(DesktopView desktop) {
        // Menus are the desktop's last child. With no children, the index is -1 and getChildAt
        // gives null.
        return desktop.getChildAt(desktop.getChildCount() - 1);
    }

    /** The texts of a menu's rows, in order. */
    private static List<String> rows(View menu) {
        ViewGroup container = menu.findViewById(R.id.menu_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            rows.add(((TextView) container.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        return rows;
    }

    private static void clickRow(View menu, String text) {
        ViewGroup container = menu.findViewById(R.id.menu_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.item_text)).getText().toString())) {
                assertTrue(row.performClick());
                Device.idle(300);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(menu));
    }

    /** Long-presses an empty part of the desktop and clicks the desktop menu's row. */
    private static void openDesktopMenuRow(DesktopView desktop, String text) {
        // This point, 20dp in from the bottom-right corner, is assumed to be empty desktop, so the
        // long press opens the desktop menu and not an icon's menu.
        int x = desktop.getWidth() - px((Activity) desktop.getContext(), 20);
        int y = desktop.getHeight() - px((Activity) desktop.getContext(), 20);
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        Device.idle(1000);
        desktop.dispatchTouchEvent(event(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y));
        Device.idle(200);
        View menu = lastMenu(desktop);
        // The title proves that the desktop's own menu opened, not an icon's.
        assertEquals("Desktop menu", ((TextView) menu.findViewById(R.id.item_lable)).getText().toString());
        clickRow(menu, text);
    }

    private static void createFolder(DesktopView desktop, String name) {
        openDesktopMenuRow(desktop, "Create folder");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Create folder", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);
    }

    /** Taps the folder icon; returns its window's FolderView once laid out. */
    private static View openFolder(DesktopView desktop, String label) {
        tap(desktop, item(desktop, label));
        View folderView = lastMenu(desktop).findViewById(R.id.folderView);
        assertNotNull("the folder window opens", folderView);
        assertEquals(View.VISIBLE, folderView.getVisibility());
        return folderView;
    }

    private static CheckBox box(AlertDialog dialog, int id) {
        return (CheckBox) dialog.findViewById(id);
    }

    private static GridView gridOf(AlertDialog dialog) {
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        assertNotNull(grid);
        return grid;
    }

    private static GridView findGrid(View view) {
        // This is a depth-first search; the first GridView found wins.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /** Opens the start menu, long-presses the app's row and picks "add to desktop"; closes the menu. */
    private static void addToDesktop(MainActivity main, String label) {
        click(main.findViewById(R.id.start));
        RecyclerView list = main.findViewById(R.id.rv_app_list);
        View[] row = new View[1];
        // The one-element array lets the lambda hand the found row out, since a lambda can only
        // use effectively final locals.
        waitFor(label + " in the start menu", () -> (row[0] = row(list, label)) != null);
        row[0].performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The long click must have opened the app's popup before its row is clicked.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_add_desktop).performClick();
        Device.idle(300);
        click(main.findViewById(R.id.start));
        // This fails unless the app's icon is on the desktop afterwards.
        item(desktop(main), label);
    }

    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
            // contentEquals compares with the CharSequence from getText. Only rows already laid
            // out are children, so an app further down the list is not found until it is scrolled
            // into view.
            if (name != null && label.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Start menu > settings; returns the settings screen's intent as started for a result. */
    private static ShadowActivity.IntentForResult openSettings(MainActivity main) {
        click(main.findViewById(R.id.start));
        drainStarted(main);
        click(main.findViewById(R.id.iv_settings));
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // Settings is started for a result so the desktop can react when it returns.
        assertNotNull(open);
        assertEquals(LauncherSettingsActivity.class.getName(), open.intent.getComponent().getClassName());
        return open;
    }

    private static void drainStarted(Activity activity) {
        // This empties the queue, so the next getNextStartedActivity returns only what the coming
        // step starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // forget what was started before
        }
    }

    /** Installs a home-screen app (MAIN/HOME/DEFAULT activity) on the device stand-in. */
    private static ComponentName installHomeApp(String pkg) {
        // The package is installed and its activity registered. The MAIN/HOME/DEFAULT filter then
        // lets home-activity queries find it.
        ComponentName main = new ComponentName(pkg, pkg + ".Home");
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = main.getClassName();
        activity.applicationInfo = app;
        activity.exported = true;
        shadowOf(Device.context().getPackageManager()).installPackage(info);
        shadowOf(Device.context().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Device.context().getPackageManager()).addIntentFilterForActivity(main, filter);
        return main;
    }

    private static FileManagerFragment explorer(MainActivity main) {
        // This returns null once the explorer is closed.
        return (FileManagerFragment) main.getFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /** The explorer list's row showing that name, once laid out. */
    private static View explorerRow(FileManagerFragment f, String name) {
        ListView list = f.getView().findViewById(R.id.listView);
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = findText(list.getChildAt(i), name);
            if (text != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // This is a depth-first search that returns the first TextView with exactly that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
