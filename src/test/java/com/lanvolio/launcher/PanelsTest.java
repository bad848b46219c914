/*
 * Robolectric tests for the launcher's taskbar panels: action centre and notifications, quick
 * toggles and status icons, calendar, search suggestions and contacts. Each test starts
 * MainActivity through Device and plays the system's part: it calls NotificationService as
 * Android's binding would, sends the system's broadcasts and settings changes, serves suggestions
 * from a stubserver.StubServer, and registers ContactsStandIn as the contacts provider. Local
 * broadcasts are reset through Device before each test, and the stub server is stopped afterwards
 * when one was started. The tests read results from views, adapters and desktop items, and wait
 * for background work with Device.waitFor or Device.idle.
 */
package com.lanvolio.launcher;

import static com.lanvolio.launcher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.ContactInfo;
import com.lanvolio.launcher.notifications.NotificationService;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Action centre and notifications, system status, calendar, search panel, contacts (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    /**
     * Set only by the search test; JUnit makes a new instance for each test, so it is null in the
     * others and tearDown skips it.
     */
    private stubserver.StubServer server;

    @Before
    public void freshLocalBroadcasts() {
        Device.freshLocalBroadcasts();
    }

    @After
    public void tearDown() {
        if (server != null) {
            Device.stopServing(server);
        }
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: notifications reach the action centre; tap opens, swipe and clear all remove them. */
    @Test
    public void notificationsShowInActionCentreAndCanBeOpenedDismissedAndCleared() {
        // Installs the apps the desktop and notification rows need, before the activity starts.
        Device.installApps();
        MainActivity main = Device.start();

        // The user gives the launcher notification access from its settings.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.tv_settings).performClick();
        // Device.next returns the settings activity that the tap started.
        LauncherSettingsActivity settings = Device.next(main, LauncherSettingsActivity.class);
        settings.findViewById(R.id.tv_notification_settings).performClick();
        // The entry only opens the system's listener settings; access is then granted on the
        // NotificationManager shadow, as the user would do on that screen.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        ComponentName listener = new ComponentName(Device.context(), NotificationService.class);
        shadowOf(notificationManager()).setNotificationListenerAccessGranted(listener, true);

        // Android binds the listener and hands it the posted notifications.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mail.example/inbox/7"));
        StatusBarNotification mail = posted("com.example.mail", 7, "Anna", "Lunch at noon?", open);
        // Also registered as active, so the test can check later that tapping its row cancels it
        // in the service.
        shadowOf(service).addActiveNotification(mail);
        service.onNotificationPosted(mail);
        service.onNotificationPosted(posted("com.example.notes", 8, "Reminder", "Buy milk", null));
        service.onNotificationPosted(posted("com.example.camera", 9, "Camera", "3 new photos", null));
        // The same notification posted again replaces its row.
        service.onNotificationPosted(posted("com.example.camera", 9, "Camera", "4 new photos", null));
        Device.idle(1500);
        TextView badge = main.findViewById(R.id.tv_noti_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Four posts but three distinct keys, so the badge reads 3.
        assertEquals("3", badge.getText().toString());

        main.findViewById(R.id.iv_action_center).performClick();
        Device.idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_action_center).getVisibility());
        ListView list = main.findViewById(R.id.lv_notifications);
        // Rows keep the order of first posting; each reads title and text joined by a space.
        assertEquals("[Anna Lunch at noon?, Reminder Buy milk, Camera 4 new photos]", rows(list).toString());
        View first = list.getAdapter().getView(0, null, list);
        // The row's first ImageView, found depth-first, must show an icon.
        assertNotNull(findImage(first).getDrawable());

        // Tap: the notification's own intent is sent and its row goes.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Device.idle(100);
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // The started intent carries the notification's data Uri, so it is the notification's own
        // PendingIntent that was sent.
        assertEquals(open.getData(), started.getData());
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals("[Reminder Buy milk, Camera 4 new photos]", rows(list).toString());
        assertEquals("2", badge.getText().toString());

        // Swipe the first row to the right.
        Device.idle(100);
        swipeRight(list, 0);
        assertEquals("[Camera 4 new photos]", rows(list).toString());
        assertEquals("1", badge.getText().toString());

        // Clear all empties the list and hides the badge, which does not show a 0.
        main.findViewById(R.id.tv_clearAll).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * NotificationReceiver's rules: a repost (same id) replaces its row and, within a second, does
     * not count again on the app's desktop icon; the same app, title and text under a new id
     * replaces the old row; a row without an intent just goes when tapped; opening the app from
     * the desktop clears its badge.
     */
    @Test
    public void repostsReplaceRowsAndDesktopIconCountsNewNotifications() {
        Device.installApps();
        MainActivity main = Device.start();
        // A desktop shortcut for the same package, whose badge count the test reads.
        main.addShortcut(new DesktopItem("Mail", "AppIcon", "com.example.mail", "com.example.mail.MainActivity", false, 0));
        Device.idle(500);
        DesktopView desktop = main.findViewById(R.id.desktopView);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // One base time with fixed offsets, so the second repost falls 400 ms after the first and
        // the new id 5000 ms later.
        long now = System.currentTimeMillis();
        service.onNotificationPosted(posted("com.example.mail", 7, "Anna", "Hi", null, now));
        // Same id 400 ms later: the row is replaced, and the icon still counts 1.
        service.onNotificationPosted(posted("com.example.mail", 7, "Anna", "Hi again", null, now + 400));
        Device.idle(1500);
        ListView list = main.findViewById(R.id.lv_notifications);
        assertEquals("[Anna Hi again]", rows(list).toString());
        assertEquals(1, colouredCount(desktop, "Mail"));

        // A new id with the same package, title and text replaces the row but counts again on the
        // icon, giving 2.
        service.onNotificationPosted(posted("com.example.mail", 8, "Anna", "Hi again", null, now + 5000));
        Device.idle(1500);
        assertEquals("[Anna Hi again]", rows(list).toString());
        assertEquals(2, colouredCount(desktop, "Mail"));

        main.findViewById(R.id.iv_action_center).performClick();
        Device.idle(500);
        // This row has no content intent: tapping starts nothing and only removes it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_noti_count).getVisibility());

        // Launching the app from its icon starts its activity and resets its badge count to 0.
        tapDesktopIcon(main, "Mail");
        assertEquals("com.example.mail", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(0, desktopItem(desktop, "Mail").noti_count);
    }

    /** Job 2: the quick toggles follow the device and change it; battery level and charging show. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickTogglesAndBatteryFollowTheDevice() {
        // Runs in native graphics mode, so drawables have real pixels and the bitmap comparison at
        // the end compares drawn content.
        MainActivity main = Device.start();
        Context ctx = Device.context();

        // Battery: Android's sticky broadcast.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Device.idle(100);
        TextView level = main.findViewById(R.id.tv_battery);
        ImageView battery = main.findViewById(R.id.iv_battery);
        assertEquals("42%", level.getText().toString());
        // While discharging, the battery icon is some drawable other than R.drawable.none; while
        // charging it is exactly that drawable.
        assertFalse(isResource(battery, R.drawable.none));
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 43).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        Device.idle(100);
        assertEquals("43%", level.getText().toString());
        assertTrue(isResource(battery, R.drawable.none));

        // The device's state as the action centre opens.
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off, Bluetooth on and brightness 200 are set before opening, so the tiles show the
        // state read when the centre opens.
        wifi.setWifiEnabled(false);
        BluetoothAdapter bt = ((BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bt).setEnabled(true);
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        main.findViewById(R.id.iv_action_center).performClick();
        Device.idle(500);
        TextView tvWifi = main.findViewById(R.id.tv_wifi);
        TextView tvBt = main.findViewById(R.id.tv_bluetooth);
        TextView tvAirplane = main.findViewById(R.id.tv_airplane);
        SeekBar brightness = main.findViewById(R.id.sb_brightness);
        assertFalse(tvWifi.isSelected());
        assertTrue(tvBt.isSelected());
        assertFalse(tvAirplane.isSelected());
        assertEquals(200, brightness.getProgress());

        // Wi-Fi tile switches Wi-Fi on; once connected, the system's broadcast names the network.
        tvWifi.performClick();
        assertTrue(wifi.isWifiEnabled());
        // The SSID is set before the broadcast, because the tile reads it from the connection info
        // when the broadcast arrives.
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(home);
        ctx.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        Device.idle(100);
        assertEquals("HomeNet", tvWifi.getText().toString());
        // Bluetooth goes off: the system's broadcast updates the tile.
        shadowOf(bt).setEnabled(false);
        ctx.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        Device.idle(100);
        assertFalse(tvBt.isSelected());
        // Airplane mode on: tile, status text, and the signal icon drops to no bars.
        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ctx.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        Device.idle(1500);
        assertTrue(tvAirplane.isSelected());
        assertTrue(isResource((ImageView) main.findViewById(R.id.iv_gsmSignalInfo), R.drawable.signal_0));
        // Bluetooth and airplane tiles open their system screens.
        tvBt.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        tvAirplane.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Brightness slider moved by the user changes the window and the system setting.
        brightness.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int moved = brightness.getProgress();
        assertTrue(moved > 200);
        assertEquals(moved / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(moved, Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        // Volume: the system writes its volume setting on each change; the taskbar icon follows.
        ImageView volume = main.findViewById(R.id.iv_volume);
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // Max volume first; notifyChange on the setting's Uri calls the observers as a real volume
        // change would.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        ctx.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        Device.idle(100);
        // Kept from the loud state, so the mute state can be compared by pixels with sameAs.
        Bitmap loud = ((BitmapDrawable) volume.getDrawable()).getBitmap();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        ctx.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        Device.idle(100);
        assertFalse(loud.sameAs(((BitmapDrawable) volume.getDrawable()).getBitmap()));
    }

    /** Job 3: the clock opens the month; picking a date keeps today selected; long-press opens date settings. */
    @Test
    public void clockOpensCalendarAndLongPressOpensDateSettings() throws Exception {
        MainActivity main = Device.start();
        View clock = main.findViewById(R.id.ll_date_time);
        // A tap on the clock shows the calendar with today selected and the month heading among
        // its texts.
        clock.performClick();
        Device.idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hidden_calendar).getVisibility());
        MaterialCalendarView calendar = main.findViewById(R.id.calendarView);
        CalendarDay today = CalendarDay.today();
        assertEquals(today, calendar.getSelectedDate());
        StringBuilder shown = new StringBuilder();
        Device.texts(calendar, shown);
        // "LLLL" is the stand-alone month name; together with the year it gives the heading the
        // calendar shows.
        String month = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(today.getDate());
        assertTrue(shown.toString(), shown.indexOf(month) >= 0);

        // Day 15, or 16 when today is the 15th; either day exists in every month, so a cell is
        // always found.
        View other = dayView(calendar, today.getDay() == 15 ? 16 : 15, today.getMonth());
        other.performClick();
        Device.idle(100);
        // A tap on another day does not move the selection away from today.
        assertEquals(today, calendar.getSelectedDate());

        clock.performClick();
        Device.idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.ll_hidden_calendar).getVisibility());
        // A finger held and lifted opens the settings, and the calendar stays closed.
        Device.holdAndLift(clock);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(View.GONE, main.findViewById(R.id.ll_hidden_calendar).getVisibility());
    }

    /** Job 4: the search box shows web suggestions from the server; Enter or a suggestion searches the web. */
    @Test
    public void searchPanelShowsSuggestionsAndOpensWebSearch() throws Exception {
        // Suggestions come from this local server; tearDown stops it.
        server = Device.serve();
        Device.installApps();
        MainActivity main = Device.start();

        main.findViewById(R.id.ll_cortana_box).performClick();
        Device.idle(500);
        AutoCompleteTextView box = main.findViewById(R.id.ac_tv_search_cortana);
        ListView suggestions = main.findViewById(R.id.lv_cortana);
        View offlineNotice = main.findViewById(R.id.tv_internet_available);
        // Offline: no suggestions, the notice instead.
        ConnectivityManager cm = (ConnectivityManager) Device.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        box.setText("ca");
        Device.idle(1000);
        assertEquals(View.VISIBLE, offlineNotice.getVisibility());
        assertEquals(0, suggestions.getAdapter().getCount());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Cleared and typed again, so the same "ca" changes the text once more and triggers a new
        // lookup.
        box.setText("");
        box.setText("ca");
        waitFor("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        // The three suggestions the server returns for "ca", in its order.
        assertEquals("[calculator, calendar, camera]", items(suggestions).toString());
        assertEquals(View.GONE, offlineNotice.getVisibility());

        // Enter: a web search for the typed text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("ca", search.getStringExtra(android.app.SearchManager.QUERY));

        // A tapped suggestion opens its search.
        main.findViewById(R.id.ll_cortana_box).performClick();
        box.setText("cal");
        waitFor("suggestions", () -> items(suggestions).toString().equals("[calculator, calendar]"));
        // performItemClick with no view at position 1 picks "calendar" from the list.
        suggestions.performItemClick(null, 1, 1);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A tapped suggestion opens a view intent whose URL ends in the query fragment.
        assertTrue(view.getDataString(), view.getDataString().endsWith("#q=calendar"));

        // An empty query shows nothing, and Enter on it searches nothing.
        Device.idle(1500);
        main.findViewById(R.id.ll_cortana_box).performClick();
        box.setText("w");
        waitFor("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        // Clearing the box empties the suggestions at once, with no wait.
        box.setText("");
        assertEquals(0, suggestions.getAdapter().getCount());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 5: the contacts panel lists the device's contacts, filters, dials, and follows new contacts. */
    @Test
    public void contactsPanelListsFiltersDialsAndFollowsNewContacts() {
        // Registers ContactsStandIn under the contacts authority; a new provider instance runs
        // onCreate, which clears rows left by earlier tests.
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        addContact("Bob Stone", "555-0101", null);
        // Only this contact has a photo Uri; the other row shows an initial instead.
        addContact("Anna Park", "555-0102", "content://com.android.contacts/display_photo/1");
        // Its picture, as the provider streams it.
        shadowOf(Device.context().getContentResolver()).registerInputStreamSupplier(Uri.parse("content://com.android.contacts/display_photo/1"),
                () -> stream(new File("stubs/stubserver/files/api/AppHelp/images/desktop_help.png")));
        MainActivity main = Device.start();

        // First use asks for the permission: refused, the panel stays closed; the next time it is allowed.
        main.findViewById(R.id.iv_contacts).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.ll_contacts).getVisibility());
        main.findViewById(R.id.iv_contacts).performClick();
        // Granted in the application shadow before the result, so the panel's own permission check
        // also passes.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_contacts).getVisibility());
        ListView list = main.findViewById(R.id.lv_contacts);
        waitFor("contacts", () -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.progressbar_contacts).getVisibility());
        // Sorted by display name, as query sorts every answer.
        assertEquals("[Anna Park, Bob Stone]", contactNames(list).toString());

        // Anna has a picture, Bob shows his initial.
        waitFor("rows", () -> list.getChildCount() == 2);
        View anna = list.getChildAt(0);
        View bob = list.getChildAt(1);
        assertEquals(View.VISIBLE, anna.findViewById(R.id.civ_picture).getVisibility());
        waitFor("photo", () -> ((ImageView) anna.findViewById(R.id.civ_picture)).getDrawable() != null);
        assertEquals(View.VISIBLE, bob.findViewById(R.id.tv_picture).getVisibility());
        // The initial is the first letter of the name.
        assertEquals("B", ((TextView) bob.findViewById(R.id.tv_picture)).getText().toString());

        // Typing filters by name.
        EditText search = main.findViewById(R.id.et_contact_search);
        // Lower-case "sto" matches a name with "Sto", so the filter ignores case.
        search.setText("sto");
        waitFor("filter", () -> contactNames(list).toString().equals("[Bob Stone]"));
        // Tapping a contact opens the dialer on its number.
        list.getAdapter().getView(0, null, list).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());

        // A contact added later appears.
        search.setText("");
        waitFor("filter", () -> list.getAdapter().getCount() == 2);
        // The insert notifies Contacts.CONTENT_URI, and the panel reloads when it receives that
        // notice.
        addContact("Carl Diaz", "555-0103", null);
        waitFor("new contact", () -> contactNames(list).toString().equals("[Anna Park, Bob Stone, Carl Diaz]"));
    }

    // ------------------------------------------------------------------ device stand-ins and helpers

    /** The device's contacts provider: phone rows, photos, and the change notice Android sends. */
    public static class ContactsStandIn extends ContentProvider {
        /**
         * Static, so rows outlive the provider instance; each row holds id, name, number and photo
         * Uri in the order of the columns array.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            ROWS.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The four columns this provider knows; a projection may name only these, because each
            // is looked up by its index in this array.
            String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
            List<Object[]> rows = new ArrayList<>(ROWS);
            // Ignores the Uri, selection, arguments and sort order, and always returns every row
            // sorted by display name.
            rows.sort((a, b) -> ((String) a[1]).compareTo((String) b[1]));
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
            for (Object[] row : rows) {
                Object[] out = new Object[cursor.getColumnCount()];
                for (int i = 0; i < out.length; i++) {
                    // Maps each output column back to its index in columns, so any order of
                    // projection gets the right values.
                    out[i] = row[java.util.Arrays.asList(columns).indexOf(cursor.getColumnName(i))];
                }
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the count plus one, so the first insert gets "1"; the row keeps the name,
            // number and photo values as given, including null.
            ROWS.add(new Object[]{String.valueOf(ROWS.size() + 1), values.getAsString(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
                    values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER), values.getAsString(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)});
            // Notifies the contacts Uri whatever Uri was inserted into, because that is the Uri
            // the panel observes.
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            // Returns the inserted Uri with the new count appended, for example ".../3" for the
            // third contact.
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void addContact(String name, String number, String photo) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        values.put(ContactsContract.CommonDataKinds.Phone.PHOTO_URI, photo);
        // Data.CONTENT_URI is under ContactsContract.AUTHORITY, so this insert reaches
        // ContactsStandIn.
        Device.context().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private static java.io.InputStream stream(File file) {
        // The supplier cannot throw checked exceptions, so a missing file becomes an
        // AssertionError.
        try {
            return new java.io.FileInputStream(file);
        } catch (java.io.FileNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static StatusBarNotification posted(String pkg, int id, String title, String text, Intent open) {
        // Stamped with the current time; rules that compare post times use the overload below.
        return posted(pkg, id, title, text, open, System.currentTimeMillis());
    }

    private static StatusBarNotification posted(String pkg, int id, String title, String text, Intent open, long postTime) {
        Context ctx = Device.context();
        // Uses channel "default"; a content intent is added only when one is given, with the id as
        // its request code.
        Notification.Builder builder = new Notification.Builder(ctx, "default")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(text);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(ctx, id, open, PendingIntent.FLAG_IMMUTABLE));
        }
        // The package is used as both package and op package, with no tag and this process's uid;
        // the key therefore depends only on the package and id.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, builder.build(),
                Process.myUserHandle(), null, postTime);
    }

    /** Title and text of each notification row. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder out = new StringBuilder();
            Device.texts(list.getAdapter().getView(i, null, list), out);
            // The " | " between texts becomes a space, so a row reads "Camera 4 new photos".
            rows.add(out.toString().replace(" | ", " ").trim());
        }
        return rows;
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item's string form, which for the suggestions list is the suggestion
            // text.
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private static List<String> contactNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Contact rows hold ContactInfo items; only their name field is read.
            names.add(((ContactInfo) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static ImageView findImage(View view) {
        // Depth-first search that returns the first ImageView in the tree, or null when there is
        // none.
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isResource(ImageView view, int resId) {
        // Checks the resource the drawable was created from, through its shadow; a missing
        // drawable gives false.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == resId;
    }

    /** The calendar's cell for the given day of the given month. */
    private static View dayView(View view, int day, int month) throws Exception {
        // Cells are matched by class simple name and their date is read by reflection, so the
        // search does not depend on the library's cell type.
        if ("DayView".equals(view.getClass().getSimpleName())) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            CalendarDay date = (CalendarDay) getDate.invoke(view);
            // The month is compared as CalendarDay.getMonth returns it, the same form the caller
            // passes from today.
            return date.getDay() == day && date.getMonth() == month ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day, month);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The icon's count once the icon colouring (Palette, on a background thread) has come back. */
    /** The badge count of the app's desktop icon once the icon's colouring (a background task) has ended. */
    private static int colouredCount(DesktopView desktop, String label) {
        // Waits until the item has a colour and no background task is left, then idles so the
        // badge update posted afterwards is applied.
        waitFor("the colouring of " + label, () -> desktopItem(desktop, label).notiColor != 0 && Device.tasksDone());
        Device.idle(100);
        return desktopItem(desktop, label).noti_count;
    }

    private static DesktopItem desktopItem(DesktopView desktop, String label) {
        // Returns the first desktop item with the label, or fails the test when none has it.
        for (DesktopItem item : desktop.mViews) {
            if (label.equals(item.label)) {
                return item;
            }
        }
        throw new AssertionError("no desktop icon " + label);
    }

    private static void tapDesktopIcon(MainActivity main, String label) {
        DesktopView desktop = main.findViewById(R.id.desktopView);
        DesktopItem item = desktopItem(desktop, label);
        // Aims at the icon's centre; for example xP 100 and mViewSize 80 give x 140.
        int x = item.xP + desktop.mViewSize / 2;
        int y = item.yP + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN then UP 60 ms later at the same point reads as a short tap, not a drag or a long
        // press.
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(500);
    }

    /** A finger swipe to the right over the given row of the list. */
    private static void swipeRight(ListView list, int position) {
        // The row must be laid out as a child; y is its vertical middle.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Eight moves from x 40 to 250 in 30 px steps, each stamped t + x, after a DOWN at x 10,
        // with the UP at 250 and t + 300.
        for (int x = 40; x <= 250; x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 250, y, 0));
        Device.idle(100);
    }
}
