package com.lanvolio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.AppInfo;
import com.lanvolio.launcher.data.AppInfoDao;
import com.lanvolio.launcher.data.RecentAppInfo;
import com.lanvolio.launcher.data.RecentAppInfoDao;
import com.lanvolio.launcher.data.StartMenuAppsSectionInfoDao;
import com.lanvolio.launcher.data.ThemeInfo;
import com.lanvolio.launcher.data.ThemeInfoDao;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The data layer (ActiveAndroid stand-in under the app's Daos and ViewItem) and the sectioned
 * start menu (SectionedRecyclerViewAdapter stand-in), both as the launcher uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Device.serve();
        // Picasso takes its context from this provider, so it must be registered under the
        // authority Picasso expects before the activity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, Device.context().getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void stopServer() {
        // Stop the server after each test so the next test's serve call starts fresh.
        Device.stopServing(server);
    }

    /**
     * First start stores the desktop grid; the desktop-icons dialog updates rows; launching apps
     * saves and deletes recent-app rows; a second start reads all of it back from SQLite.
     */
    @Test
    public void desktopAndRecentAppsAreStoredQueriedChangedAndReadBackOnNextStart() throws Exception {
        Device.installApps();
        MainActivity main = Device.start();
        String user = main.getString(R.string.user);
        String network = main.getString(R.string.network);

        // The first start saved the grid: read back in id order (where + orderBy), newest by limit.
        List<ViewItem> rows = ViewItem.getAll("Desktop", "ASC");
        // More rows than the limit of 2, so the limit actually cuts the result.
        assertTrue("desktop rows: " + rows.size(), rows.size() > 3);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getId() < rows.get(i).getId());
        }
        List<ViewItem> newest = ViewItem.getGridData("Desktop", "DESC", 2);
        assertEquals(2, newest.size());
        // DESC with limit 2 must return the last two rows of the ASC list, newest first.
        assertEquals(rows.get(rows.size() - 1).getId(), newest.get(0).getId());
        assertEquals(rows.get(rows.size() - 2).getId(), newest.get(1).getId());
        assertEquals(1, ViewItem.getItemByLabel(user, "Desktop").size());
        assertEquals(0, ViewItem.getItemByLabel(network, "Desktop").size());

        // Desktop icons dialog: User off, Network on; the rows are updated in place.
        Device.clickRow(Device.openDesktopMenu((DesktopView) main.findViewById(R.id.desktopView)), main.getString(R.string.desktop_icons));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_user)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.cb_network)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Let the dialog's save finish before querying.
        Device.idle(1000);
        assertEquals(0, ViewItem.getItemByLabel(user, "Desktop").size());
        assertEquals(1, ViewItem.getItemByLabel(network, "Desktop").size());
        // Same row count as before: the dialog updated rows rather than inserting or deleting
        // them.
        assertEquals(rows.size(), ViewItem.getAll("Desktop", "ASC").size());

        // Launching apps from the start menu: each launch saves a recent row, a relaunch deletes
        // the app's old row, and the newest comes first (orderBy position DESC).
        main.findViewById(R.id.start).performClick();
        Device.idle(1000);
        RecyclerView apps = main.findViewById(R.id.rv_app_list);
        // The app list fills asynchronously, so wait until a row is bound before clicking.
        waitFor(() -> appRow(apps, "Camera") != null);
        // Three launches give two rows, because the relaunch of Calculator replaces its earlier
        // row.
        appRow(apps, "Calculator").performClick();
        appRow(apps, "Camera").performClick();
        appRow(apps, "Calculator").performClick();
        List<RecentAppInfo> recent = new RecentAppInfoDao().getAll();
        assertEquals(2, recent.size());
        assertEquals("com.example.calculator", recent.get(0).pkg);
        assertEquals("com.example.camera", recent.get(1).pkg);
        assertTrue(recent.get(0).position > recent.get(1).position);

        // Start menu tiles through their Dao: save, single lookup by where, delete by where.
        StartMenuAppsSectionInfoDao tiles = new StartMenuAppsSectionInfoDao();
        tiles.save("Notes", "com.example.notes", "com.example.notes.MainActivity");
        tiles.save("Mail", "com.example.mail", "com.example.mail.MainActivity");
        assertEquals("Mail", tiles.getItem("com.example.mail.MainActivity").name);
        tiles.deleteItem("com.example.mail.MainActivity");
        // getItem gives null when no row matches.
        assertEquals(null, tiles.getItem("com.example.mail.MainActivity"));

        // A second start reads the stored rows again: desktop, recent apps and the pinned tile.
        MainActivity again = Device.start();
        List<String> labels = new ArrayList<>();
        for (DesktopItem item : ((DesktopView) again.findViewById(R.id.desktopView)).mViews) {
            labels.add(item.label);
        }
        assertTrue(labels.toString(), labels.contains(network));
        assertTrue(labels.toString(), !labels.contains(user));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_recent_thumbs).getVisibility());
        assertEquals(2, new RecentAppInfoDao().getAll().size());
        // Mail was deleted, so only Notes survives the restart.
        assertEquals(1, tiles.getAll().size());
        assertEquals("Notes", tiles.getAll().get(0).name);

        // Bulk inserts keep every column: an app row's folder icon index, a theme row's icon name.
        AppInfo folderApp = new AppInfo();
        folderApp.setAppPackageTable("Notes", true, "com.example.notes", "com.example.notes.MainActivity", false, 0, 3);
        new AppInfoDao().bulkInsert(Collections.singletonList(folderApp));
        assertEquals(3, new AppInfoDao().getAll().get(0).folderIconIndex);
        ThemeInfo theme = new ThemeInfo();
        theme.setThemeInfo(7, "com.example.folder", 0, "notes_icon");
        new ThemeInfoDao().bulkInsert(Collections.singletonList(theme));
        List<ThemeInfo> themes = new ThemeInfoDao().getAll();
        // The inserted theme is the last row read back.
        assertEquals("com.example.folder", themes.get(themes.size() - 1).pkgName);
        assertEquals("notes_icon", themes.get(themes.size() - 1).iconName);
    }

    /**
     * The start menu's sectioned list: a full-width header per section, then its tiles two to a
     * row: life at a glance (4 tiles), apps (the pinned tile), play and explore (none), and the
     * new apps and new games sections the apps server adds (one tile each).
     */
    @Test
    public void startMenuLaysOutSectionHeadersAndTiles() throws Exception {
        Device.installApps();
        new StartMenuAppsSectionInfoDao().save("Notes", "com.example.notes", "com.example.notes.MainActivity");
        MainActivity main = Device.start();
        RecyclerView rv = main.findViewById(R.id.rv_sectioned);
        // 5 headers plus 4 + 1 + 0 + 1 + 1 tiles makes 12 items. The count reaches 12 only after
        // the apps server has added its two sections.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        main.findViewById(R.id.start).performClick();
        Device.idle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.startMenu).getVisibility());

        // The rows on screen from the top, then (scrolled) from the bottom.
        List<String> headers = new ArrayList<>();
        int tiles = onScreen(rv, headers);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Device.idle(500);
        List<String> lower = new ArrayList<>();
        onScreen(rv, lower);
        // Headers seen in both scroll positions are kept once. The top half comes first, so the
        // list stays in section order.
        for (String header : lower) {
            if (!headers.contains(header)) {
                headers.add(header);
            }
        }
        List<String> expected = new ArrayList<>();
        expected.add(main.getString(R.string.life_at_a_glance));
        expected.add(main.getString(R.string.apps));
        expected.add(main.getString(R.string.play_and_explore));
        expected.add("New Apps");
        expected.add("New Games");
        assertEquals(expected, headers);
        // After scrolling to the end, the last section's header is the lowest title on screen.
        assertEquals("New Games", lower.get(lower.size() - 1));
        assertTrue(tiles >= 5);
        // Child indices below match adapter positions only while the list is scrolled to the top.
        rv.scrollToPosition(0);
        Device.idle(500);

        // Calendar and weather share the first row under the first header; the pinned tile
        // follows the apps header on a row of its own.
        View calendar = rv.getChildAt(1);
        View weather = rv.getChildAt(2);
        assertEquals(calendar.getTop(), weather.getTop());
        assertTrue(weather.getLeft() > calendar.getLeft());
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.ll_calendar).getVisibility());
        assertEquals(View.VISIBLE, weather.findViewById(R.id.rl_weather).getVisibility());
        // Child 5 is the apps header and child 6 the pinned tile. Child 7, the next header, starts
        // lower, so the pinned tile sits on a row of its own.
        assertEquals(null, rv.getChildAt(6).findViewById(R.id.tvTitle));
        assertTrue(rv.getChildAt(6).getTop() > rv.getChildAt(5).getTop());
        assertTrue(rv.getChildAt(7).getTop() > rv.getChildAt(6).getTop());
    }

    // ------------------------------------------------------------------------------------------

    /**
     * Collects the section titles on screen in order and returns the number of tiles; a header
     * spans the whole row, a tile half of it.
     */
    private static int onScreen(RecyclerView rv, List<String> headers) {
        int tiles = 0;
        int width = rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        // A list that is not laid out would give a zero width and a zero cutoff, and the width
        // checks would then prove nothing.
        assertTrue("start menu list not laid out", width > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView title = child.findViewById(R.id.tvTitle);
            if (title != null) {
                headers.add(title.getText().toString());
                // Headers span the full row and tiles half of it, so three quarters separates them
                // with room to spare. For a width of 1000 the cutoff is 750, a header is about
                // 1000 and a tile about 500.
                assertTrue("header spans the row", child.getWidth() > width * 3 / 4);
            } else {
                tiles++;
                assertTrue("tile takes half the row", child.getWidth() < width * 3 / 4);
            }
        }
        return tiles;
    }

    private static View appRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
            // getText returns a CharSequence that may not be a String, so contentEquals is used
            // instead of equals.
            if (name != null && label.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of sleeping and idling, about 20 seconds. The final check still
        // passes if the condition turns true on the last round.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Device.idle(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
