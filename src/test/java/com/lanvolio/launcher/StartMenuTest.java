/*
 * Robolectric tests that drive MainActivity's start menu, start tiles, taskbar buttons,
 * recent-apps strip and PIN-guarded hidden apps by clicking real views, then read the results back
 * from visible rows, started intents, toasts, shared preferences, the desktop view and
 * RecentAppInfoDao. The helpers at the bottom do the shared steps. openMenu makes sure the menu is
 * visible and its rows are loaded, and appRows and appRow read the attached RecyclerView children
 * as flattened text. drain empties Robolectric's queues of started intents, so the next
 * getNextStartedActivity returns only what the following tap started. pick answers the app picker
 * by building AppsListActivity from the captured intent and handing its result back to
 * MainActivity.
 */
package com.lanvolio.launcher;

import static com.lanvolio.launcher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lanvolio.launcher.activity.AppsListActivity;
import com.lanvolio.launcher.activity.HideAppSetPin;
import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.RecentAppInfo;
import com.lanvolio.launcher.data.RecentAppInfoDao;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The start menu, taskbar apps, recent apps and hidden apps with their PIN (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    /**
     * MainActivity's flags and the billing fake are static, so they outlive one test in the same
     * JVM. Without this reset, isAdRemoved set by the tile test would unlock paid features in a
     * later test and change its outcome.
     */
    @After
    public void tearDown() {
        InAppBillingService.reset();
        MainActivity.isAdRemoved = false;
        MainActivity.isReloadAppsAgain = false;
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: the installed apps in letter sections; the letter grid scrolls; a tap launches and is recent. */
    @Test
    public void startMenuListsAppsByLetterAndLaunchesThem() {
        // Twenty extra apps, "Tool 10" to "Tool 29", make the list longer than the screen so that
        // scrolling to a section can be seen. They all have two digits, so their text order
        // matches their numeric order.
        Device.installApps();
        for (int i = 10; i < 30; i++) {
            Device.install("com.example.tool" + i, "Tool " + i);
        }
        MainActivity main = Device.start();
        openMenu(main);
        // appRows returns only the rows laid out on screen, so only the head of the list is
        // compared.
        List<String> rows = appRows(main);
        assertEquals("[C, Calculator, Camera, Computer Launcher, M, Mail, N, Notes, T, Tool 10]",
                rows.subList(0, 10).toString());

        // A letter header opens the letter grid; a letter closes it and scrolls its section to the top.
        click(appRow(main, "M"));
        // The letter grid is the newest popup window shown after tapping the "M" header.
        PopupWindow grid = latestPopup();
        assertTrue(grid.isShowing());
        GridView letters = (GridView) grid.getContentView();
        List<String> shown = new ArrayList<>();
        View letterN = null;
        // getView with a null convertView builds a fresh cell for each adapter position, so every
        // letter is read whether or not it is laid out.
        for (int i = 0; i < letters.getAdapter().getCount(); i++) {
            View cell = letters.getAdapter().getView(i, null, letters);
            shown.add(text(cell));
            if (text(cell).equals("N")) {
                letterN = cell;
            }
        }
        // Only letters that own a section appear: C, M, N, T, with no empty letters between them.
        assertEquals("[C, M, N, T]", shown.toString());
        letterN.performClick();
        Device.idle(300);
        assertFalse(grid.isShowing());
        RecyclerView list = main.findViewById(R.id.rv_app_list);
        // "N" sits at adapter position 6: C(0), Calculator(1), Camera(2), Computer Launcher(3),
        // M(4), Mail(5), N(6). After the scroll it is the first visible row.
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("N", text(list.getChildAt(0)));

        // Tapping an app starts its launcher activity, closes the menu and shows it in the recent strip.
        drain(main);
        click(appRow(main, "Notes"));
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.notes/.MainActivity", launched.getComponent().flattenToShortString());
        Device.idle(500);
        // Launching closes the start menu and makes the recent strip appear with the one app
        // recorded.
        assertEquals(View.GONE, main.findViewById(R.id.startMenu).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_recent_thumbs).getVisibility());
        assertEquals("[Notes]", recentNames());
    }

    /** Job 2: the search box filters by the start of the label as typed, in either case. */
    @Test
    public void searchBoxFiltersAsTyped() {
        Device.installApps();
        MainActivity main = Device.start();
        openMenu(main);
        EditText search = main.findViewById(R.id.searchBar);

        // The filter is a case-insensitive prefix match. "ca" keeps Calculator and Camera, drops
        // Computer Launcher, and keeps the C header because its section still has rows.
        search.setText("ca");
        Device.idle(300);
        assertEquals("[C, Calculator, Camera]", appRows(main).toString());
        search.setText("Ma");
        Device.idle(300);
        assertEquals("[M, Mail]", appRows(main).toString());
        search.setText("x");
        Device.idle(300);
        // With no match the headers go too, leaving no rows at all.
        assertEquals("[]", appRows(main).toString());
        search.setText("");
        Device.idle(300);
        // Clearing the box brings back the full list, headers included.
        assertEquals("[C, Calculator, Camera, Computer Launcher, M, Mail, N, Notes]", appRows(main).toString());
    }

    /** Job 3: the popup of an app: pin to start and taskbar, add to desktop, app info, uninstall, hide. */
    @Test
    public void appPopupRowsDoWhatTheySay() {
        Device.installApps();
        MainActivity main = Device.start();
        openMenu(main);

        // A finger held on a row and lifted shows the popup and opens nothing.
        drain(main);
        // Holding and lifting is a different gesture from performLongClick. The null check below
        // relies on the drain just before, so any intent found would come from this gesture.
        Device.holdAndLift(appRow(main, "Mail"));
        assertTrue(latestPopup().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        latestPopup().dismiss();

        // Pin to start > Apps is a paid feature: unpaid, the unlock offer shows and no tile is added.
        PopupWindow pw = appPopup(main, "Mail");
        click(pw.getContentView().findViewById(R.id.tv_pin_start));
        click(pw.getContentView().findViewById(R.id.tv_pin_apps));
        // The popup closes before the unlock dialog shows. The negative button then declines the
        // offer.
        assertFalse(pw.isShowing());
        assertEquals("Unlock Feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The "Apps" section header is still listed but has no tiles under it, so tiles maps it to
        // an empty list.
        assertEquals("[]", tiles(main).get("Apps").toString());

        // Pin to taskbar > message: the message button now opens Mail.
        pw = appPopup(main, "Mail");
        // The second click picks the message slot inside the pin-to-taskbar choices; the taskbar
        // button is then read through a plain click.
        click(pw.getContentView().findViewById(R.id.tv_pin_taskbar));
        click(pw.getContentView().findViewById(R.id.iv_pin_msgs));
        drain(main);
        click(main.findViewById(R.id.msgs));
        assertEquals("com.example.mail/.MainActivity", shadowOf(main).getNextStartedActivity().getComponent().flattenToShortString());

        // Add to desktop.
        openMenu(main);
        pw = appPopup(main, "Mail");
        click(pw.getContentView().findViewById(R.id.tv_add_desktop));
        Device.idle(500);
        assertTrue(desktopLabels(main).contains("Mail"));

        // App info and uninstall open the system screens for the package.
        pw = appPopup(main, "Mail");
        // Drained so the app-info intent is the next one read, not the Mail launch from above.
        drain(main);
        click(pw.getContentView().findViewById(R.id.tv_app_info));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals(Uri.parse("package:com.example.mail"), info.getData());
        // Uninstall only starts the system delete screen for the package; the app stays installed
        // in this test.
        pw = appPopup(main, "Mail");
        click(pw.getContentView().findViewById(R.id.tv_uninstall));
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.mail"), uninstall.getData());

        // Hide with no PIN yet sends the user to set one; the app stays.
        openMenu(main);
        pw = appPopup(main, "Mail");
        TextView hide = pw.getContentView().findViewById(R.id.tv_hide_app);
        assertEquals("Hide app", hide.getText().toString());
        click(hide);
        Device.next(main, HideAppSetPin.class);
        assertTrue(appRows(main).contains("Mail"));
    }

    /** Job 4: life-at-a-glance, Apps and Play tiles: add, change, remove; the choice survives a restart. */
    @Test
    public void startTilesAddChangeRemoveAndSurviveRestart() {
        // The purchase is marked owned before the activity starts, and waitFor polls until
        // MainActivity has set isAdRemoved, so pinning to start is unlocked.
        InAppBillingService.setOwned("no_ads", "remove_ads");
        Device.installApps();
        MainActivity main = Device.start();
        waitFor("the paid feature unlocked", () -> MainActivity.isAdRemoved);
        openMenu(main);
        Map<String, List<View>> tiles = tiles(main);
        // The "Life at a glance" section starts with four default tiles.
        assertEquals(4, tiles.get("Life at a glance").size());

        // Pin Mail to Apps and Notes to Play and explore; tapping the tile opens the app.
        PopupWindow pw = appPopup(main, "Mail");
        click(pw.getContentView().findViewById(R.id.tv_pin_start));
        click(pw.getContentView().findViewById(R.id.tv_pin_apps));
        pw = appPopup(main, "Notes");
        click(pw.getContentView().findViewById(R.id.tv_pin_start));
        click(pw.getContentView().findViewById(R.id.tv_pin_play));
        tiles = tiles(main);
        assertEquals(1, tiles.get("Apps").size());
        assertEquals(1, tiles.get("Play and explore").size());
        // The Apps tile opens the pinned app; launchFromTile returns its short component name.
        assertEquals("com.example.mail/.MainActivity", launchFromTile(main, tiles.get("Apps").get(0)));

        // Change the camera tile (4th life-at-a-glance tile) to Calculator, through the app picker.
        openMenu(main);
        tiles = tiles(main);
        // Index 3 is the fourth life-at-a-glance tile, the camera tile.
        tiles.get("Life at a glance").get(3).performLongClick();
        tapRow(latestPopup(), "Change app");
        // The picker is searched with "cal", which leaves Calculator to tap.
        pick(main, "cal", "Calculator");
        // Change the Apps tile to Camera; the picker's search ignores case.
        tiles(main).get("Apps").get(0).performLongClick();
        tapRow(latestPopup(), "Change app");
        // Typing "CA" in capitals still finds Camera, which shows the picker's search ignores
        // case.
        pick(main, "CA", "Camera");
        // Remove the Play tile.
        tiles(main).get("Play and explore").get(0).performLongClick();
        tapRow(latestPopup(), "Remove tile");
        assertEquals(0, tiles(main).get("Play and explore").size());

        // After a restart the tiles are read back.
        MainActivity again = Device.start();
        openMenu(again);
        tiles = tiles(again);
        assertEquals(1, tiles.get("Apps").size());
        assertEquals(0, tiles.get("Play and explore").size());
        assertEquals("com.example.camera/.MainActivity", launchFromTile(again, tiles.get("Apps").get(0)));
        // The tile launch closed the menu, so it is opened again before the next tile is tapped.
        openMenu(again);
        assertEquals("com.example.calculator/.MainActivity", launchFromTile(again, tiles(again).get("Life at a glance").get(3)));
    }

    /** Job 5: taskbar message/call/browser buttons open their app; long-press changes it or hides the button. */
    @Test
    public void taskbarButtonsOpenChangeAndHide() {
        Device.installApps();
        MainActivity main = Device.start();
        View msgs = main.findViewById(R.id.msgs);
        View call = main.findViewById(R.id.call);

        // No messaging app chosen or found: the system's messaging app is asked for.
        drain(main);
        click(msgs);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));

        // Long-press > Change app picks Mail for the message button.
        msgs.performLongClick();
        tapRow(latestPopup(), "Change app");
        pick(main, "m", "Mail");
        drain(main);
        click(msgs);
        assertEquals("com.example.mail/.MainActivity", shadowOf(main).getNextStartedActivity().getComponent().flattenToShortString());
        // Long-press > Open does the same.
        msgs.performLongClick();
        tapRow(latestPopup(), "Open");
        assertEquals("com.example.mail/.MainActivity", shadowOf(main).getNextStartedActivity().getComponent().flattenToShortString());
        // A finger held on the button and lifted shows the popup and opens nothing.
        Device.holdAndLift(msgs);
        assertTrue(latestPopup().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        latestPopup().dismiss();

        // Long-press > Hide hides the call button; picking an app for it shows it again.
        call.performLongClick();
        tapRow(latestPopup(), "Hide");
        assertEquals(View.GONE, call.getVisibility());
        assertEquals(View.VISIBLE, msgs.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chrome).getVisibility());
        // Pinning an app to the call slot makes the hidden call button visible again, and the
        // button then opens that app.
        openMenu(main);
        PopupWindow pw = appPopup(main, "Notes");
        click(pw.getContentView().findViewById(R.id.tv_pin_taskbar));
        click(pw.getContentView().findViewById(R.id.iv_pin_call));
        assertEquals(View.VISIBLE, call.getVisibility());
        drain(main);
        click(call);
        assertEquals("com.example.notes/.MainActivity", shadowOf(main).getNextStartedActivity().getComponent().flattenToShortString());
    }

    /** Job 6: recent apps: newest first; show all, clear all, disable. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recentAppsShowAllClearAndDisable() {
        Device.installApps();
        MainActivity main = Device.start();
        View strip = main.findViewById(R.id.rl_recent_thumbs);
        // With no recent apps yet, the strip is hidden.
        assertEquals(View.GONE, strip.getVisibility());
        launchFromMenu(main, "Calculator");
        launchFromMenu(main, "Mail");
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The DAO lists the newest launch first: Mail was started after Calculator.
        assertEquals("[Mail, Calculator]", recentNames());
        // With two recent apps, the second thumbnail slot holds a drawable.
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.iv_recent_thumb_two)).getDrawable());

        // Show all: a dialog with the recent apps, newest first; a tap opens the app.
        strip.performLongClick();
        tapRow(latestPopup(), "Show all");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recent Apps", shadowOf(dialog).getTitle().toString());
        // The dialog's custom view is the grid of recent apps, in the same newest-first order.
        GridView grid = (GridView) shadowOf(dialog).getView();
        assertEquals("Mail", text(grid.getAdapter().getView(0, null, grid)));
        assertEquals("Calculator", text(grid.getAdapter().getView(1, null, grid)));
        drain(main);
        // Position 1 is Calculator. Tapping it starts that app and closes the dialog.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Device.idle(300);
        assertEquals("com.example.calculator/.MainActivity", shadowOf(main).getNextStartedActivity().getComponent().flattenToShortString());
        assertFalse(dialog.isShowing());

        // Four recent apps, the clock showing the time (the window shown): the taskbar's views stay on the screen,
        // and the search box and the action centre open their panels.
        Device.windowShown(main);
        launchFromMenu(main, "Camera");
        launchFromMenu(main, "Notes");
        for (int id : new int[]{R.id.start, R.id.ll_cortana_box, R.id.rl_recent_thumbs, R.id.ll_date_time, R.id.iv_action_center}) {
            Device.onScreen(main.findViewById(id));
        }
        click(main.findViewById(R.id.iv_action_center));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_action_center).getVisibility());
        click(main.findViewById(R.id.ll_cortana_box));
        assertTrue(((net.cachapa.expandablelayout.ExpandableLayout) main.findViewById(R.id.expandable_layout_cortana)).isExpanded());

        // Clear all empties the strip.
        strip.performLongClick();
        tapRow(latestPopup(), "Clear all");
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals("[]", recentNames());

        // Disable: launches are no longer recorded.
        launchFromMenu(main, "Notes");
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performLongClick();
        // Once recent apps are disabled, the strip hides and the later Mail launch is not added,
        // so the list stays "[Notes]".
        tapRow(latestPopup(), "Disable recent apps");
        assertEquals(View.GONE, strip.getVisibility());
        launchFromMenu(main, "Mail");
        assertEquals("[Notes]", recentNames());
        assertEquals(View.GONE, strip.getVisibility());
    }

    /**
     * Job 7: hiding an app needs a PIN (set with two equal entries); a hidden app leaves the start
     * menu and the desktop and comes back only when the right PIN unlocks the hidden apps.
     */
    @Test
    public void hiddenAppsStayBehindThePin() {
        Device.installApps();
        // The controller is kept so the test can pause and resume MainActivity around the settings
        // screen, as if it were behind it.
        ActivityController<MainActivity> controller = Device.startController();
        MainActivity main = controller.get();
        openMenu(main);
        // Mail is put on the desktop first, so the test can check that hiding removes it from
        // there too.
        click(appPopup(main, "Mail").getContentView().findViewById(R.id.tv_add_desktop));
        Device.idle(500);
        assertTrue(desktopLabels(main).contains("Mail"));

        // Set the PIN: the form refuses empty and mismatched entries.
        openMenu(main);
        click(appPopup(main, "Mail").getContentView().findViewById(R.id.tv_hide_app));
        // On first setup the old-PIN field is hidden.
        HideAppSetPin setPin = Device.next(main, HideAppSetPin.class);
        assertEquals(View.GONE, setPin.findViewById(R.id.et_enter_old_pin).getVisibility());
        // Tapping done with empty fields flags the new-PIN field as "Empty". The hidden old-PIN
        // field gets no error.
        click(setPin.findViewById(R.id.tv_done));
        assertEquals("Empty", String.valueOf(((EditText) setPin.findViewById(R.id.et_enter_pin)).getError()));
        assertNull(((EditText) setPin.findViewById(R.id.et_enter_old_pin)).getError());
        ((EditText) setPin.findViewById(R.id.et_enter_pin)).setText("1234");
        ((EditText) setPin.findViewById(R.id.et_confirm_pin)).setText("1243");
        // A mismatched confirmation shows a toast, stores nothing (pin() still returns its ""
        // default) and keeps the form open.
        click(setPin.findViewById(R.id.tv_done));
        assertEquals("Pin doesn't match", ShadowToast.getTextOfLatestToast());
        assertEquals("", pin(main));
        assertFalse(setPin.isFinishing());
        ((EditText) setPin.findViewById(R.id.et_confirm_pin)).setText("1234");
        // Two equal entries store "1234" under "hideAppPin" and finish the form.
        click(setPin.findViewById(R.id.tv_done));
        assertEquals("Security pin setup successful", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", pin(main));
        assertTrue(setPin.isFinishing());

        // Hide: gone from the start menu and the desktop.
        openMenu(main);
        // With a PIN stored, the same row hides the app at once. Mail then leaves the letter list,
        // its M header goes with it, and it leaves the desktop too.
        click(appPopup(main, "Mail").getContentView().findViewById(R.id.tv_hide_app));
        waitFor("Mail hidden", () -> !appRows(main).contains("Mail"));
        assertEquals("[C, Calculator, Camera, Computer Launcher, N, Notes]", appRows(main).toString());
        assertFalse(desktopLabels(main).contains("Mail"));

        // Showing hidden apps in the settings asks for the PIN: a wrong one keeps them hidden.
        drain(main);
        openMenu(main);
        click(main.findViewById(R.id.iv_settings));
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        // MainActivity is paused while settings are in front. After resuming, the menu still lacks
        // Mail because the PIN was wrong.
        controller.pause();
        android.widget.ToggleButton showHidden = settings.findViewById(R.id.cb_hide_apps);
        toggle(showHidden);
        // A wrong PIN shows a toast and leaves the toggle unchecked.
        answerPin("1111");
        assertEquals("Pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(showHidden.isChecked());
        controller.resume();
        Device.idle(500);
        openMenu(main);
        assertFalse(appRows(main).contains("Mail"));

        // The right PIN shows them again, marked; unhiding puts the app back for good.
        controller.pause();
        toggle(showHidden);
        answerPin("1234");
        assertTrue(showHidden.isChecked());
        controller.resume();
        openMenu(main);
        waitFor("Mail shown again", () -> appRows(main).contains("Mail"));
        View mail = appRow(main, "Mail");
        // A hidden app shown through the PIN carries the hidden icon, and its popup offers "Unhide
        // app" instead of "Hide app".
        assertEquals(View.VISIBLE, mail.findViewById(R.id.iv_hidden_icon).getVisibility());
        TextView unhide = appPopup(main, "Mail").getContentView().findViewById(R.id.tv_hide_app);
        assertEquals("Unhide app", unhide.getText().toString());
        click(unhide);
        // Unhiding clears the icon. waitFor polls because the row updates after the click returns.
        waitFor("Mail unmarked", () -> appRow(main, "Mail").findViewById(R.id.iv_hidden_icon).getVisibility() == View.GONE);
    }

    /** Job 8: installing or removing a package updates the start menu; a removed app's traces go. */
    @Test
    public void packageChangesUpdateTheList() {
        Device.installApps();
        MainActivity main = Device.start();
        openMenu(main);
        assertFalse(appRows(main).contains("Zoo"));

        // Installing alone does not refresh the list; the PACKAGE_ADDED broadcast does. The list
        // then gains a Z section with Zoo.
        Device.install("com.example.zoo", "Zoo");
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zoo")));
        waitFor("Zoo listed", () -> appRows(main).contains("Zoo"));
        assertEquals("[C, Calculator, Camera, Computer Launcher, M, Mail, N, Notes, Z, Zoo]", appRows(main).toString());

        // On the desktop and in the recent apps, then uninstalled through the popup.
        click(appPopup(main, "Zoo").getContentView().findViewById(R.id.tv_add_desktop));
        launchFromMenu(main, "Zoo");
        assertTrue(desktopLabels(main).contains("Zoo"));
        assertEquals("[Zoo]", recentNames());
        openMenu(main);
        // The uninstall row only starts the delete screen, so the test removes the activity and
        // the package from the shadow package manager itself and sends PACKAGE_REMOVED.
        click(appPopup(main, "Zoo").getContentView().findViewById(R.id.tv_uninstall));
        shadowOf(main.getPackageManager()).removeActivity(new ComponentName("com.example.zoo", "com.example.zoo.MainActivity"));
        shadowOf(main.getPackageManager()).removePackage("com.example.zoo");
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.zoo")));
        openMenu(main);
        waitFor("Zoo gone", () -> !appRows(main).contains("Zoo"));
        // The removed app leaves the list, the desktop and the recent apps. With no recents left,
        // the strip hides.
        assertEquals("[C, Calculator, Camera, Computer Launcher, M, Mail, N, Notes]", appRows(main).toString());
        assertFalse(desktopLabels(main).contains("Zoo"));
        assertEquals("[]", recentNames());
        assertEquals(View.GONE, main.findViewById(R.id.rl_recent_thumbs).getVisibility());
    }

    // ------------------------------------------------------------------ rules and error paths

    /**
     * Changing the PIN needs the old PIN and two equal new entries; the new PIN then guards the
     * hidden-apps and file-explorer locks, the old one no longer does.
     */
    @Test
    public void changingThePinNeedsTheOldOne() {
        // The PIN is written straight into the default preferences, so the settings screen opens
        // in change mode.
        MainActivity main = Device.start();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("hideAppPin", "1234").putBoolean("showUsernameDialog", false).commit();
        openMenu(main);
        click(main.findViewById(R.id.iv_settings));
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        TextView pinRow = settings.findViewById(R.id.tv_pin_hide_app);
        // With a PIN stored, the settings row reads "Change PIN" and the form shows the old-PIN
        // field.
        assertEquals("Change PIN", pinRow.getText().toString());
        click(pinRow);
        HideAppSetPin change = Device.next(settings, HideAppSetPin.class);
        EditText old = change.findViewById(R.id.et_enter_old_pin);
        EditText enter = change.findViewById(R.id.et_enter_pin);
        EditText confirm = change.findViewById(R.id.et_confirm_pin);
        assertEquals(View.VISIBLE, old.getVisibility());

        // With everything empty, the old-PIN field is flagged first.
        click(change.findViewById(R.id.tv_done));
        assertEquals("Empty", String.valueOf(old.getError()));
        old.setText("9999");
        enter.setText("5678");
        confirm.setText("5678");
        // A wrong old PIN is refused with a toast and the stored PIN stays "1234".
        click(change.findViewById(R.id.tv_done));
        assertEquals("Incorrect old Pin", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", pin(main));
        old.setText("1234");
        // The right old PIN with an unequal confirmation is refused too.
        confirm.setText("5679");
        click(change.findViewById(R.id.tv_done));
        assertEquals("New Pin doesn't match", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", pin(main));
        confirm.setText("5678");
        // Only the right old PIN with two equal new entries stores "5678" and finishes the form.
        click(change.findViewById(R.id.tv_done));
        assertEquals("Security pin updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", pin(main));
        assertTrue(change.isFinishing());

        // Locking the file explorer takes the new PIN, not the old one.
        android.widget.ToggleButton lock = settings.findViewById(R.id.cb_lock_file_manager);
        // The lock toggle asks for the PIN. The old "1234" is refused and leaves it unchecked, and
        // "5678" checks it.
        toggle(lock);
        answerPin("1234");
        assertFalse(lock.isChecked());
        toggle(lock);
        answerPin("5678");
        assertTrue(lock.isChecked());
        // With the lock on, opening the file explorer asks for the PIN; a wrong one leaves
        // fragment_layout hidden.
        click(main.findViewById(R.id.folder_opened));
        answerPin("1234");
        assertEquals("Security pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_layout).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static void openMenu(MainActivity main) {
        // Start is clicked only when the menu is hidden, so calling this on an open menu never
        // clicks start again.
        if (main.findViewById(R.id.startMenu).getVisibility() != View.VISIBLE) {
            click(main.findViewById(R.id.start));
            Device.idle(500);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.startMenu).getVisibility());
        // The app list loads after the menu shows, so this polls until at least one row is laid
        // out.
        waitFor("apps loaded", () -> !appRows(main).isEmpty());
    }

    /**
     * Reads only the attached RecyclerView children, so rows scrolled off screen are missing. Each
     * row becomes its flattened text, so headers and apps look alike, as in "[C, Calculator,
     * ...]".
     */
    private static List<String> appRows(MainActivity main) {
        Device.idle(50);
        RecyclerView rv = main.findViewById(R.id.rv_app_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(text(rv.getChildAt(i)));
        }
        return out;
    }

    /**
     * Searches the visible rows only and returns the first whose text equals the label exactly. If
     * none matches, the error lists the rows that were visible.
     */
    private static View appRow(MainActivity main, String label) {
        RecyclerView rv = main.findViewById(R.id.rv_app_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).equals(label)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label + " in " + appRows(main));
    }

    /**
     * Each call opens the menu, long-presses the row and checks that the newest popup is showing
     * before returning it.
     */
    private static PopupWindow appPopup(MainActivity main, String label) {
        openMenu(main);
        appRow(main, label).performLongClick();
        Device.idle(100);
        PopupWindow pw = latestPopup();
        assertTrue(pw.isShowing());
        return pw;
    }

    /**
     * The expected package is derived from the label: "Calculator" gives com.example.calculator
     * and "Zoo" gives com.example.zoo. Only labels that lowercase to the installed package's last
     * part pass.
     */
    private static void launchFromMenu(MainActivity main, String label) {
        openMenu(main);
        drain(main);
        click(appRow(main, label));
        assertEquals("com.example." + label.toLowerCase(), shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        Device.idle(500);
    }

    /**
     * Returns the short component name, for example "com.example.mail/.MainActivity", after
     * letting the launch finish.
     */
    private static String launchFromTile(MainActivity main, View tile) {
        drain(main);
        click(tile);
        Intent started = shadowOf(main).getNextStartedActivity();
        Device.idle(500);
        return started.getComponent().flattenToShortString();
    }

    /** Tiles of the start menu by section title. */
    private static Map<String, List<View>> tiles(MainActivity main) {
        Device.idle(100);
        RecyclerView rv = main.findViewById(R.id.rv_sectioned);
        Map<String, List<View>> out = new LinkedHashMap<>();
        List<View> current = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView title = child.findViewById(R.id.tvTitle);
            if (title != null) {
                current = new ArrayList<>();
                out.put(title.getText().toString(), current);
            } else {
                current.add(child);
            }
        }
        return out;
    }

    /** Answers AppsListActivity (request 12): types into its search box and taps the app. */
    private static void pick(MainActivity main, String typed, String label) {
        // The intent for the picker is taken from the for-result queue; a drain done after the
        // long-press would have removed it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        assertEquals(AppsListActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the captured intent, so it sees the same extras MainActivity
        // sent.
        AppsListActivity picker = Robolectric.buildActivity(AppsListActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.search_field)).setText(typed);
        ListView list = picker.findViewById(R.id.apps_list);
        int position = -1;
        List<String> listed = new ArrayList<>();
        // Collects every listed label for the failure message. If labels repeat, the last match is
        // the one tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed.add(text(list.getAdapter().getView(i, null, list)));
            if (listed.get(i).equals(label)) {
                position = i;
            }
        }
        assertTrue(label + " not in " + listed + " for '" + typed + "'", position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to MainActivity as if the picker had
        // returned.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Device.idle(300);
    }

    /**
     * Answers the latest dialog: the PIN goes into its et_userName field and the positive button
     * submits it.
     */
    private static void answerPin(String pin) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(300);
    }

    /**
     * Returns "" when no PIN is stored, which the tests use to tell "not set".
     */
    private static String pin(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("hideAppPin", "");
    }

    /**
     * Reads the stored recent apps through a new DAO, in the order getAll returns them, and
     * renders the names as a list string.
     */
    private static String recentNames() {
        List<String> names = new ArrayList<>();
        for (RecentAppInfo recent : new RecentAppInfoDao().getAll()) {
            names.add(recent.name);
        }
        return names.toString();
    }

    /**
     * Reads labels from the desktop view's item list instead of its child views.
     */
    private static List<String> desktopLabels(MainActivity main) {
        DesktopView desktop = main.findViewById(R.id.desktopView);
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : desktop.mViews) {
            labels.add(item.label);
        }
        return labels;
    }

    /**
     * Robolectric records popup windows on the application, so this is the newest one created,
     * whether or not it still shows.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The row must be a TextView whose whole text equals the label.
     */
    private static void tapRow(PopupWindow pw, String label) {
        assertTrue(pw.isShowing());
        View row = find(pw.getContentView(), label);
        assertNotNull("no row " + label, row);
        click(row);
    }

    /**
     * Depth-first search in child order. The first match wins, and null means no view matched.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each getNext call removes the intent it returns, so both loops end once their queue is
     * empty; plain starts and for-result starts are kept in separate queues.
     */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
    }

    /**
     * Gathers the view's texts through Device.texts and strips every " | " from the result, so a
     * one-label row reads as that label alone.
     */
    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        Device.texts(v, sb);
        return sb.toString().replace(" | ", "");
    }

    /**
     * A detached view may be clicked, but an attached one must be shown. performClick must return
     * true, which means a click listener handled it.
     */
    private static void click(View v) {
        assertTrue("not on screen: " + v, v.getParent() == null || v.isShown());
        assertTrue(v.performClick());
        Device.idle(300);
    }

    /**
     * Unlike click, the return of performClick is not checked here.
     */
    private static void toggle(android.widget.ToggleButton button) {
        assertTrue("not on screen: " + button, button.isShown());
        button.performClick();
        Device.idle(300);
    }
}
