/*
 * Robolectric tests that drive the launcher the way a user would: Device.start brings up the
 * desktop, openSettings taps the start menu's settings icon, and settings builds the settings
 * screen from the intent the desktop asked a result for. Toggles, dialogs and child screens are
 * worked through the small helpers at the end, each followed by a Device.idle wait. Results are
 * handed back by hand with ShadowActivity.receiveResult, settings to desktop and child screen to
 * settings, and the desktop's views are then checked. A second Device.start in the same test shows
 * which choices were kept in preferences.
 */
package com.lanvolio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvolio.launcher.activity.ColorsActivity;
import com.lanvolio.launcher.activity.DemoActivity;
import com.lanvolio.launcher.activity.HideAppSetPin;
import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.LiveWallpaperActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.activity.SplashActivity;
import com.lanvolio.launcher.activity.ThemesActivity;
import com.lanvolio.launcher.background.BackgroundSelection;
import com.lanvolio.launcher.broadcasts.LauncherStarter;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherPreferences;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 11: the launcher settings screen, opened from the running launcher, and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Job 1: the main screen offers blur once; Yes turns it on, and the next start asks nothing. */
    @Test
    public void blurIsOfferedOnceAndYesTurnsItOn() {
        // The first start of the test is the one expected to ask about blur.
        MainActivity main = Device.start();
        assertEquals(1, blurOffers().size());
        // Pressing Yes on that offer is what stores blur as on; the preference and the blur view
        // are checked after the wait.
        blurOffers().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);
        assertTrue(LauncherPreferences.getBlurEnabled(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.blurView).getVisibility());
        // Robolectric keeps every dialog shown during the test in its list, so a count still at 1
        // after this second start means the restarted desktop showed no new offer.
        Device.start();
        assertEquals(1, blurOffers().size());
    }

    /**
     * Collects the shown dialogs whose title is the blur offer, so other dialogs from the same
     * test do not change the count.
     */
    private static java.util.List<AlertDialog> blurOffers() {
        java.util.List<AlertDialog> offers = new java.util.ArrayList<>();
        for (android.app.Dialog shown : ShadowAlertDialog.getShownDialogs()) {
            // The title comes from the shadow and may not be a String, so String.valueOf turns it
            // into one for the comparison, and a null title becomes "null", which never matches.
            if (shown instanceof AlertDialog && "Confirm Enable Blur".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                offers.add((AlertDialog) shown);
            }
        }
        return offers;
    }

    /** Job 1 and 5: the toggles, back to the desktop with the result it acts on, and kept after a restart. */
    @Test
    public void togglesReachTheDesktopAndSurviveARestart() {
        // Defaults before any setting changes: a dark taskbar, the search box shown and blur
        // hidden, so each later check shows a change.
        MainActivity main = Device.start();
        View taskbar = main.findViewById(R.id.ll_taskbar);
        assertEquals(Color.parseColor("#000206"), ((ColorDrawable) taskbar.getBackground()).getColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cortana_box).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.blurView).getVisibility());
        // With start on boot still at its default, the boot broadcast is expected to start the
        // splash screen; the same broadcast is sent again near the end once the setting is off.
        new LauncherStarter().onReceive(main, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // openSettings also drains earlier started activities, so the request returned here is the
        // settings screen's.
        ShadowActivity.IntentForResult open = openSettings(main);
        LauncherSettingsActivity settings = settings(open);
        // Each expected value is the switch state after one click, so false here means the switch
        // started on and true means it started off.
        toggle(settings, R.id.cb_recent_apps, false);
        toggle(settings, R.id.cb_transparent_taskbar, true);
        toggle(settings, R.id.cb_temp_unit, true);
        toggle(settings, R.id.cb_hide_taskbar_icons, true);
        toggle(settings, R.id.cb_push_noti, false);
        toggle(settings, R.id.cb_start_launcher, false);
        toggle(settings, R.id.cb_gesture_enabled, false);
        toggle(settings, R.id.cb_cortana_enabled, false);
        // Blur off takes the "DD" opacity; on with no start-menu colour stored, "77".
        toggle(settings, R.id.cb_blur_enabled, true);
        toggle(settings, R.id.cb_blur_enabled, false);
        // Turning blur off and on again gives both opacity values in turn; the "77" left stored
        // here is the alpha the desktop shows later.
        assertEquals("DD", LauncherPreferences.getBlurOpacity(settings));
        toggle(settings, R.id.cb_blur_enabled, true);
        assertEquals("77", LauncherPreferences.getBlurOpacity(settings));
        // Navigation keys ask first: No sets the switch back, Yes keeps it.
        toggle(settings, R.id.cb_nav_keys, true);
        // The confirmation is the latest dialog, so button() presses No on it and the switch must
        // go back to off with nothing stored.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(((ToggleButton) settings.findViewById(R.id.cb_nav_keys)).isChecked());
        assertFalse(LauncherPreferences.getNavKeysEnabled(settings));
        toggle(settings, R.id.cb_nav_keys, true);
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(LauncherPreferences.getNavKeysEnabled(settings));

        // Locking the file explorer with no PIN sends the user to set one first.
        toggle(settings, R.id.cb_lock_file_manager, false);
        // Peek leaves the intent in the queue for Device.next to open, and keeps the exact request
        // intent, which receiveResult below needs to match the request.
        Intent pinRequest = shadowOf(settings).peekNextStartedActivity();
        HideAppSetPin setPin = Device.next(settings, HideAppSetPin.class);
        ((EditText) setPin.findViewById(R.id.et_enter_pin)).setText("2468");
        ((EditText) setPin.findViewById(R.id.et_confirm_pin)).setText("2468");
        setPin.findViewById(R.id.tv_done).performClick();
        Device.idle(300);
        // The PIN screen's result code and data are passed to the settings screen by hand, the way
        // the system would deliver them.
        shadowOf(settings).receiveResult(pinRequest, shadowOf(setPin).getResultCode(), shadowOf(setPin).getResultIntent());
        // Once a PIN exists, the PIN entry's label reads "Change PIN"; this is the sign that the
        // PIN was stored.
        assertEquals("Change PIN", ((TextView) settings.findViewById(R.id.tv_pin_hide_app)).getText().toString());
        // A wrong PIN sets the switch back; the right one locks.
        toggle(settings, R.id.cb_lock_file_manager, true);
        // A PIN that differs from the one just set; the toast, the unchecked switch and the false
        // preference are all checked.
        enterPin("1111");
        assertEquals("Pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) settings.findViewById(R.id.cb_lock_file_manager)).isChecked());
        assertFalse(LauncherPreferences.getLockFileManager(settings));
        toggle(settings, R.id.cb_lock_file_manager, true);
        enterPin("2468");
        assertTrue(LauncherPreferences.getLockFileManager(settings));

        // The back icon finishes the screen with RESULT_OK because settings changed, unlike the
        // back press in settingsEntriesOpenTheirScreens, which ends with RESULT_CANCELED.
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        // Each listed extra must be true; the flag name is the assertion message, so a failure
        // names the missing one.
        for (String flag : new String[]{"setHideTaskBar", "showHideRecentApps", "showHideCortana", "isBlurEnabled", "isRefreshGrid", "isTransparentTaskbar"}) {
            assertTrue(flag, result.getBooleanExtra(flag, false));
        }
        // The desktop gets the same request intent it started settings with, plus the result code
        // and extras, and then applies them.
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), result);
        Device.idle(500);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) taskbar.getBackground()).getColor());
        // Hiding taskbar icons removes the messages, call and browser shortcuts.
        assertEquals(View.GONE, main.findViewById(R.id.msgs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.call).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.chrome).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_cortana_box).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.blurView).getVisibility());
        // Alpha 0x77 is the "77" blur opacity stored earlier, applied to the start menu's
        // background colour.
        assertEquals(0x77, Color.alpha(((ColorDrawable) main.findViewById(R.id.ll_start_menu_content).getBackground()).getColor()));
        // Nav keys were kept on through the Yes press, and the desktop must leave the
        // hide-navigation bit clear.
        assertEquals(0, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Gestures are off: a fling to the right no longer opens the settings.
        drain(main);
        DesktopView desktop = main.findViewById(R.id.desktopView);
        // A horizontal swipe from 30 dp to 330 dp at the same height, scaled to this screen's
        // density by px.
        fling(desktop, px(main, 30), px(main, 560), px(main, 330), px(main, 560));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Start on boot is off: the boot broadcast starts nothing.
        new LauncherStarter().onReceive(main, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A fresh desktop reads only stored preferences, so each check here proves a choice was
        // saved and not just held in memory.
        MainActivity again = Device.start();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) again.findViewById(R.id.ll_taskbar).getBackground()).getColor());
        assertEquals(View.GONE, again.findViewById(R.id.msgs).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_cortana_box).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.blurView).getVisibility());
        assertEquals(0x77, Color.alpha(((ColorDrawable) again.findViewById(R.id.ll_start_menu_content).getBackground()).getColor()));
        // The action centre uses the same "77" alpha as the start menu, which is checked only
        // after the restart.
        assertEquals(0x77, Color.alpha(((ColorDrawable) again.findViewById(R.id.ll_action_center_content).getBackground()).getColor()));
        LauncherSettingsActivity reopened = settings(openSettings(again));
        int[] on = {R.id.cb_transparent_taskbar, R.id.cb_temp_unit, R.id.cb_hide_taskbar_icons, R.id.cb_blur_enabled, R.id.cb_nav_keys, R.id.cb_lock_file_manager};
        int[] off = {R.id.cb_recent_apps, R.id.cb_push_noti, R.id.cb_start_launcher, R.id.cb_gesture_enabled, R.id.cb_cortana_enabled};
        for (int id : on) {
            // The resource entry name is the message, so a failure names the switch that was not
            // restored.
            assertTrue(reopened.getResources().getResourceEntryName(id), ((ToggleButton) reopened.findViewById(id)).isChecked());
        }
        for (int id : off) {
            assertFalse(reopened.getResources().getResourceEntryName(id), ((ToggleButton) reopened.findViewById(id)).isChecked());
        }
    }

    /** Job 2: the name and picture of the start menu; an empty name is refused and the dialog stays. */
    @Test
    public void usernameAndPictureShowInTheStartMenu() throws Exception {
        Application app = (Application) Device.context();
        // Storage permissions are granted on the application before the desktop starts, so the
        // picture pick can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Device.start();
        // Start opens the start menu, and the menu icon inside it shows the user row with the
        // name.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.iv_menu).performClick();
        Device.idle(100);
        TextView name = main.findViewById(R.id.tv_userName);
        assertTrue(name.isShown());
        name.performClick();
        Device.idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.et_userName);
        // Yes with the field still empty must leave the dialog open and put the "Enter Name" error
        // on the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        assertTrue(dialog.isShowing());
        assertEquals("Enter Name", String.valueOf(field.getError()));
        field.setText("Ada");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(300);
        assertFalse(dialog.isShowing());
        assertEquals("Ada", name.getText().toString());

        // An 8 by 8 solid red PNG in the cache directory, written through try-with-resources so
        // the stream is closed before the file is read.
        File picture = new File(app.getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.widget.ImageView picView = main.findViewById(R.id.iv_userName);
        // The drawable shown before the pick, kept so a change of image can be detected.
        android.graphics.drawable.Drawable before = picView.getDrawable();
        picView.performClick();
        // Tapping the picture asks the gallery for an image, started for a result.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Stands in for the gallery by returning a file Uri for the PNG above.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Device.idle(300);
        // The stored path is the Uri's string form, so the file path can be compared exactly.
        assertEquals(Uri.fromFile(picture).toString(), LauncherPreferences.getUserPicPath(main));
        // The image may appear after the result is handled, so the check waits until the drawable
        // is set and no longer the earlier one.
        Device.waitFor("the picture", () -> picView.getDrawable() != null && picView.getDrawable() != before);

        // Both the name and the picture path must survive a fresh start.
        MainActivity again = Device.start();
        assertEquals("Ada", ((TextView) again.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals(Uri.fromFile(picture).toString(), LauncherPreferences.getUserPicPath(again));
    }

    /** Job 3 and 5: each settings entry reaches its screen; a colour picked there paints the desktop's taskbar. */
    @Test
    public void settingsEntriesOpenTheirScreens() {
        MainActivity main = Device.start();
        ShadowActivity.IntentForResult open = openSettings(main);
        LauncherSettingsActivity settings = settings(open);

        // Back with nothing changed: no result, nothing applied.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        // The first settings screen has finished, so a new one is opened for the remaining
        // entries.
        open = openSettings(main);
        settings = settings(open);
        click(settings, R.id.tv_select_theme);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ThemesActivity.class.getName(), started.intent.getComponent().getClassName());
        // The themes entry and the apps entry start the same screen; only the isThemeActivity
        // extra, true here and false below, tells them apart.
        assertTrue(started.intent.getBooleanExtra("isThemeActivity", false));
        click(settings, R.id.tv_computer_launcher_apps);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ThemesActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this only passes if the extra is present and false.
        assertFalse(next.getBooleanExtra("isThemeActivity", true));
        click(settings, R.id.tv_background);
        assertEquals(BackgroundSelection.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, R.id.tv_lock_screen);
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LiveWallpaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AppLockScreen", next.getStringExtra("fetchString"));
        click(settings, R.id.tv_notification_settings);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.tv_system_settings);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.tv_default_launcher_settings);
        // Either an activity is started or a dialog is shown; the test accepts both.
        assertTrue(shadowOf(settings).getNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(settings, R.id.iv_share);
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("text/plain", next.getType());
        // The share text is the store link built from this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(), next.getStringExtra(Intent.EXTRA_TEXT));
        click(settings, R.id.tv_grid_view);
        AlertDialog grid = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(grid.isShowing());
        // More than one grid choice must be listed before the dialog is dismissed.
        assertTrue(grid.getListView().getCount() > 1);
        grid.dismiss();
        click(settings, R.id.iv_rate_us);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.dialog_rating_rating_bar));
        // No on the rating dialog only has to close it.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(100);
        assertFalse(rate.isShowing());

        // Colours: the pick goes back through the settings screen to the desktop.
        click(settings, R.id.tv_select_color);
        // Peeked, not taken, so Device.next can open the colour screen and receiveResult can match
        // this request.
        Intent colorRequest = shadowOf(settings).peekNextStartedActivity();
        ColorsActivity colors = Device.next(settings, ColorsActivity.class);
        GridView palette = colors.findViewById(R.id.gv_colors);
        // The adapter's fourth item is a colour string without the leading '#', kept to compare
        // with the taskbar below.
        String picked = (String) palette.getAdapter().getItem(3);
        // Clicking the fourth cell needs at least four laid-out children; the pick finishes the
        // colour screen at once.
        palette.getChildAt(3).performClick();
        assertTrue(colors.isFinishing());
        shadowOf(settings).receiveResult(colorRequest, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        // Receiving a colour makes the settings screen finish with RESULT_OK, so the colour goes
        // on to the desktop in the same result.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Device.idle(300);
        // The expected colour is the picked string with '#' added, so an entry of 1E90FF becomes
        // #1E90FF.
        assertEquals(Color.parseColor("#" + picked), ((ColorDrawable) main.findViewById(R.id.ll_taskbar).getBackground()).getColor());
    }

    /** Job 4: This PC's properties and the generated device name show this device's values. */
    @Test
    public void deviceDialogsShowThisDevice() {
        MainActivity main = Device.start();
        // A long press opens the icon's menu, which is then searched by its label.
        longPressDesktopIcon(main, "This PC");
        View properties = find(main.findViewById(R.id.desktopView), "Properties");
        assertNotNull("no Properties row", properties);
        // The label found may not take clicks itself, so the walk climbs to the nearest ancestor
        // that has a click listener.
        while (!properties.hasOnClickListeners()) {
            properties = (View) properties.getParent();
        }
        properties.performClick();
        Device.idle(300);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("System Details", shadowOf(details).getTitle().toString());
        // Each expected line is rebuilt from the same system values the dialog reads, so the test
        // holds on any runtime.
        assertEquals("CPU Architecture: " + System.getProperty("os.arch"), text(details, R.id.tv_processor));
        assertEquals("Android: " + Build.VERSION.RELEASE, text(details, R.id.tv_android));
        assertEquals("Model: " + Build.MANUFACTURER + " " + Build.MODEL, text(details, R.id.tv_model));
        int w = main.getResources().getDisplayMetrics().widthPixels;
        int h = main.getResources().getDisplayMetrics().heightPixels;
        String resolution = text(details, R.id.tv_resolution);
        // Accepts height by width or width by height, so the check holds whichever order the
        // dialog prints.
        assertTrue(resolution, resolution.equals("Screen Resolution: " + h + " x " + w) || resolution.equals("Screen Resolution: " + w + " x " + h));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) main.getSystemService(Activity.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // The expected RAM text uses the same divisor and two-decimal format as the dialog,
        // applied to the total memory the activity manager reports.
        assertEquals("Installed Memory (RAM): " + String.format("%.2f", memory.totalMem / 1.0737418E9f) + " GB", text(details, R.id.tv_ram));
        details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        assertFalse(details.isShowing());

        // Skipping the name prompt gives the device a generated name, shown in the start menu.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.iv_menu).performClick();
        Device.idle(100);
        assertTrue(main.findViewById(R.id.tv_userName).isShown());
        main.findViewById(R.id.tv_userName).performClick();
        Device.idle(100);
        // No on the name prompt skips naming; the device then gets a generated name and an info
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(300);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Info", shadowOf(info).getTitle().toString());
        String generated = PreferenceManager.getDefaultSharedPreferences(main).getString("username", "");
        // Numbers 1 to 100 with no leading zero are accepted: FM_7 and FM_100 match, FM_0 and
        // FM_101 do not.
        assertTrue(generated, generated.matches("FM_([1-9][0-9]?|100)"));
        // The name must sit in the message between a space and a line break, not only somewhere
        // inside a longer word.
        assertTrue(shadowOf(info).getMessage().toString().contains(" " + generated + "\n"));
        assertEquals(generated, ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
        // Skipping the prompt stores false, so the name prompt is not asked for again.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("showUsernameDialog", true));
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(100);
        assertFalse(info.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** Start menu, then its settings icon; the settings screen as started for a result. */
    private static ShadowActivity.IntentForResult openSettings(MainActivity main) {
        // Drains older starts first, so the request read after the tap is the one made by the
        // settings icon.
        drain(main);
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.startMenu).getVisibility());
        View icon = main.findViewById(R.id.iv_settings);
        assertTrue(icon.isShown());
        icon.performClick();
        Device.idle(500);
        // Tapping settings closes the start menu before the new screen is started.
        assertEquals(View.GONE, main.findViewById(R.id.startMenu).getVisibility());
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(open);
        assertEquals(LauncherSettingsActivity.class.getName(), open.intent.getComponent().getClassName());
        return open;
    }

    /** The settings screen shown; its first-visit help pages are left unopened. */
    private static LauncherSettingsActivity settings(ShadowActivity.IntentForResult open) {
        // Built with the desktop's own request intent, so the screen sees whatever extras the
        // desktop put on it.
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, open.intent).setup().get();
        Device.idle(100);
        // On a first visit the screen may start its help pages; only that one start is dropped, so
        // later next-started checks see the screen's own starts.
        Intent demo = shadowOf(settings).peekNextStartedActivity();
        if (demo != null && DemoActivity.class.getName().equals(demo.getComponent().getClassName())) {
            shadowOf(settings).getNextStartedActivity();
        }
        return settings;
    }

    /**
     * Takes started intents until none is left; the empty loop body is intended.
     */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what was started before
        }
    }

    private static void toggle(Activity settings, int id, boolean expected) {
        ToggleButton button = settings.findViewById(id);
        // The switch must be visible, so the test fails on a hidden switch instead of clicking one
        // the user cannot reach.
        assertTrue("not on screen: " + settings.getResources().getResourceEntryName(id), button.isShown());
        button.performClick();
        Device.idle(100);
        // The checked state is read after the wait, so a handler that sets the switch back, as
        // after No or a wrong PIN, is seen here.
        assertEquals(settings.getResources().getResourceEntryName(id), expected, button.isChecked());
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not on screen: " + activity.getResources().getResourceEntryName(id), view.isShown());
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(view.performClick());
        Device.idle(100);
    }

    /**
     * Acts on the most recent dialog, so it must be called right after the step that opened it.
     */
    private static void button(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        Device.idle(100);
    }

    private static void enterPin(String pin) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Pin", shadowOf(dialog).getTitle().toString());
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(pin);
        button(DialogInterface.BUTTON_POSITIVE);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int px(Activity activity, int dp) {
        // Rounded dp to pixels: 30 dp at density 1.5 gives 45.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    private static void fling(View view, int x1, int y1, int x2, int y2) {
        // Every event shares the down time t, so the events form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves spaced 10 ms apart along a straight line; from x 30 to 330 they land at
            // 90, 150, 210, 270 and 330.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5f, y1 + (y2 - y1) * i / 5f, 0));
        }
        // The up comes 50 ms after the down, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
        Device.idle(500);
    }

    /** A finger held on the desktop icon until its menu opens. */
    private static void longPressDesktopIcon(MainActivity main, String label) {
        DesktopView desktop = main.findViewById(R.id.desktopView);
        DesktopItem item = null;
        // Without a break the last icon with this label is used.
        for (DesktopItem candidate : desktop.mViews) {
            if (label.equals(candidate.label)) {
                item = candidate;
            }
        }
        assertNotNull("no desktop icon " + label, item);
        // Presses the icon's centre: an icon at xP 40 with mViewSize 96 is pressed at x 88.
        int x = item.xP + desktop.mViewSize / 2;
        int y = item.yP + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stays down across a 1000 ms wait, and the up event carries a time 1000 ms
        // after the down.
        Device.idle(1000);
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(300);
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the label exactly; null
     * if none matches.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first match found in a child is returned at once, so earlier children win
                // over later ones.
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
