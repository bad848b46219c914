/*
 * Static helpers for the launcher, its status widgets and the file explorer, plus a little shared
 * static state: the dirInfo counters, the explorer's one-file clipboard and the running
 * notification listener. Preferences live in the app's default SharedPreferences: weather as Gson
 * JSON and the icon pack package. Battery, Wi-Fi and volume icons are drawn at runtime into 24dp
 * bitmaps by statusIcon, not loaded from resources. Storage helpers find removable volumes through
 * the app-specific external dirs and map a File on such a volume to a DocumentFile through a
 * persisted tree grant. zip and unzip stream through one shared copy loop.
 */
package com.lanvolio.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.callback.CancelCallback;
import com.lanvolio.launcher.data2.ContactInfo;
import com.lanvolio.launcher.data2.SongInfo;
import com.lanvolio.launcher.data2.WeatherInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.desktop.DesktopItem;
import app.desktop.widget.WidgetUtils;

/**
 * Static helpers shared by the launcher, its widgets and the file explorer.
 */
public class LauncherUtils {

    /**
     * Counters filled by dirInfo; the caller resets them before each count.
     */
    public static int folders = 0;
    /**
     * Incremented for every non-folder entry found below the counted folder.
     */
    public static int files = 0;

    /**
     * Request code of the SD card folder picker started by grantSDCARDPermissionDialog.
     */
    public static final int SDCARD_PERMISSION_REQUEST = 43;

    /**
     * Preference key of the applied theme / icon pack package.
     */
    private static final String PKG_NAME = "pkgName";
    /**
     * Preference key under which the weather JSON is stored.
     */
    private static final String WEATHER_INFO = "weather_info";

    // Static clipboard of the file explorer: 1 = move (cut), 0 = copy.
    private static File pasteSrcFile;
    /**
     * Read through getPasteMode; defaults to 0 (copy) and only matters while pasteSrcFile is set.
     */
    private static int pasteMode;

    // The running notification listener; NotificationService sets it when Android creates it.
    public static NotificationListenerService notificationListener;

    /**
     * Static helpers only; never instantiated.
     */
    private LauncherUtils() {
    }

    /**
     * Every preference helper here reads and writes the same default preferences file, whatever
     * context is passed.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    // ---------------------------------------------------------------- weather / time

    public static void SaveWeather(Context context, WeatherInfo weatherInfo) {
        // The whole object is serialized and replaces the previous JSON; apply writes in the
        // background.
        prefs(context).edit().putString(WEATHER_INFO, new Gson().toJson(weatherInfo)).apply();
    }

    /**
     * Returns the weather stored by SaveWeather, or null when none was stored.
     */
    public static WeatherInfo RetriveWeatherInfo(Context context) {
        String json = prefs(context).getString(WEATHER_INFO, null);
        if (json == null) {
            return null;
        }
        // Reverses SaveWeather by turning the stored JSON back into a WeatherInfo.
        return new Gson().fromJson(json, WeatherInfo.class);
    }

    /**
     * Time elapsed since a "yyyy-MM-dd HH:mm:ss" stamp: in minutes when inMinutes is true, in
     * hours otherwise. An unreadable stamp counts as infinitely old.
     */
    public static long calculateTimeDifference(String date, boolean inMinutes) {
        try {
            // Parsed in the default time zone; a stamp 90 minutes old gives 90 in minutes and 1 in
            // hours, because the integer division truncates.
            Date then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            long diff = System.currentTimeMillis() - then.getTime();
            // A stamp in the future gives a negative result.
            return inMinutes ? diff / 60000L : diff / 3600000L;
        } catch (ParseException e) {
            e.printStackTrace();
            return Long.MAX_VALUE;
        }
    }

    // ---------------------------------------------------------------- screen / device

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 is the pixels per dp: at 480 dpi, 24dp gives 72 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Screen height in pixels when height is true, width otherwise.
     */
    public static int getHeightOrWidth(Context context, boolean height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DisplayMetrics follow the current orientation, so width and height swap on rotation.
        return height ? metrics.heightPixels : metrics.widthPixels;
    }

