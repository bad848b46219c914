/*
 * Robolectric tests drive MainActivity through its desktop widgets, the weather fetch and the
 * widget drawer's system app widgets. Fakes for the device are set up before Device.start so the
 * activity reads them as it comes up: storage stats, memory info, battery broadcasts, location, a
 * media-store provider, a search-service proxy and a failing geocoder. Built-in widgets are read
 * back from DesktopView's item list as "id@dp" strings. A StubServer is started before and stopped
 * after every test, and offline cases point the launcher.server property at an address where
 * nothing listens. Each user action is followed by Device.idle or waitFor so posted work runs
 * before the assertions, and a second Device.start checks that a choice was stored.
 */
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
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ISearchManager;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.lanvolio.launcher.activity.LauncherSettingsActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;
import desktop.CustomViews.DesktopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import stubserver.StubServer;

/**
 * Desktop widgets and the weather (issue 7): the widgets dialog, the widgets' live values, the
 * weather widget and tile through the app's own request to the stub server, and the system app
 * widgets of the widget drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsWeatherTest {

    /**
     * Each test gets its own server from startServer, and stopServer releases it after the test.
     */
    private StubServer server;

    /** MainActivity asks for the weather 6 s after it starts: every test points it at the stub server. */
    @Before
    public void startServer() throws Exception {
        server = Device.serve();
    }

    @After
    public void stopServer() {
        // Runs even when the test fails, so one test's server never carries over into the next
        // test.
        Device.stopServing(server);
    }

    // ------------------------------------------------------------------ job 1: widgets dialog

    /** The first run shows search, clock and weather; the dialog adds and removes each widget at its place, and the choice survives a restart. */
    @Test
    public void widgetsDialogAddsAndRemovesEachWidgetAndTheChoiceSurvivesARestart() {
        MainActivity main = Device.start();
        // Each entry is a widget id and its top in dp, sorted by height, as built by widgets(); a
        // first run must show exactly these three.
        assertEquals("[10006@20, 10001@60, 10004@130]", widgets(main).toString());

        AlertDialog dialog = openWidgetsDialog(main);
        assertEquals("[cb_search_widget, cb_time_widget, cb_weather_widget]", checked(dialog).toString());
        // Clicking every box in BOXES flips each one, so the three checked boxes clear and the
        // four clear boxes become checked.
        for (int id : BOXES) {
            box(dialog, id).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the desktop time to apply the dialog's choice before the desktop is read.
        Device.idle(500);
        assertEquals("[10002@200, 10003@270, 10005@340, 10007@410]", widgets(main).toString());
        // The activity fields follow the dialog: each chosen widget's field is set, and the
        // removed weather widget's field goes back to null.
        assertNotNull(main.batteryWidget);
        assertNotNull(main.storageWidget);
        assertNotNull(main.ramWidget);
        assertNotNull(main.mMusicWidget);
        assertNull(main.weatherWidget);

        // A fresh activity must rebuild the same four widgets from the stored choice, which shows
        // that the positive button saved it.
        main = Device.start();
        assertEquals("[10002@200, 10003@270, 10005@340, 10007@410]", widgets(main).toString());
        dialog = openWidgetsDialog(main);
        assertEquals("[cb_battery_widget, cb_storage_widget, cb_ram_widget, cb_music_widget]", checked(dialog).toString());
        for (int id : BOXES) {
            box(dialog, id).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);
        // Flipping every box again restores the first-run set, in the same places as before.
        assertEquals("[10006@20, 10001@60, 10004@130]", widgets(main).toString());
        assertNull(main.batteryWidget);
        assertNull(main.mMusicWidget);

        // Cancel changes nothing.
        dialog = openWidgetsDialog(main);
        // Cancel must drop this toggle: the fresh start below still shows the three widgets
        // without RAM.
        box(dialog, R.id.cb_ram_widget).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(300);
        assertFalse(dialog.isShowing());
        assertEquals("[10006@20, 10001@60, 10004@130]", widgets(Device.start()).toString());
    }

    // ------------------------------------------------------------------ job 2: live values

    /** Clock, battery, storage, RAM and search widgets show the device's values and follow their changes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetsShowLiveValues() {
        // Robolectric's StatFs uses 4096-byte blocks, so 4194304 blocks give 16 GB total and
        // 1048576 free blocks give 4 GB free, as the storage text asserted below expects.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4194304, 1048576, 1048576);
        // A total of 4 GB with 1 GB available should show as 3.00 used of 4.00 on the RAM widget.
        memory(4, 1);
        // Granting location first lets the weather refresh click below go straight to a refresh;
        // without the permission it would ask for it, as the permission test shows.
        grantLocation();
        // The broadcast is sticky and sent before the start, so a receiver registered later still
        // gets this 57% discharging state at once.
        Device.context().sendStickyBroadcast(battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING));
        MainActivity main = Device.start();
        // The clock check below expects the TextClock to tick, and it only updates while its
        // window counts as shown.
        Device.windowShown(main);
        AlertDialog dialog = openWidgetsDialog(main);
        box(dialog, R.id.cb_battery_widget).performClick();
        box(dialog, R.id.cb_storage_widget).performClick();
        box(dialog, R.id.cb_ram_widget).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);

        // The clock ticks with the device's time.
        TextClock clock = findClock(main.clockWidget.getViewContainer());
        String before = clock.getText().toString();
        // Matches one or two hour digits, a colon, two minute digits, any single separator and AM
        // or PM, for example "9:05 AM".
        assertTrue(before, before.matches("\\d{1,2}:\\d{2}.[AP]M"));
        // A full minute of device time passes, so the minute shown must change.
        Device.idle(60000);
        assertFalse(before.equals(clock.getText().toString()));

        // Battery: the state known when the widget came, then each broadcast.
        assertEquals("57% | Discharging | ", text(main.batteryWidget.getViewContainer()));
        main.sendBroadcast(battery(80, BatteryManager.BATTERY_STATUS_CHARGING));
        Device.idle(100);
        assertEquals("80% | Charging | ", text(main.batteryWidget.getViewContainer()));
        main.sendBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        Device.idle(100);
        assertEquals("100% | Battery Full | ", text(main.batteryWidget.getViewContainer()));

        // Storage and RAM, refreshed again when the weather comes in.
        assertEquals("Storage | 4.00 GB Free | 16.00 GB Total | ", text(main.storageWidget.getViewContainer()));
        assertEquals("RAM | 3.00 | 4.00 | ", text(main.ramWidget.getViewContainer()));
        // Each value has to fit inside its widget's box, not just be present in the text.
        shownWhole(main.storageWidget.getViewContainer(), R.id.tv_free_space);
        shownWhole(main.storageWidget.getViewContainer(), R.id.tv_total_space);
        shownWhole(main.ramWidget.getViewContainer(), R.id.tv_usedRam);
        shownWhole(main.ramWidget.getViewContainer(), R.id.tv_totalRam);
        // Halving the free blocks to 524288 gives 2 GB free; the memory then reads 2 GB available,
        // so 2.00 used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4194304, 524288, 524288);
        memory(4, 2);
        // Pressing refresh on the weather widget also refreshes the storage and RAM widgets, which
        // the next two checks wait for.
        main.weatherWidget.getViewContainer().findViewById(R.id.iv_refresh_weather_loc).performClick();
        waitFor("storage refresh", () -> text(main.storageWidget.getViewContainer()).equals("Storage | 2.00 GB Free | 16.00 GB Total | "));
        assertEquals("RAM | 2.00 | 4.00 | ", text(main.ramWidget.getViewContainer()));

        // Search opens the device's global search; voice opens the voice search app, or else the
        // speech recognizer, whose words are searched on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Robolectric's search service names no global search activity, so one is registered and
        // then returned through the proxy.
        ComponentName globalSearch = activity("com.example.search", "com.example.search.GlobalSearch", SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        setGlobalSearchActivity(main, globalSearch);
        View search = main.searchWidget.getViewContainer();
        search.findViewById(R.id.iv_search_btn).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started.getAction());
        assertEquals(globalSearch, started.getComponent());
        // The search button sends an empty query and names this package as the source in the
        // app_data bundle.
        assertEquals("", started.getStringExtra("query"));
        assertEquals(main.getPackageName(), started.getBundleExtra("app_data").getString("source"));

        // While this voice search activity is installed, the voice button starts it directly.
        ComponentName voice = activity("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity", Intent.ACTION_MAIN);
        search.findViewById(R.id.iv_voice_search).performClick();
        assertEquals(voice, shadowOf(main).getNextStartedActivity().getComponent());
        // Removing the voice search package forces the fallback to the speech recognizer
        // registered next.
        shadowOf(main.getPackageManager()).removePackage(voice.getPackageName());
        activity("com.example.speech", "com.example.speech.Recognizer", RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        activity("com.example.browser", "com.example.browser.WebSearch", Intent.ACTION_WEB_SEARCH);
        search.findViewById(R.id.iv_voice_search).performClick();
        ShadowActivity.IntentForResult speech = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        // The recognizer returns two guesses; only the first one, "weather today", becomes the web
        // search query.
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("weather today", "whether today"))));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("weather today", web.getStringExtra(SearchManager.QUERY));
    }

    /** The music widget asks for storage access, lists the device's songs, plays, pauses and steps through them, and starts again at the last song. */
    @Test
    public void musicWidgetListsTheDeviceSongsAndPlaysThem() {
        // Any media-store query from the app now reaches SongsStandIn instead of a real provider.
        Robolectric.setupContentProvider(SongsStandIn.class, MediaStore.AUTHORITY);
        for (Object[] song : SongsStandIn.SONGS) {
            // ShadowMediaPlayer needs media info for each data source it is given: here a 180000
            // ms length and no preparation delay, to match the provider's duration column.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[3]), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded; the last one created is taken as the
        // widget's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity main = Device.start();
        AlertDialog dialog = openWidgetsDialog(main);
        box(dialog, R.id.cb_music_widget).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(500);

        // Storage access is asked first; once Android grants it, the songs load.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The widget must ask with request code 38, and for exactly the activity's storage
        // permission list.
        assertEquals(38, request.requestCode);
        assertEquals(Arrays.asList(MainActivity.STORAGE_PERMISSION), Arrays.asList(request.requestedPermissions));
        // The permissions are granted in the shadow application before the result callback runs,
        // so checks made inside the callback also see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(38, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        View music = main.mMusicWidget.getViewContainer();
        TextView title = music.findViewById(R.id.music_tv);
        waitFor("the first song", () -> title.getText().toString().equals("Alpha"));
        assertEquals("Ann", ((TextView) music.findViewById(R.id.tv_album_title)).getText().toString());
        // The player in use is the most recently created one, not the first.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("/sdcard/Music/alpha.mp3"), shadowOf(player).getDataSource());
        assertEquals(R.drawable.play, icon(music));

        click(music, R.id.play_iv);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, icon(music));
        click(music, R.id.play_iv);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, icon(music));

        // Next starts playing the next song on the same player, without a separate play click.
        click(music, R.id.next_iv);
        assertEquals("Bravo", title.getText().toString());
        assertEquals(DataSource.toDataSource("/sdcard/Music/bravo.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        click(music, R.id.next_iv);
        assertEquals("Charlie", title.getText().toString());
        // At Charlie, the last of the three songs, next plays nothing and only shows a toast.
        click(music, R.id.next_iv);
        assertEquals("Last song is already playing", ShadowToast.getTextOfLatestToast());
        // Two steps back from Charlie land on Alpha, and a third step back hits the first-song
        // toast.
        click(music, R.id.prev_iv);
        click(music, R.id.prev_iv);
        assertEquals("Alpha", title.getText().toString());
        assertEquals(DataSource.toDataSource("/sdcard/Music/alpha.mp3"), shadowOf(player).getDataSource());
        click(music, R.id.prev_iv);
        assertEquals("First song is already playing", ShadowToast.getTextOfLatestToast());

        // The next start picks up the song played last.
        click(music, R.id.next_iv);
        // Before the restart, one step forward from Alpha made Bravo the last song played, so the
        // new activity should reopen on Bravo.
        MainActivity again = Device.start();
        waitFor("the last song", () -> ((TextView) again.mMusicWidget.getViewContainer().findViewById(R.id.music_tv)).getText().toString().equals("Bravo"));
    }

    /** A widget dragged on the desktop keeps its new place after a restart; dropped on "X Remove" it goes for good. */
    @Test
    public void widgetsMoveAndAreRemovedByDragging() {
        MainActivity main = Device.start();
        Device.windowShown(main);
        DesktopView desktop = desktop(main);
        DesktopItem clock = widget(desktop, WidgetUtils.CLOCK_WIDGET_ID);
        // The drop point is 100 dp from the right edge and half way down the desktop.
        int toX = desktop.getWidth() - px(main, 100);
        int toY = desktop.getHeight() / 2;
        // Pressing 10 px inside the clock's top-left corner makes sure the long press lands on the
        // widget itself.
        drag(desktop, clock.xP + 10, clock.yP + 10, toX, toY);
        // The widget is expected centred under the finger. For example, toX 980 and a view 400 px
        // wide give x = 780.
        int x = toX - clock.view.getWidth() / 2;
        int y = toY - clock.view.getHeight() / 2;
        assertEquals(x + "," + y, clock.xP + "," + clock.yP);

        main = Device.start();
        Device.windowShown(main);
        desktop = desktop(main);
        clock = widget(desktop, WidgetUtils.CLOCK_WIDGET_ID);
        assertEquals(x + "," + y, clock.xP + "," + clock.yP);
        // Dropping near the bottom centre, 50 px above the edge, targets the remove area; the
        // clock must then be gone both now and after the restart.
        drag(desktop, x + 10, y + 10, desktop.getWidth() / 2, desktop.getHeight() - 50);
        assertEquals("[10006@20, 10004@130]", widgets(main).toString());
        assertEquals("[10006@20, 10004@130]", widgets(Device.start()).toString());
    }

    // ------------------------------------------------------------------ job 3: weather

    /** With a location the app fetches the weather from the server and shows it on the widget and the start menu's tile; refresh fetches again; the unit follows the setting; offline the stored weather stays. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherWidgetAndTileShowTheWeatherOfTheLocation() throws Exception {
        grantLocation();
        LocationManager locations = (LocationManager) Device.context().getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled, and its last known fix is at 51.5, -0.12, which
        // the stub server should answer as London.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(51.5, -0.12));
        MainActivity main = Device.start();
        // Right after the start the widget is empty, because the request only goes out after six
        // seconds.
        assertEquals("", text(weather(main)));
        // Six seconds after the start the app asks the server for the weather of the location.
        waitFor("the weather", () -> text(weather(main)).equals("12°C | Clouds | London | "));
        // The icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.weather_icon_smoky, image(weather(main), R.id.iv_weather_cond));
        shownWhole(weather(main), R.id.tv_temp);
        shownWhole(weather(main), R.id.tv_weather_cond);
        shownWhole(weather(main), R.id.tv_weather_loc);
        assertEquals("12°C | Clouds | London | ", text(weatherTile(main)));

        // An hour later elsewhere: refresh fetches the weather of the new place.
        Device.idle(3600000);
        // The new fix is at 48.85, 2.35, expected to come back as Paris.
        shadowOf(locations).simulateLocation(location(48.85, 2.35));
        Device.idle(100);
        weather(main).findViewById(R.id.iv_refresh_weather_loc).performClick();
        waitFor("the new weather", () -> text(weather(main)).equals("15°C | Clear | Paris | "));
        assertEquals(R.drawable.weather_icon_sunny, image(weather(main), R.id.iv_weather_cond));

        // Fahrenheit from the settings: the next weather shows in °F.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.tv_settings).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, open.intent).setup().get();
        settings.findViewById(R.id.cb_temp_unit).performClick();
        settings.onBackPressed();
        // Robolectric does not deliver a result between activities built on their own, so the
        // settings' result code and intent are handed back to MainActivity by hand.
        shadowOf(main).receiveResult(open.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Device.idle(500);
        // The unit change shows only after a new fetch, so refresh is pressed again.
        weather(main).findViewById(R.id.iv_refresh_weather_loc).performClick();
        waitFor("°F", () -> text(weather(main)).equals("60°F | Clear | Paris | "));
        assertEquals("60°F | Clear | Paris | ", text(weatherTile(main)));

        // Offline: the next start shows the stored weather.
        StubServer gone = StubServer.start(new File("stubs/stubserver/files"));
        gone.stop();
        System.setProperty("launcher.server", gone.address());
        MainActivity offline = Device.start();
        // Seven seconds covers the six-second request, so the failed fetch has already happened
        // when the widget is read.
        Device.idle(7000);
        assertEquals("60°F | Clear | Paris | ", text(weather(offline)));

        // Snow at night: the tile shows the snow icon.
        com.lanvolio.launcher.data2.WeatherInfo snow = LauncherUtils.RetriveWeatherInfo(offline);
        snow.setWeatherIcon("13n");
        LauncherUtils.SaveWeather(offline, snow);
        assertEquals(R.drawable.weather_icon_heavy_snow, image(weatherTile(Device.start()), R.id.iv_weather_cond));
    }

    /** The geocoder of a device whose geocoding service cannot be reached. */
    @Implements(android.location.Geocoder.class)
    public static class UnreachableGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for tests that name this shadow, so every reverse
         * lookup fails with an IOException.
         */
        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) throws java.io.IOException {
            throw new java.io.IOException("Service not available");
        }
    }

    /** With the geocoding service unreachable the weather still shows, under the server's name for the place. */
    @Test
    @Config(shadows = UnreachableGeocoder.class)
    public void weatherShowsWhenTheGeocoderFails() {
        grantLocation();
        LocationManager locations = (LocationManager) Device.context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(51.5, -0.12));
        MainActivity main = Device.start();
        // The widget must still show the place name London even though the geocoder lookup failed.
        waitFor("the weather", () -> text(weather(main)).equals("12°C | Clouds | London | "));
    }

    /** Without location the app asks to turn it on; without the permission refresh asks for it; a denial or no server leaves the widget empty. */
    @Test
    public void weatherWithoutLocationPermissionOrServer() throws Exception {
        // The server is unreachable for this whole test, so no weather can ever arrive.
        StubServer gone = StubServer.start(new File("stubs/stubserver/files"));
        gone.stop();
        System.setProperty("launcher.server", gone.address());
        // With location turned off, starting the activity should show the "GPS settings" prompt.
        shadowOf((LocationManager) Device.context().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MainActivity main = Device.start();

        AlertDialog gps = null;
        // The loop keeps the last shown alert dialog with that title.
        for (Dialog shown : ShadowAlertDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "GPS settings".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                gps = (AlertDialog) shown;
            }
        }
        assertNotNull("the location settings prompt", gps);
        assertTrue(gps.isShowing());
        assertEquals("Location is not enabled. Do you want to go to the settings menu?", shadowOf(gps).getMessage().toString());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(200);
        assertFalse(gps.isShowing());
        // The positive button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Without the location permission, refresh asks for it with request code 45 instead of
        // fetching.
        weather(main).findViewById(R.id.iv_refresh_weather_loc).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(45, request.requestCode);
        main.onRequestPermissionsResult(45, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // After a grant the fetch goes ahead, but with no server the widget stays empty and
        // nothing is stored.
        grantLocation();
        main.onRequestPermissionsResult(45, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Device.idle(7000);
        assertEquals("", text(weather(main)));
        assertNull(LauncherUtils.RetriveWeatherInfo(main));
    }

    // ------------------------------------------------------------------ job 4: system app widgets

    /** App widgets picked as Android returns them are hosted on the widget drawer's pager, two a page, up to six; remove mode takes one away. */
    @Test
    public void systemWidgetsArePickedHostedUpToSixAndRemoved() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(Device.context());
        // The plain provider has no configuration screen; the notes provider names one, so picking
        // it must lead to its configure activity.
        AppWidgetProviderInfo plain = provider("com.example.clock", "com.example.clock.ClockProvider", null);
        AppWidgetProviderInfo configurable = provider("com.example.notes", "com.example.notes.NoteProvider", new ComponentName("com.example.notes", "com.example.notes.Configure"));
        shadowOf(widgets).addInstalledProvider(plain);
        shadowOf(widgets).addInstalledProvider(configurable);
        MainActivity main = Device.start();
        ViewPager pager = main.findViewById(R.id.widgets_view_pager);
        // No system widget is hosted at the start, so the pager has no pages.
        assertEquals(0, pager.getAdapter().getCount());

        // The picker cancelled: nothing is added.
        assertNull(pick(main, main.findViewById(R.id.tv_widgets), 101, null));
        // A widget with a configuration screen is added once it is configured.
        ShadowActivity.IntentForResult configure = pick(main, main.findViewById(R.id.tv_widgets), 102, configurable);
        // The configuration request carries the picked id, 102, and targets the provider's
        // configure component.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
        assertEquals(configurable.configure, configure.intent.getComponent());
        assertEquals(102, configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        shadowOf(main).receiveResult(configure.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 102));
        Device.idle(300);
        assertEquals("[102]", hosted(pager).toString());

        // From the drawer's Add widget and from the desktop menu's Widgets > System, up to six.
        for (int id = 103; id <= 106; id++) {
            assertNull(pick(main, main.findViewById(R.id.tv_widgets), id, plain));
        }
        // The sixth widget comes from the desktop menu's System row rather than the drawer's Add
        // widget.
        assertNull(pick(main, systemWidgetsRow(main), 107, plain));
        assertEquals("[102, 103, 104, 105, 106, 107]", hosted(pager).toString());
        // Six widgets at two a page make three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // Queued intents are cleared, so the null checks below only see what these clicks start.
        drain(main);
        main.findViewById(R.id.tv_widgets).performClick();
        assertEquals("Widget limit is 6", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Clearing the toasts makes sure the next assertion sees a toast from the System row and
        // not the earlier one.
        ShadowToast.reset();
        systemWidgetsRow(main).performClick();
        Device.idle(300);
        assertEquals("Widget limit is 6", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Remove mode: each widget has a remove button; the first one goes.
        TextView remove = main.findViewById(R.id.tv_remove_widget);
        remove.performClick();
        Device.idle(300);
        assertEquals("Done", remove.getText().toString());
        pager.setCurrentItem(0, false);
        Device.idle(300);
        AppWidgetHostView first = hostViews(pager).get(0);
        assertEquals(102, first.getAppWidgetId());
        // In remove mode each host view's parent holds the remove button as its second child.
        View button = ((ViewGroup) first.getParent()).getChildAt(1);
        assertEquals("Remove", button.getContentDescription().toString());
        button.performClick();
        Device.idle(300);
        // Removing 102 leaves the other five, and the next start must host the same five.
        assertEquals("[103, 104, 105, 106, 107]", hosted(pager).toString());
        remove.performClick();
        Device.idle(300);
        assertEquals("Remove", remove.getText().toString());

        // The choice is kept: the next start hosts the same five.
        MainActivity again = Device.start();
        assertEquals("[103, 104, 105, 106, 107]", hosted(again.findViewById(R.id.widgets_view_pager)).toString());
    }

    // ------------------------------------------------------------------ helpers

    private static final int[] BOXES = {R.id.cb_search_widget, R.id.cb_time_widget, R.id.cb_battery_widget,
            R.id.cb_storage_widget, R.id.cb_weather_widget, R.id.cb_ram_widget, R.id.cb_music_widget};

    /**
     * The helpers below all find the desktop through this view id.
     */
    private static DesktopView desktop(MainActivity main) {
        return main.findViewById(R.id.desktopView);
    }

    /** The built-in widgets on the desktop as "id@y" (y in dp from the top), top to bottom; each is shown where it is stored. */
    private static List<String> widgets(MainActivity main) {
        // Only items of type "AppWidget" count, and each must be attached to the desktop with a
        // top margin equal to its stored yP.
        DesktopView desktop = desktop(main);
        List<DesktopItem> items = new ArrayList<>();
        for (DesktopItem item : desktop.mViews) {
            if ("AppWidget".equals(item.type)) {
                assertNotNull(item.view);
                assertSame(desktop, item.view.getParent());
                assertEquals(item.yP, ((FrameLayout.LayoutParams) item.view.getLayoutParams()).topMargin);
                items.add(item);
            }
        }
        items.sort((a, b) -> Integer.compare(a.yP, b.yP));
        List<String> out = new ArrayList<>();
        for (DesktopItem item : items) {
            // yP is in pixels and is turned into dp by dividing by the density and rounding. For
            // example, 40 px at density 2.0 gives 20.
            out.add(item.widgetId + "@" + Math.round(item.yP / main.getResources().getDisplayMetrics().density));
        }
        return out;
    }

    /** Desktop menu (long press on the empty desktop) > Widgets > Launcher: the widgets dialog. */
    private static AlertDialog openWidgetsDialog(MainActivity main) {
        // The desktop's widgets submenu must list System and Launcher, in that order, before
        // Launcher is clicked.
        DesktopView desktop = desktop(main);
        clickRow(desktopMenu(main), "Widgets");
        View widgetMenu = desktop.widgetsMenu.getMenu();
        assertEquals("[System, Launcher]", rows(widgetMenu).toString());
        clickRow(widgetMenu, "Launcher");
        // The dialog is taken as the latest alert dialog shown, so no other alert may open between
        // the click and this call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Select Launcher Widgets", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Builds a battery change broadcast carrying only a level and a status, the two extras the
     * battery assertions depend on.
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /** The device's memory: total and available GB. */
    private static void memory(int totalGb, int availGb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 30 multiplies by 2 to the power 30, so 4 becomes 4294967296 bytes; the cast
        // to long comes first, so the shift cannot overflow an int.
        memory.totalMem = (long) totalGb << 30;
        memory.availMem = (long) availGb << 30;
        shadowOf((ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** An installed activity that handles the action. */
    private static ComponentName activity(String pkg, String cls, String action) {
        ComponentName component = new ComponentName(pkg, cls);
        // Registers the component only if it is missing, then adds its filter, so a second call
        // for the same component keeps the existing activity.
        shadowOf(Device.context().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // An activity started by an implicit intent has to list CATEGORY_DEFAULT in its filter to
        // be resolved, so it is added to every filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Device.context().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /**
     * Robolectric's window session does not report the activity window as shown
     * (ADD_FLAG_APP_VISIBLE), so views that run only while shown (TextClock) stay still; this is
     * the call the window manager makes when the window becomes visible.
     */
    /** The search service's answer for the device's global search activity (Robolectric's has none). */
    private static void setGlobalSearchActivity(Activity activity, ComponentName component) {
        // The search manager's private mService field is replaced through reflection, so only this
        // activity's SearchManager sees the proxy.
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // The proxy answers getGlobalSearchActivity with the given component and returns null for
        // every other method call.
        ISearchManager service = (ISearchManager) Proxy.newProxyInstance(ISearchManager.class.getClassLoader(), new Class<?>[]{ISearchManager.class},
                (proxy, method, args) -> method.getName().equals("getGlobalSearchActivity") ? component : null);
        ReflectionHelpers.setField(searchManager, "mService", service);
    }

    /** The device's media store: three songs, listed by title. */
    public static class SongsStandIn extends ContentProvider {
        /**
         * The columns in each row are, in order: id, artist, title, file path, display name and
         * duration in ms. This order must match the columns list in query.
         */
        static final Object[][] SONGS = {
                {1L, "Ann", "Alpha", "/sdcard/Music/alpha.mp3", "alpha.mp3", 180000L},
                {2L, "Ben", "Bravo", "/sdcard/Music/bravo.mp3", "bravo.mp3", 180000L},
                {3L, "Cid", "Charlie", "/sdcard/Music/charlie.mp3", "charlie.mp3", 180000L},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each projected column is looked up by name in this list to pick its value from a
            // song row; every projected column must be one of these six.
            List<String> columns = Arrays.asList(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION);
            // Selection, arguments and sort order are ignored, so every query returns all three
            // songs in the order of SONGS.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : SONGS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // For example, a projection of TITLE and DATA gives rows such as "Alpha" and
                    // "/sdcard/Music/alpha.mp3".
                    row[i] = song[columns.indexOf(projection[i])];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider is read-only: insert, getType, delete and update return null or zero and
         * change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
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

    /**
     * The picker never draws the widget's real layout, so a platform list-item layout is enough as
     * its initial layout.
     */
    private static AppWidgetProviderInfo provider(String pkg, String cls, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, cls);
        info.configure = configure;
        info.initialLayout = android.R.layout.simple_list_item_1;
        return info;
    }

    /**
     * Clicks the view that opens Android's widget picker and answers it as Android does: the id
     * the host allocated is bound to the chosen provider and returned (no provider: cancelled).
     * Returns the configuration request that follows, if any.
     */
    private static ShadowActivity.IntentForResult pick(MainActivity main, View opener, int id, AppWidgetProviderInfo chosen) {
        // Draining first makes sure the next started request read below is the picker this click
        // opens.
        drain(main);
        // The shadow host will hand out this id at its next allocation, so the test controls which
        // id the picker request carries.
        shadowOf(main.mAppWidgetHost).setAppWidgetIdToAllocate(id);
        assertTrue(opener.performClick());
        Device.idle(300);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.intent.getAction());
        assertEquals(id, picker.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        if (chosen == null) {
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, result);
        } else {
            // Binding the id before the OK result copies what Android does, so the app finds the
            // provider when it handles the result.
            shadowOf(AppWidgetManager.getInstance(main)).addBoundWidget(id, chosen);
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result);
        }
        Device.idle(300);
        // Returns null when the app starts nothing after the pick, as with a cancel or a provider
        // that needs no configuration.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Forgets the activities started so far. */
    private static void drain(Activity activity) {
        // Each call removes one queued intent, so both loops run until the queues are empty.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** Desktop menu > Widgets: its System row. */
    private static View systemWidgetsRow(MainActivity main) {
        DesktopView desktop = desktop(main);
        View menu = desktopMenu(main);
        clickRow(menu, "Widgets");
        // The System row is the first row of the widgets submenu; it is returned without being
        // clicked.
        ViewGroup rows = desktop.widgetsMenu.getMenu().findViewById(R.id.menu_container);
        return rows.getChildAt(0);
    }

    /** The host views on the pager's pages, page by page. */
    private static List<AppWidgetHostView> hostViews(ViewPager pager) {
        // Every pager child is searched, including the neighbouring pages it keeps attached, and
        // the result is sorted by widget id, not by page.
        List<AppWidgetHostView> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            collect(pager.getChildAt(i), out);
        }
        out.sort((a, b) -> Integer.compare(a.getAppWidgetId(), b.getAppWidgetId()));
        return out;
    }

    /**
     * Walks the tree depth first and does not look inside a host view once it is found.
     */
    private static void collect(View view, List<AppWidgetHostView> out) {
        if (view instanceof AppWidgetHostView) {
            out.add((AppWidgetHostView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The ids of the widgets hosted on all pages (each page is shown in turn). */
    private static List<Integer> hosted(ViewPager pager) {
        // ViewPager keeps nearby pages attached, so the same host view can be collected on more
        // than one page; the TreeSet drops the duplicates and keeps the ids in ascending order.
        TreeSet<Integer> ids = new TreeSet<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            Device.idle(100);
            for (AppWidgetHostView view : hostViews(pager)) {
                ids.add(view.getAppWidgetId());
            }
        }
        return new ArrayList<>(ids);
    }

    /**
     * The fix gets the current wall time and elapsed time, so it reads as a fresh fix from the
     * network provider.
     */
    private static Location location(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The weather tile of the start menu's life-at-a-glance section (the menu is opened and closed). */
    private static View weatherTile(MainActivity main) {
        // The start menu is opened only to read the tile; it is closed again before the assertion,
        // so a failure still leaves it closed.
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        RecyclerView rv = main.findViewById(R.id.rv_sectioned);
        View tile = null;
        // The last visible weather view among the recycler's children wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View weather = rv.getChildAt(i).findViewById(R.id.rl_weather);
            if (weather != null && weather.getVisibility() == View.VISIBLE) {
                tile = weather;
            }
        }
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        assertNotNull("the weather tile", tile);
        return tile;
    }

    private static View weather(MainActivity main) {
        return main.weatherWidget.getViewContainer();
    }

    /** Fails unless the widget's text view shows its whole text inside the widget's box. */
    private static void shownWhole(View widget, int id) {
        TextView view = widget.findViewById(id);
        // Geometry is only checked once no layout pass is pending, or the sizes could be out of
        // date.
        waitFor("the widget's layout", () -> !view.isLayoutRequested());
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rect must cover the view's whole height, so it is not clipped, and the view
        // must be tall enough for its text layout plus its top and bottom padding.
        assertTrue("cut off: " + view, view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()
                && view.getHeight() >= view.getLayout().getHeight() + view.getTotalPaddingTop() + view.getTotalPaddingBottom());
    }

    private static int image(View parent, int id) {
        // Reads the resource id the drawable was inflated from, as recorded by Robolectric's
        // drawable shadow.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Fails if the view has no click listener, then gives the click's effects 200 ms to run.
     */
    private static void click(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
        Device.idle(200);
    }

    /** The resource the image view shows. */
    private static int icon(View parent) {
        return image(parent, R.id.play_iv);
    }

    /**
     * Searches depth first and returns the first TextClock found, or null if the tree has none.
     */
    private static TextClock findClock(View view) {
        if (view instanceof TextClock) {
            return (TextClock) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextClock clock = findClock(((ViewGroup) view).getChildAt(i));
                if (clock != null) {
                    return clock;
                }
            }
        }
        return null;
    }

    /**
     * Device.texts gathers the view tree's texts into out; the expected strings in this class take
     * the form "value | value | ".
     */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        Device.texts(view, out);
        return out.toString();
    }

    /**
     * Finds a built-in widget by its widget id, and fails the test if the desktop has none.
     */
    private static DesktopItem widget(DesktopView desktop, int id) {
        for (DesktopItem item : desktop.mViews) {
            if ("AppWidget".equals(item.type) && item.widgetId == id) {
                return item;
            }
        }
        throw new AssertionError("no widget " + id);
    }

    /** Long-presses at (x, y), moves the finger to (toX, toY) frame by frame and lifts it there. */
    private static void drag(DesktopView desktop, int x, int y, int toX, int toY) {
        // Holding for a second of device time before moving lets the long press fire and start the
        // drag.
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Device.idle(1000);
        long now = SystemClock.uptimeMillis();
        for (int i = 1; i <= 5; i++) {
            // Five moves at 20 ms steps cover the distance in equal parts using integer division.
            // For example, x 0 to toX 100 gives 20, 40, 60, 80 and 100.
            desktop.dispatchTouchEvent(MotionEvent.obtain(t, now + i * 20, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 5, y + (toY - y) * i / 5, 0));
            Device.idle(20);
        }
        // The finger is lifted 120 ms after the moves began, at the target point.
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, now + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        Device.idle(500);
    }

    /** Long press on the empty desktop: the desktop menu. */
    private static View desktopMenu(MainActivity main) {
        DesktopView desktop = desktop(main);
        // The press lands a third of the way across and 20 dp above the bottom, a spot the tests
        // treat as empty desktop.
        int x = desktop.getWidth() / 3;
        int y = desktop.getHeight() - px(main, 20);
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Device.idle(1000);
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(200);
        // Children are searched from the last one, the topmost drawn, for a visible view whose
        // label is "Desktop menu".
        for (int i = desktop.getChildCount() - 1; i >= 0; i--) {
            TextView title = desktop.getChildAt(i).findViewById(R.id.item_lable);
            if (title != null && title.getText().toString().equals("Desktop menu") && desktop.getChildAt(i).getVisibility() == View.VISIBLE) {
                return desktop.getChildAt(i);
            }
        }
        throw new AssertionError("the desktop menu did not open");
    }

    private static CheckBox box(AlertDialog dialog, int id) {
        return (CheckBox) dialog.findViewById(id);
    }

    /**
     * Resource entry names are listed in the order of BOXES, which the dialog assertions rely on.
     */
    private static List<String> checked(AlertDialog dialog) {
        List<String> out = new ArrayList<>();
        for (int id : BOXES) {
            if (box(dialog, id).isChecked()) {
                out.add(dialog.getContext().getResources().getResourceEntryName(id));
            }
        }
        return out;
    }

    /**
     * Each row's text is read from its item_text view, in the order the rows sit in the container.
     */
    private static List<String> rows(View menu) {
        ViewGroup container = menu.findViewById(R.id.menu_container);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            rows.add(((TextView) container.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        return rows;
    }

    /**
     * Clicks the first row whose text matches exactly, then idles 300 ms; if no row matches, the
     * error lists the rows that exist.
     */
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

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel. For example,
     * 20 dp at density 1.5 gives 30 px.
     */
    private static int px(Activity activity, int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