    /**
     * Screen diagonal in inches.
     */
    public static double screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels over dots per inch: 1080 / 400 = 2.7 in wide and 1920 / 400 = 4.8 in high, giving
        // a diagonal of sqrt(7.29 + 23.04) ≈ 5.51 in.
        double x = metrics.widthPixels / (double) metrics.xdpi;
        double y = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Design capacity of the battery in mAh from the platform power profile, 0 when unknown.
     */
    public static double batteryCapacity(Context context) {
        try {
            // The internal PowerProfile class is reached by reflection; any failure, such as a
            // missing class or method, ends in the catch and returns 0.
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            // A result that is not a Double throws ClassCastException, which is also caught and
            // gives 0.
            return (Double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows the discharging battery icon for the level of an ACTION_BATTERY_CHANGED intent.
     */
    public static void levels(Intent batteryIntent, ImageView imageView) {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level scaled to a percentage: level 45 of scale 50 gives 90; a scale of 0 or less uses
        // the raw level.
        int percent = scale > 0 ? level * 100 / scale : level;
        // Kind 0 draws the battery outline, filled by percentage.
        imageView.setImageDrawable(statusIcon(imageView.getContext(), 0, percent));
    }

    /**
     * On a Wi-Fi state change: the network name and signal icon when connected, the off icon
     * otherwise.
     */
    public static void isWifion(Intent intent, Context context, ImageView imageView, TextView textView) {
        // The network info travels in the broadcast's EXTRA_NETWORK_INFO extra.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (networkInfo != null && networkInfo.isConnected() && wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
            // When the platform withholds the network name it reports UNKNOWN_SSID, and the
            // generic label is shown.
            if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
                ssid = "Connected";
            }
            // getSSID wraps a name in double quotes, so "\"Home\"" shows as Home.
            textView.setText(ssid.replace("\"", ""));
            imageView.setImageDrawable(statusIcon(context, 1,
                    WifiManager.calculateSignalLevel(wifiInfo != null ? wifiInfo.getRssi() : -100, 5)));
        } else {
            textView.setText("Not connected");
            // -1 draws every bar dimmed with a diagonal slash.
            imageView.setImageDrawable(statusIcon(context, 1, -1));
        }
    }

    /**
     * On an RSSI change: the signal-strength icon of the current Wi-Fi connection.
     */
    public static void wifiLevel(Context context, ImageView imageView) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing manager, disabled Wi-Fi or no connection info all show the off icon.
        if (wifiManager == null || !wifiManager.isWifiEnabled() || wifiManager.getConnectionInfo() == null) {
            imageView.setImageDrawable(statusIcon(context, 1, -1));
            return;
        }
        int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
        imageView.setImageDrawable(statusIcon(context, 1, level));
    }

    /**
     * Speaker icon for the media volume: muted, or up to three waves by level.
     */
    public static void setSoundLevel(Context context, ImageView imageView) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || imageView == null) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level;
        // Silent ringer mode shows muted even when the media volume is above 0.
        if (volume == 0 || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            level = -1;
        } else {
            // Rounded up into 1-3 waves: 5 of 15 gives 1, 6 of 15 gives ceil(1.2) = 2 and 15 gives
            // 3. Volume is above 0 here, so the result is never 0.
            level = max > 0 ? (int) Math.ceil(volume * 3.0 / max) : 3;
        }
        imageView.setImageDrawable(statusIcon(context, 2, level));
    }

    /**
     * Cancels the status-bar notification with this id (NotificationService sends the id of the
     * posted notification as text) through the running listener, as it may be another app's.
     */
    public static void clearSystemNotification(Context context, String id) {
        // Does nothing until NotificationService has set the listener; a null id is ignored.
        if (notificationListener != null && id != null) {
            for (StatusBarNotification sbn : notificationListener.getActiveNotifications()) {
                // Compared as text because the id arrives as a String; every active notification
                // with a matching id is cancelled.
                if (id.equals(String.valueOf(sbn.getId()))) {
                    // Cancelling by key through the listener is what lets it remove notifications
                    // posted by other apps.
                    notificationListener.cancelNotification(sbn.getKey());
                }
            }
        }
    }

    /**
     * Draws a 24dp status icon: kind 0 battery (level 0-100), 1 Wi-Fi (-1 off, 0-4 bars),
     * 2 volume (-1 muted, 0-3 waves).
     */
    private static Drawable statusIcon(Context context, int kind, int level) {
        // The icon side in pixels is at least 1, so createBitmap never gets 0. s maps a 24-unit
        // design grid: at 3x density the size is 72 and s is 3.
        int size = Math.max(1, (int) convertDpToPixel(24, context));
        float s = size / 24f;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White shapes on a transparent bitmap.
        paint.setColor(0xFFFFFFFF);
        switch (kind) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * s);
                // An 18 by 10 unit outline with a small nub on its right edge.
                canvas.drawRect(2 * s, 7 * s, 20 * s, 17 * s, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(20 * s, 10 * s, 22 * s, 14 * s, paint);
                // Clamped to 0-100; 15% or less turns the fill red.
                int percent = Math.max(0, Math.min(100, level));
                if (percent <= 15) {
                    paint.setColor(0xFFE81123);
                }
                // The fill is 15 units wide at 100%: at 50% its right edge sits at 3.5 + 7.5 = 11
                // units.
                canvas.drawRect(3.5f * s, 8.5f * s, (3.5f + 15f * percent / 100f) * s, 15.5f * s, paint);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL);
                // Four bars of rising height starting at 3, 8, 13 and 18 units; a bar is lit when
                // level exceeds its index, so level 2 lights bars 0 and 1.
                for (int bar = 0; bar < 4; bar++) {
                    paint.setAlpha(level > bar ? 255 : 70);
                    float left = (3 + bar * 5) * s;
                    canvas.drawRect(left, (17 - bar * 4) * s, left + 3 * s, 21 * s, paint);
                }
                // At -1 no bar is lit, and a full-opacity diagonal marks Wi-Fi as off.
                if (level < 0) {
                    paint.setAlpha(255);
                    paint.setStrokeWidth(1.5f * s);
                    canvas.drawLine(3 * s, 3 * s, 21 * s, 21 * s, paint);
                }
                break;
            // Covers kind 2 and any other kind value.
            default:
                paint.setStyle(Paint.Style.FILL);
                Path speaker = new Path();
                speaker.moveTo(3 * s, 9 * s);
                speaker.lineTo(7 * s, 9 * s);
                speaker.lineTo(12 * s, 4 * s);
                speaker.lineTo(12 * s, 20 * s);
                speaker.lineTo(7 * s, 15 * s);
                speaker.lineTo(3 * s, 15 * s);
                speaker.close();
                canvas.drawPath(speaker, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * s);
                if (level < 0) {
                    // Two crossing lines right of the speaker mark mute.
                    canvas.drawLine(15 * s, 9 * s, 21 * s, 15 * s, paint);
                    canvas.drawLine(21 * s, 9 * s, 15 * s, 15 * s, paint);
                } else {
                    // Each wave is a 90° arc centred on the speaker's front, with radius 5, 8 or
                    // 11 units; a level above 3 still draws 3.
                    for (int wave = 1; wave <= level && wave <= 3; wave++) {
                        float r = (2 + wave * 3) * s;
                        canvas.drawArc(new RectF(12 * s - r, 12 * s - r, 12 * s + r, 12 * s + r), -45, 90, false, paint);
                    }
                }
                break;
        }
        // A new bitmap and drawable are made on every call.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // ---------------------------------------------------------------- permissions / keyboard / connectivity

    public static boolean hasPermissions(Context context, String... perms) {
        // All must be granted; an empty list returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the image picker for a result.
     */
    public static void openGallery(Activity activity, int requestCode) {
        // The picked image comes back to the activity's onActivityResult under requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // A fresh View gives getWindowToken something to be called on when nothing has focus.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, EditText editText) {
        // Focus comes first because the input method serves the focused view; SHOW_IMPLICIT is a
        // request the keyboard may not honor.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports only that the active network is connected, not that the internet is reachable; a
        // missing manager gives false.
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    // ---------------------------------------------------------------- apps / icons / bitmaps

    /**
     * Package of the applied theme / icon pack, or null when none is set.
     */
    public static String getPkgName(Context context) {
        // Stays null until setPkgName stores one.
        return prefs(context).getString(PKG_NAME, null);
    }

    public static void setPkgName(Context context, String pkgName) {
        prefs(context).edit().putString(PKG_NAME, pkgName).apply();
    }

    /**
     * The activity's info, or null when the package or activity is not there.
     */
    public static ActivityInfo getActivityInfo(Context context, String pkg, String activityName) {
        try {
            // Any exception, such as NameNotFoundException, gives null.
            return context.getPackageManager().getActivityInfo(new ComponentName(pkg, activityName), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Grid-sized icon of the item's activity, falling back to the application icon; null when
     * the app is not installed.
     */
    public static Bitmap getAppsBitmap(Context context, DesktopItem item) {
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        ActivityInfo activityInfo = getActivityInfo(context, item.pkg, item.infoName);
        if (activityInfo != null) {
            icon = activityInfo.loadIcon(pm);
        } else {
            try {
                // If the package is also missing, icon stays null and is passed on to WidgetUtils
                // as is.
                icon = pm.getApplicationIcon(item.pkg);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return WidgetUtils.drawableToBitmap(context, icon, true);
    }

    public static Drawable drawableToBitmap(Context context, Drawable drawable, boolean isIcon) {
        Bitmap bitmap = WidgetUtils.drawableToBitmap(context, drawable, isIcon);
        // A null result from WidgetUtils is passed through as null.
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Renders the drawable into a bitmap: size -1 keeps its intrinsic size (the screen size when
     * it has none), otherwise a square of size dp. activity may be null.
     */
    public static Bitmap drawableToBmp(Activity activity, Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        DisplayMetrics metrics = activity != null ? activity.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        int width;
        int height;
        if (size == -1) {
            // With -1, an existing BitmapDrawable returns its own Bitmap object rather than a
            // newly drawn one.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // A drawable without an intrinsic size, which reports -1, is drawn at the screen's
            // size.
            width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : metrics.widthPixels;
            height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : metrics.heightPixels;
        } else {
            // Converts dp to pixels: size 48 at 320 dpi gives 96 px.
            width = height = Math.max(1, (int) (size * (metrics.densityDpi / 160f)));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds decide where draw paints, so they are set to the whole bitmap first.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The current system wallpaper, or null when it cannot be read.
     */
    public static Drawable getWallpaper(Activity activity) {
        try {
            // Any failure to read the wallpaper is logged and gives null.
            return WallpaperManager.getInstance(activity).getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setMobWallpaper(Context context, Bitmap bitmap) {
        try {
            // Only IOException is caught; a failure is logged and the caller is not told.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Contacts with a phone number, sorted by name.
     */
    public static ArrayList<ContactInfo> getAllContacts(Activity activity) {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        // The phone table has one row per number, so a contact with two numbers appears twice.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor gives an empty list.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                ContactInfo info = new ContactInfo();
                info.id = cursor.getString(0);
                info.name = cursor.getString(1);
                info.mobile_number = cursor.getString(2);
                String photo = cursor.getString(3);
                // Contacts without a photo keep a null photoURI.
                info.photoURI = photo != null ? Uri.parse(photo) : null;
                contacts.add(info);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Music files of the device's media store.
     */
    public static ArrayList<SongInfo> getSongsList(Context context) {
        ArrayList<SongInfo> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above; changing one means changing
                // the other.
                songs.add(new SongInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getLong(5)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    // ---------------------------------------------------------------- storage / files

    /**
     * The recycle bin folder; FileManagerFragment and RecycleBinDialog name the same path.
     */
    public static File getRecyceBin() {
        // Only the path is built; the folder is not created here.
        return new File(Environment.getExternalStorageDirectory(), "Recycle Bin");
    }

    /**
     * Counts the files and folders below dir into files/folders and returns the running totals.
     */
    public static String dirInfo(File dir) {
        // listFiles returns null for an unreadable folder or an I/O error, and that folder then
        // adds nothing.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Nested folders count too, not just direct children: a/ holding b/ holding
                    // x.txt gives "1 Files, 2 Folders".
                    folders++;
                    dirInfo(child);
                } else {
                    files++;
                }
            }
        }
        // The text shows the static totals, so only the outermost call's return value matters.
        return files + " Files, " + folders + " Folders";
    }

    /**
     * Size in bytes of a file or of everything below a folder.
     */
    public static long dirSize(File dir) {
        if (!dir.isDirectory()) {
            // A plain file gives its length, and a missing path gives 0.
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as a number of GB with two decimals; the callers append " GB".
     */
    public static String formatSize(long bytes) {
        // 1073741824 bytes gives "1.00"; the default locale may write "1,00".
        return String.format(Locale.getDefault(), "%.2f", bytes / (1024f * 1024f * 1024f));
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long getters keep the product of block count and block size from overflowing on
        // large volumes.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getFreeInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Available blocks are those apps may use, which can be fewer than the free blocks.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getUsedInternalMemorySize() {
        // Total minus available, so any reserved blocks count as used.
        return getTotalInternalMemorySize() - getFreeInternalMemorySize();
    }

    /**
     * Bytes of the volume at path: key "external_memory_total_space", "external_memory_free_space"
     * or "external_memory_used_space".
     */
    public static long getExternalMemoryInfo(String path, String key) {
        StatFs stat = new StatFs(path);
        long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        // An unknown key gives 0.
        switch (key) {
            case "external_memory_total_space":
                return total;
            case "external_memory_free_space":
                return free;
            case "external_memory_used_space":
                return total - free;
            default:
                return 0;
        }
    }

    /**
     * True when a removable storage volume (SD card) is mounted.
     */
    public static boolean externalMemoryAvailable(Activity activity) {
        return getExternalStorageDirectories(activity).length > 0;
    }

    /**
     * Root paths of the removable storage volumes.
     */
    public static String[] getExternalStorageDirectories(Activity activity) {
        List<String> roots = new ArrayList<>();
        // One app-specific directory per storage volume, with a null entry for a volume that is
        // not available.
        File[] dirs = ContextCompat.getExternalFilesDirs(activity, null);
        for (File dir : dirs) {
            // Keeps removable volumes and skips the primary storage when it is not removable.
            if (dir == null || !Environment.isExternalStorageRemovable(dir)) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // Cut at "/Android/data": "/storage/1A2B-3C4D/Android/data/pkg/files" gives
            // "/storage/1A2B-3C4D".
            int index = path.indexOf("/Android/data");
            if (index > 0) {
                roots.add(path.substring(0, index));
            }
        }
        return roots.toArray(new String[0]);
    }

    /**
     * True when dir can be written through plain File calls, i.e. it is not on a removable
     * volume (those need the storage access grant).
     */
    public static boolean canPasteORDelete(Activity activity, File dir) {
        for (String root : getExternalStorageDirectories(activity)) {
            // A plain prefix check: any path starting with a removable root gives false.
            if (dir.getAbsolutePath().startsWith(root)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user to pick the root of the SD card so the app may write there. The result comes
     * back to the activity with SDCARD_PERMISSION_REQUEST.
     */
    public static void grantSDCARDPermissionDialog(final Activity activity, String sdCardName) {
        new AlertDialog.Builder(activity)
                .setTitle("SD card access")
                .setMessage("To write to the SD card, select its root folder (" + sdCardName + ") on the next screen.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result carries the picked tree; getDocumentFileIfAllowedToWrite
                        // reads persisted permissions only, so just a grant the activity persists
                        // from that result is found later.
                        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), SDCARD_PERMISSION_REQUEST);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The DocumentFile of file under a persisted, writable tree grant of its volume, or null.
     */
    public static DocumentFile getDocumentFileIfAllowedToWrite(File file, Activity activity) {
        String path = file.getAbsolutePath();
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (!permission.isWritePermission()) {
                continue;
            }
            Uri treeUri = permission.getUri();
            // A tree id has the form "volume:relative path": "1A2B-3C4D:DCIM" gives volume
            // "1A2B-3C4D" and treePath "DCIM".
            String treeId = DocumentsContract.getTreeDocumentId(treeUri);
            int colon = treeId.indexOf(':');
            String volume = colon >= 0 ? treeId.substring(0, colon) : treeId;
            String treePath = colon >= 0 ? treeId.substring(colon + 1) : "";
            for (String root : getExternalStorageDirectories(activity)) {
                // The volume id is matched against the last segment of each removable root.
                if (!new File(root).getName().equals(volume)) {
                    continue;
                }
                // The granted folder on disk, such as "/storage/1A2B-3C4D/DCIM"; an empty treePath
                // means the whole volume.
                String base = treePath.isEmpty() ? root : root + "/" + treePath;
                // The file must be base itself or below it; the added "/" keeps ".../DCIM2" from
                // matching ".../DCIM".
                if (!path.equals(base) && !path.startsWith(base + "/")) {
                    continue;
                }
                DocumentFile document = DocumentFile.fromTreeUri(activity, treeUri);
                // The part of the path below base, for example "/Camera/a.jpg", which is split
                // into segments with the empty leading one skipped.
                String relative = path.substring(base.length());
                for (String segment : relative.split("/")) {
                    if (segment.isEmpty()) {
                        continue;
                    }
                    // findFile descends one level per segment; a missing segment gives null, and
                    // the remaining grants and roots are tried.
                    document = document != null ? document.findFile(segment) : null;
                }
                if (document != null) {
                    return document;
                }
            }
        }
        return null;
    }

    public static boolean mkDir(Activity activity, String parentPath, CharSequence name) {
        // mkdir creates a single level and returns false when the folder exists or its parent is
        // missing.
        return new File(parentPath, name.toString()).mkdir();
    }

    /**
     * Hands a file (a folder with everything below it) to the media scanner.
     */
    public static void scanFiles(Context context, File file) {
        List<String> paths = new ArrayList<>();
        // The file itself comes first, then every descendant.
        collectPaths(file, paths);
        // Null MIME types let the scanner infer each type; no completion callback is given.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null, null);
    }

    public static void scanFolder(Context context, File folder) {
        scanFiles(context, folder);
    }

    private static void collectPaths(File file, List<String> paths) {
        paths.add(file.getAbsolutePath());
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collectPaths(child, paths);
            }
        }
    }

    public static File getDownloadsFolder() {
        // Public folders of the primary storage; the returned File may not exist yet.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getDocumentsFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    public static File getPicturesFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getDcimFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Lowercasing with Locale.ROOT gives the same extension under every device language:
        // "PHOTO.JPG" gives "jpg".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    public static boolean isPicture(File file) {
        String mime = mimeType(file);
        return mime != null && mime.startsWith("image/");
    }

    public static boolean isVideo(Activity activity, File file) {
        String mime = mimeType(file);
        return mime != null && mime.startsWith("video/");
    }

    /**
     * True for what may not be opened or listed: a file the app cannot read.
     */
    public static boolean isProtected(File file) {
        // Only readability is checked.
        return !file.canRead();
    }

    /**
     * True at a storage root, where "up" leaves the folder listing.
     */
    public static boolean isRoot(File dir) {
        // A null folder, or one with no parent such as "/", counts as a root.
        if (dir == null || dir.getParentFile() == null) {
            return true;
        }
        try {
            // Canonical paths resolve symbolic links, so two spellings of the same folder compare
            // equal.
            String path = dir.getCanonicalPath();
            // The primary storage, or a volume mounted directly under /storage (an SD card).
            return path.equals(Environment.getExternalStorageDirectory().getCanonicalPath())
                    || "/storage".equals(new File(path).getParent());
        } catch (IOException e) {
            // A path that cannot be resolved is not treated as a root.
            return false;
        }
    }

    public static void setPasteSrcFile(File file, int mode) {
        // One file and one mode; each call replaces the previous pair.
        pasteSrcFile = file;
        pasteMode = mode;
    }

    public static File getFileToPaste() {
        // Null until setPasteSrcFile is first called.
        return pasteSrcFile;
    }

    public static int getPasteMode() {
        return pasteMode;
    }

    /**
     * Address bar: asks for a path and lists it in the explorer; a path that is not a folder is
     * refused with a message.
     */
    public static void gotoPath(String currentPath, final FileManagerFragment fragment, final CancelCallback callback) {
        final Activity activity = fragment.getActivity();
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(currentPath);
        // Places the cursor after the current path.
        input.setSelection(currentPath.length());
        new AlertDialog.Builder(activity)
                .setTitle("Go to")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed path is trimmed before the check.
                        File dir = new File(input.getText().toString().trim());
                        if (dir.isDirectory()) {
                            // The address bar is updated before the listing, so the two always
                            // match.
                            fragment.folderpath.setText(dir.getAbsolutePath());
                            fragment.listContents(dir);
                        } else {
                            Toast.makeText(activity, "Path does not exist", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Cancel button calls onCancel; dismissing the dialog with Back
                        // does not.
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * Zips the files and folders at paths into zipFile; folders keep their name as the top
     * entry.
     */
    public static boolean zip(String[] paths, File zipFile) throws IOException {
        // FileOutputStream creates zipFile or truncates an existing one.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (String path : paths) {
                File file = new File(path);
                // Entries use the file's own name, not its full path: "/a/b/Docs" becomes
                // "Docs/...". Two paths with the same name give the same entry name, which
                // ZipOutputStream rejects with a ZipException.
                addToZip(out, file, file.getName());
            }
        } finally {
            out.close();
        }
        return true;
    }

    private static void addToZip(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            // The trailing "/" marks a folder entry, so empty folders are kept.
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Names are joined with "/", as zip entries need, whatever the platform
                    // separator.
                    addToZip(out, child, entryName + "/" + child.getName());
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(entryName));
            InputStream in = new FileInputStream(file);
            try {
                // Streams the file's bytes into the open entry before closeEntry.
                copy(in, out);
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }

    /**
     * Extracts every entry of zipFile below destDir.
     */
    public static boolean unzip(File zipFile, File destDir) throws IOException {
        // Canonical form of the destination, used by the containment check below.
        String destPath = destDir.getCanonicalPath();
        // A file that is not an archive throws here; the stream below would just find no entries.
        new java.util.zip.ZipFile(zipFile).close();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // Refuses any entry, such as "../x", that resolves outside destDir. The appended
                // separator keeps "/out2" from passing for "/out", and an entry resolving to
                // destDir itself is refused as well.
                if (!target.getCanonicalPath().startsWith(destPath + File.separator)) {
                    throw new IOException("Entry outside the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parents are created for files whose folder entries are absent or come later
                    // in the archive.
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // ZipInputStream returns -1 at the end of the current entry, so copy stops
                        // there.
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                }
                in.closeEntry();
            }
        } finally {
            in.close();
        }
        // Returns true on completion; every failure is thrown instead.
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks and closes neither stream; each caller closes its own.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
