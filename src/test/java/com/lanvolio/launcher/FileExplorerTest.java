/*
 * Drives the launcher's file explorer the way a user would, through Robolectric. Each test writes
 * files under the emulated storage, then starts the launcher with storage permissions granted. It
 * opens the explorer from a desktop icon or the taskbar button, then taps, long-presses, ticks and
 * confirms dialogs. It checks the adapter's listing, toasts, dialogs, started intents and the
 * files on disk. The helpers at the end find rows through the explorer's adapter and list view,
 * and idle the main looper after each gesture so posted work runs. waitFor polls for results that
 * the explorer computes on background threads.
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
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.activity.ImageViewerActivity;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.FileEntry;

import app.desktop.DesktopItem;
import desktop.CustomViews.DesktopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The file explorer (issue 8): each job from the desktop icons or the taskbar button. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    // ------------------------------------------------------------------ jobs

    /** Job 1: the This PC icon opens the explorer on drives, the four folders and quick links. */
    @Test
    public void thisPcIconOpensDrivesFoldersAndQuickLinks() throws Exception {
        // The device's internal storage: 16M blocks of 4 KiB (61 GB), a quarter of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16000000, 4000000, 4000000);
        File docs = mkdirs(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
        write(new File(docs, "notes.txt"), "hello");
        MainActivity main = start();

        tapDesktopIcon(main, "This PC");
        FileManagerFragment f = answerUsernameDialogAndWaitForExplorer(main);
        View v = f.getView();
        assertTrue(v.findViewById(R.id.drivesLayout).isShown());
        // Of the 16,000,000 registered blocks, 4,000,000 are free, so 12,000,000 are used: 12/16
        // of the drive, which the bar shows as 75.
        assertEquals(75, ((ProgressBar) v.findViewById(R.id.drive_c_progress)).getProgress());
        String detail = ((TextView) v.findViewById(R.id.tv_drive_c_detail)).getText().toString();
        // Robolectric's StatFs counts 4096-byte blocks. 4,000,000 × 4096 = 16,384,000,000 bytes,
        // which is 15.26 after dividing by 1024³, and 16,000,000 × 4096 gives 61.04. The character
        // class accepts either decimal separator, since the number follows the default locale.
        assertTrue(detail, detail.matches("15[.,]26 GB free of 61[.,]04 GB"));

        GridView grid = v.findViewById(R.id.gridView);
        List<String> folders = new ArrayList<>();
        // Each tile is built fresh from the grid's adapter. It has no parent, so text() reads its
        // first non-empty label as the folder name.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            folders.add(text(grid.getAdapter().getView(i, null, grid)));
        }
        assertEquals("[Documents, Downloads, Pictures, Videos]", folders.toString());
        // Documents tile: its folder is listed.
        click(grid.getAdapter().getView(0, null, grid));
        // The listing is filled off the main thread, so the wait polls the adapter until it holds
        // exactly the one file written above.
        waitFor("Documents listed", () -> names(f).equals("[notes.txt]"));
        assertEquals(docs.getAbsolutePath(), f.folderpath.getText().toString());

        // Quick Access > Downloads
        android.widget.ExpandableListView quick = v.findViewById(R.id.quick_link_listview);
        // Downloads gets its file only after the explorer is open. The quick link is expected to
        // list it when clicked, so the listing must be read at that moment.
        File downloads = mkdirs(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        write(new File(downloads, "a.bin"), "x");
        assertTrue(quick.isShown());
        // Expanding group 0 is what gives its children flat positions in the list.
        quick.expandGroup(0);
        assertEquals("Downloads", String.valueOf(quick.getExpandableListAdapter().getChild(0, 1)));
        // Flat positions in the expanded list run 0 for the group header, 1 for its first child
        // and 2 for its second, which is the Downloads child checked above.
        quick.performItemClick(null, 2, 0);
        waitFor("Downloads listed", () -> names(f).equals("[a.bin]"));
        assertEquals("Downloads", text(v.findViewById(R.id.Titlebar_name)));
    }

    /** Job 1: the taskbar button of a locked explorer asks for the PIN; a wrong PIN keeps it closed. */
    @Test
    public void lockedExplorerAsksForThePin() throws Exception {
        MainActivity main = start();
        // commit() stores the values synchronously, so the taskbar press below already reads a
        // disabled name dialog, a PIN and a locked explorer.
        android.preference.PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("showUsernameDialog", false).putString("hideAppPin", "1234")
                .putBoolean("isLockFileManager", true).commit();

        click(main.findViewById(R.id.folder_opened));
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Security Pin", shadowOf(pin).getTitle().toString());
        ((EditText) pin.findViewById(R.id.et_userName)).setText("1111");
        // A wrong PIN must leave the fragment slot empty, and the toast is the only feedback.
        press(pin);
        Device.idle(500);
        assertEquals("Security pin is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(explorer(main));

        click(main.findViewById(R.id.folder_opened));
        pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pin.findViewById(R.id.et_userName)).setText("1234");
        press(pin);
        Device.idle(500);
        FileManagerFragment f = explorer(main);
        assertNotNull(f);
        assertEquals("File Explorer", text(f.getView().findViewById(R.id.Titlebar_name)));

        // Window controls: maximise fills the desktop, minimise leaves the taskbar button, which
        // brings the window back.
        View window = main.findViewById(R.id.fragment_layout);
        // Before maximising, the window sits inset from the desktop's left edge. Maximising must
        // bring the margin to 0 and cover the desktop grid.
        assertTrue(((ViewGroup.MarginLayoutParams) window.getLayoutParams()).leftMargin > 0);
        click(f.getView().findViewById(R.id.max_btn));
        assertEquals(0, ((ViewGroup.MarginLayoutParams) window.getLayoutParams()).leftMargin);
        assertFalse(main.findViewById(R.id.grid_layout).isShown());
        // Minimising hides the window but keeps the fragment. The taskbar button then shows it
        // again without reopening it.
        click(f.getView().findViewById(R.id.min_btn));
        assertFalse(window.isShown());
        assertTrue(main.findViewById(R.id.grid_layout).isShown());
        click(main.findViewById(R.id.folder_opened));
        assertTrue(window.isShown());
        // The restored window may show either the file list or the This PC view, depending on
        // where it was left.
        assertTrue(f.getView().findViewById(R.id.listView).isShown() || f.getView().findViewById(R.id.this_pc).isShown());
    }

    /** Job 2: open folders, go back/up, type a path; a path that doesn't exist is refused. */
    @Test
    public void navigateFoldersBackAndAddressBar() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File work = mkdirs(new File(root, "Work"));
        mkdirs(new File(work, "Reports"));
        write(new File(work, "Reports/q1.txt"), "q1");
        MainActivity main = start();
        tapDesktopIcon(main, "User");
        FileManagerFragment f = answerUsernameDialogAndWaitForExplorer(main);
        // The user's folders without the drives; the left pane's C: drive lists the storage.
        assertEquals("User", text(f.getView().findViewById(R.id.Titlebar_name)));
        // The User icon opens the folder grid without the drives layout. Storage is reached
        // through the left pane's C: entry instead.
        assertTrue(f.getView().findViewById(R.id.gridView).isShown());
        assertFalse(f.getView().findViewById(R.id.drivesLayout).isShown());
        click(f.getView().findViewById(R.id.list_c_drive));
        waitFor("storage listed", () -> names(f).contains("Work"));

        openRow(f, "Work");
        waitFor("Work listed", () -> names(f).equals("[Reports]"));
        openRow(f, "Reports");
        waitFor("Reports listed", () -> names(f).equals("[q1.txt]"));
        assertEquals(new File(work, "Reports").getAbsolutePath(), f.folderpath.getText().toString());

        // Back returns to the previous folder in the history. Up goes to the parent directory,
        // which here is the storage root.
        click(f.getView().findViewById(R.id.back_btn));
        waitFor("back in Work", () -> names(f).equals("[Reports]"));
        assertEquals(work.getAbsolutePath(), f.folderpath.getText().toString());
        click(f.getView().findViewById(R.id.up_btn));
        waitFor("up in storage", () -> names(f).contains("Work"));
        // Back from the storage root lands on This PC, because the root was reached from the left
        // pane's drive entry after This PC.
        click(f.getView().findViewById(R.id.back_btn));
        assertTrue("back from the storage root shows This PC", f.getView().findViewById(R.id.drivesLayout).isShown());
        assertEquals("This PC", text(f.getView().findViewById(R.id.Titlebar_name)));

        click(f.getView().findViewById(R.id.address));
        AlertDialog go = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(go).getView()).setText(new File(work, "Reports").getAbsolutePath());
        // The dialog's own view is the EditText. Pressing OK with an existing path lists it.
        press(go);
        waitFor("typed path listed", () -> names(f).equals("[q1.txt]"));

        click(f.getView().findViewById(R.id.address));
        go = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(go).getView()).setText(new File(root, "Nowhere").getAbsolutePath());
        press(go);
        // A missing path is refused with a toast, and the listing stays on the last folder shown.
        Device.idle(500);
        assertEquals("Path does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals("[q1.txt]", names(f));
    }

    /** Job 3: a picture opens in the viewer (swipe, share, properties), an apk installs, others get a chooser. */
    @Test
    public void openPictureApkAndOtherFiles() throws Exception {
        File inbox = mkdirs(new File(Environment.getExternalStorageDirectory(), "Inbox"));
        write(new File(inbox, "one.png"), "png1");
        write(new File(inbox, "two.png"), "png2");
        write(new File(inbox, "app.apk"), "apk");
        write(new File(inbox, "readme.txt"), "text");
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Inbox");

        openRow(f, "one.png");
        ImageViewerActivity viewer = Device.next(main, ImageViewerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Only the two pictures in the folder become pages. The apk and the text file are left
        // out.
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer shows one.png first; a swipe towards its neighbour shows two.png.
        int first = pager.getCurrentItem();
        // Whichever page shows first, the swipe goes towards the other: from page 0 a left swipe
        // reaches page 1, and from page 1 a right swipe reaches page 0. Hence 1 - first.
        swipe(pager, first == 0);
        assertEquals(1 - first, pager.getCurrentItem());
        click(viewer.findViewById(R.id.iv_share));
        // Sharing goes through a chooser. The inner intent carries a content Uri for the page now
        // shown, two.png, not for the file that was opened.
        Intent share = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertFileUri(new File(inbox, "two.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Android 7.0 (API 24) takes no file Uri either.
        onApi24(() -> viewer.findViewById(R.id.iv_share).performClick());
        // With SDK_INT set to 24, the share must still carry a provider Uri, which assertFileUri
        // checks by querying it.
        assertFileUri(new File(inbox, "two.png"), chosen(shadowOf(viewer).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));
        click(viewer.findViewById(R.id.iv_detail));
        String props = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Properties describe the current page, so the name is two.png and the location is the
        // folder's absolute path.
        assertTrue(props, props.startsWith("Name: two.png\nLocation: " + inbox.getAbsolutePath()));

        openRow(f, "app.apk");
        Intent install = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // An apk is handed to a chooser wrapping ACTION_INSTALL_PACKAGE, with the file's provider
        // Uri as data.
        assertFileUri(new File(inbox, "app.apk"), install.getData());

        openRow(f, "readme.txt");
        Intent view = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // Other files open with ACTION_VIEW, a type inferred from the extension, and read
        // permission on the Uri so the receiving app can open it.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFileUri(new File(inbox, "readme.txt"), view.getData());
        onApi24(() -> openRow(f, "readme.txt"));
        assertFileUri(new File(inbox, "readme.txt"), chosen(shadowOf(main).getNextStartedActivity()).getData());
    }

    /** Job 4: select with a long press and a tick, copy, paste elsewhere; select all, cut, paste. */
    @Test
    public void selectCopyCutAndPaste() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File src = mkdirs(new File(root, "Src"));
        write(new File(src, "a.txt"), "A");
        write(new File(src, "b.txt"), "B");
        write(new File(src, "Sub/c.txt"), "C");
        mkdirs(new File(root, "Dest"));
        mkdirs(new File(root, "Dest2"));
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Src");
        View v = f.getView();

        // The long press starts selection mode with a.txt selected, and the tick adds b.txt. Copy
        // then remembers both.
        longPressRow(f, "a.txt");
        tick(f, "b.txt");
        click(v.findViewById(R.id.copy_btn));
        click(v.findViewById(R.id.up_btn));
        waitFor("storage listed", () -> names(f).contains("Dest"));
        openRow(f, "Dest");
        waitFor("Dest listed", () -> names(f).equals("[]"));
        click(v.findViewById(R.id.paste_btn));
        // Paste asks for confirmation first. After that the copy runs with a progress dialog,
        // which shownTitles finds because the shadow keeps every dialog ever shown.
        confirm();
        waitFor("copy complete", () -> "Copy complete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownTitles().contains("Copying"));
        waitFor("Dest lists the copies", () -> names(f).equals("[a.txt, b.txt]"));
        assertEquals("B", read(new File(root, "Dest/b.txt")));
        // Copy leaves the source in place.
        assertTrue(new File(src, "a.txt").exists());

        click(v.findViewById(R.id.up_btn));
        waitFor("storage listed", () -> names(f).contains("Src"));
        openRow(f, "Src");
        waitFor("Src listed", () -> names(f).equals("[Sub, a.txt, b.txt]"));
        // Select all in Src takes Sub along with both files, so the cut moves a folder with its
        // content.
        more(f, R.id.rl_select_all);
        click(v.findViewById(R.id.cut_btn));
        click(v.findViewById(R.id.up_btn));
        waitFor("storage listed", () -> names(f).contains("Dest2"));
        openRow(f, "Dest2");
        waitFor("Dest2 listed", () -> names(f).equals("[]"));
        click(v.findViewById(R.id.paste_btn));
        confirm();
        waitFor("move complete", () -> "Move complete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownTitles().contains("Moving"));
        waitFor("Dest2 lists the moved items", () -> names(f).equals("[Sub, a.txt, b.txt]"));
        assertEquals("C", read(new File(root, "Dest2/Sub/c.txt")));
        // After the move, Src itself remains but holds nothing.
        assertEquals(0, src.list().length);
    }

    /** Job 5: delete moves to the bin (icon filled); in the bin delete is for good (icon empty). */
    @Test
    public void deleteToRecycleBinThenForGood() throws Exception {
        File old = mkdirs(new File(Environment.getExternalStorageDirectory(), "Old"));
        write(new File(old, "x.txt"), "X");
        write(new File(old, "y.txt"), "Y");
        File bin = new File(Environment.getExternalStorageDirectory(), "Recycle Bin");
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);
        // The desktop bin's icon resource switches between recycle_bin and recycle_bin_filled,
        // depending on whether the bin holds anything.
        assertEquals("recycle_bin", desktopItem(desktop, "Recycle Bin").resIdName);
        FileManagerFragment f = openFolder(main, "Old");

        longPressRow(f, "x.txt");
        click(f.getView().findViewById(R.id.delete_btn));
        // Outside the bin, delete moves the file into a Recycle Bin folder at the storage root,
        // keeping its content.
        waitFor("moved to the bin", () -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("Old lists the rest", () -> names(f).equals("[y.txt]"));
        assertEquals("X", read(new File(bin, "x.txt")));
        assertEquals("recycle_bin_filled", desktopItem(desktop, "Recycle Bin").resIdName);

        // The cross button closes the explorer, so the fragment slot is empty before the bin icon
        // is tapped.
        click(f.getView().findViewById(R.id.cross_btn));
        assertNull(explorer(main));
        tapDesktopIcon(main, "Recycle Bin");
        FileManagerFragment b = explorer(main);
        waitFor("bin listed", () -> names(b).equals("[x.txt]"));
        // The extra idle lets any later navigation run. The assertion then checks that the
        // explorer stays on the bin instead of leaving it.
        Device.idle(500);
        assertEquals("the bin stays listed", bin, b.currentDir);
        longPressRow(b, "x.txt");
        click(b.getView().findViewById(R.id.delete_btn));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Inside the bin, delete asks before removing. The message names the single selected file.
        assertEquals("Delete 'x.txt' permanently?", shadowOf(ask).getMessage().toString());
        press(ask);
        waitFor("deleted", () -> "File(s) deleted".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("bin empty", () -> names(b).equals("[]"));
        assertEquals(0, bin.list().length);
        // Emptying the bin through delete turns the icon back to the empty one.
        assertEquals("recycle_bin", desktopItem(desktop, "Recycle Bin").resIdName);
    }

    /** Job 5: the desktop bin icon's menu shows the bin's properties and empties it. */
    @Test
    public void emptyBinAndBinPropertiesFromDesktopIcon() throws Exception {
        File bin = mkdirs(new File(Environment.getExternalStorageDirectory(), "Recycle Bin"));
        write(new File(bin, "old.txt"), "12345");
        write(new File(bin, "Folder/inner.txt"), "1");
        MainActivity main = start();
        DesktopView desktop = main.findViewById(R.id.desktopView);

        longPressDesktopIcon(main, "Recycle Bin");
        click(menuRow(desktop, "Properties"));
        AlertDialog props = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recycle Bin Properties", shadowOf(props).getTitle().toString());
        // Counting covers the bin's whole tree: old.txt and Folder/inner.txt make 2 files, and
        // Folder makes 1 folder.
        assertEquals("Contains: 2 Files, 1 Folders", text(props.findViewById(R.id.tv_total_items)));
        press(props);

        longPressDesktopIcon(main, "Recycle Bin");
        click(menuRow(desktop, "Empty recycle bin"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        press(ask);
        // Emptying removes everything in the bin, the nested folder included, and resets the icon.
        Device.idle(500);
        assertEquals(0, bin.list().length);
        assertEquals("recycle_bin", desktopItem(desktop, "Recycle Bin").resIdName);

        longPressDesktopIcon(main, "Recycle Bin");
        click(menuRow(desktop, "Empty recycle bin"));
        // A second empty on an empty bin only shows a toast and opens no dialog.
        assertEquals("Recycle bin is already empty", ShadowToast.getTextOfLatestToast());
    }

    /** Job 6: new folder (empty or taken names refused), rename, properties. */
    @Test
    public void newFolderRenameAndProperties() throws Exception {
        File home = mkdirs(new File(Environment.getExternalStorageDirectory(), "Home"));
        mkdirs(new File(home, "Taken"));
        write(new File(home, "Taken/t.txt"), "t");
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Home");

        click(f.getView().findViewById(R.id.newfolder));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Create folder", shadowOf(ask).getTitle().toString());
        EditText name = ask.findViewById(R.id.et_userName);
        // With an empty name, OK leaves the dialog showing, so the dialog validates before it
        // closes. The same happens for an existing name.
        press(ask);
        assertTrue("empty name refused", ask.isShowing());
        name.setText("Taken");
        press(ask);
        assertTrue("taken name refused", ask.isShowing());
        name.setText("Projects");
        press(ask);
        assertFalse(ask.isShowing());
        waitFor("new folder listed", () -> names(f).equals("[Projects, Taken]"));

        longPressRow(f, "Projects");
        click(f.getView().findViewById(R.id.rename_btn));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_userName)).setText("Taken");
        press(rename);
        // Renaming to a taken name is refused with a toast, which ends selection. That is why the
        // row is long-pressed again before the next rename.
        assertEquals("Taken already exists", ShadowToast.getTextOfLatestToast());
        longPressRow(f, "Projects");
        click(f.getView().findViewById(R.id.rename_btn));
        rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_userName)).setText("Plans");
        press(rename);
        waitFor("renamed", () -> names(f).equals("[Plans, Taken]"));
        assertTrue(new File(home, "Plans").isDirectory());

        longPressRow(f, "Taken");
        click(f.getView().findViewById(R.id.property_btn));
        String props = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Folder properties start with name, location and type in that order. The count below
        // covers the folder's content.
        assertTrue(props, props.startsWith("Name: Taken\nLocation: " + home.getAbsolutePath() + "\nType: Folder"));
        assertTrue(props, props.contains("Contains: 1 Files, 0 Folders"));
    }

    /** Job 7: zip the selection into Zipped-<time>.zip; unzip an archive into the current folder. */
    @Test
    public void zipSelectionAndUnzipArchive() throws Exception {
        File dir = mkdirs(new File(Environment.getExternalStorageDirectory(), "Zips"));
        write(new File(dir, "a.txt"), "AAA");
        write(new File(dir, "b.txt"), "BBB");
        write(new File(dir, "c.txt"), "CCC");
        File pack = new File(dir, "pack.zip");
        // pack.zip holds one entry in a subfolder, so unzipping must create that folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("inner/d.txt"));
            zip.write("DDD".getBytes("UTF-8"));
            zip.closeEntry();
        }
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Zips");

        longPressRow(f, "a.txt");
        tick(f, "b.txt");
        more(f, R.id.zip);
        waitFor("zip created", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" created"));
        // The toast text is the archive's file name followed by " created". Stripping the suffix
        // gives the name to look up.
        String zipName = ShadowToast.getTextOfLatestToast().replace(" created", "");
        // The pattern expects Zipped-, then exactly 14 digits, then .zip.
        assertTrue(zipName, zipName.matches("Zipped-\\d{14}\\.zip"));
        waitFor("zip listed", () -> names(f).contains(zipName));
        try (ZipFile zip = new ZipFile(new File(dir, zipName))) {
            // Only the two selected files are archived, each at the archive's root, so c.txt and
            // pack.zip are left out.
            assertEquals(2, zip.size());
            assertNotNull(zip.getEntry("a.txt"));
            assertNotNull(zip.getEntry("b.txt"));
        }

        longPressRow(f, "pack.zip");
        more(f, R.id.unzip);
        waitFor("unzipped", () -> "File decompressed".equals(ShadowToast.getTextOfLatestToast()));
        // Unzipping into the current folder adds the folder inner, which the listing shows first.
        waitFor("unzipped folder listed", () -> names(f).startsWith("[inner, "));
        assertEquals("DDD", read(new File(dir, "inner/d.txt")));
    }

    /** Job 8: share a file; a folder's desktop shortcut opens that folder from the desktop. */
    @Test
    public void shareFileAndFolderShortcutOnDesktop() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File trips = mkdirs(new File(root, "Trips"));
        write(new File(trips, "plan.txt"), "go");
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Trips");

        longPressRow(f, "plan.txt");
        more(f, R.id.share);
        // Share from the More popup wraps ACTION_SEND in a chooser, the same way the viewer's
        // share does.
        Intent send = chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFileUri(new File(trips, "plan.txt"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share ends selection mode, so the file is long-pressed again before the API 24 run.
        longPressRow(f, "plan.txt");
        onApi24(() -> more(f, R.id.share));
        assertFileUri(new File(trips, "plan.txt"), chosen(shadowOf(main).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));

        click(f.getView().findViewById(R.id.up_btn));
        waitFor("storage listed", () -> names(f).contains("Trips"));
        longPressRow(f, "Trips");
        more(f, R.id.rl_createShortcut);
        DesktopView desktop = main.findViewById(R.id.desktopView);
        // Creating a shortcut adds a desktop item labelled with the folder's name, of type
        // FileFolderIcon.
        DesktopItem shortcut = desktopItem(desktop, "Trips");
        assertEquals("FileFolderIcon", shortcut.type);
        click(f.getView().findViewById(R.id.cross_btn));
        assertNull(explorer(main));

        tapDesktopIcon(main, "Trips");
        FileManagerFragment t = explorer(main);
        waitFor("Trips listed", () -> names(t).equals("[plan.txt]"));
        Device.idle(500);
        // The shortcut opens the explorer directly in the folder. After idling, it must still be
        // there, with title and address bar naming it.
        assertEquals("the folder stays listed", trips, t.currentDir);
        assertEquals("Trips", text(t.getView().findViewById(R.id.Titlebar_name)));
        assertEquals(trips.getAbsolutePath(), t.folderpath.getText().toString());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Paste keeps both when the name is taken, refuses a folder into itself, needs a copy first. */
    @Test
    public void pasteRules() throws Exception {
        File dir = mkdirs(new File(Environment.getExternalStorageDirectory(), "Box"));
        write(new File(dir, "a.txt"), "A");
        write(new File(dir, "Sub/s.txt"), "S");
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Box");
        View v = f.getView();

        longPressRow(f, "a.txt");
        click(v.findViewById(R.id.paste_btn));
        // Paste with nothing copied or cut only shows a toast.
        assertEquals("Please select a file/folder to paste", ShadowToast.getTextOfLatestToast());

        longPressRow(f, "a.txt");
        click(v.findViewById(R.id.copy_btn));
        click(v.findViewById(R.id.paste_btn));
        // The confirmation names the single item on the clipboard.
        assertEquals("Paste a.txt here?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // Pasting into the folder the file came from keeps both. The copy gets " (1)" before the
        // extension: a.txt becomes a (1).txt.
        waitFor("copy listed", () -> names(f).equals("[Sub, a (1).txt, a.txt]"));
        assertEquals("A", read(new File(dir, "a (1).txt")));

        longPressRow(f, "Sub");
        click(v.findViewById(R.id.cut_btn));
        // Sub is cut and then opened, so the paste below targets the folder being moved.
        openRow(f, "Sub");
        waitFor("Sub listed", () -> names(f).equals("[s.txt]"));
        click(v.findViewById(R.id.paste_btn));
        confirm();
        // Moving a folder into itself fails with a toast. The listing and the files on disk stay
        // as they were.
        waitFor("refused", () -> "Operation failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[s.txt]", names(f));
        assertTrue(new File(dir, "Sub/s.txt").exists());
    }

    /** Delete moves folders whole, keeps both names in the bin, and refuses the bin itself. */
    @Test
    public void deleteRules() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File bin = mkdirs(new File(root, "Recycle Bin"));
        write(new File(bin, "x.txt"), "old");
        File docs = mkdirs(new File(root, "Docs"));
        write(new File(docs, "x.txt"), "new");
        write(new File(docs, "Sub/y.txt"), "Y");
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Docs");

        // Select all in Docs takes x.txt and Sub. The bin already holds an x.txt from the setup
        // above.
        more(f, R.id.rl_select_all);
        click(f.getView().findViewById(R.id.delete_btn));
        waitFor("moved to the bin", () -> "File(s) moved to Recycle Bin".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("Docs empty", () -> names(f).equals("[]"));
        assertEquals("old", read(new File(bin, "x.txt")));
        // The clash in the bin is resolved the same way as in paste: the older x.txt stays and the
        // new one becomes x (1).txt.
        assertEquals("new", read(new File(bin, "x (1).txt")));
        assertEquals("Y", read(new File(bin, "Sub/y.txt")));

        click(f.getView().findViewById(R.id.up_btn));
        waitFor("storage listed", () -> names(f).contains("Recycle Bin"));
        longPressRow(f, "Recycle Bin");
        click(f.getView().findViewById(R.id.delete_btn));
        // The bin folder itself is refused with a toast before anything is moved.
        assertEquals("Recycle Bin cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(bin, "x.txt").exists());
    }

    /** Zipping a folder archives what is in it; a file that is not an archive can't be unzipped. */
    @Test
    public void zipFolderAndUnzipBrokenArchive() throws Exception {
        File dir = mkdirs(new File(Environment.getExternalStorageDirectory(), "Arc"));
        write(new File(dir, "Album/p.txt"), "P");
        write(new File(dir, "Album/q.txt"), "Q");
        write(new File(dir, "broken.zip"), "this is not an archive");
        MainActivity main = start();
        FileManagerFragment f = openFolder(main, "Arc");

        longPressRow(f, "Album");
        more(f, R.id.zip);
        waitFor("zip created", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(".zip created"));
        String zipName = ShadowToast.getTextOfLatestToast().replace(" created", "");
        try (ZipFile zip = new ZipFile(new File(dir, zipName))) {
            assertEquals(2, zip.size());
            // Zipping a folder archives its content at the archive root, as p.txt and q.txt, not
            // under the folder's name.
            assertNotNull(zip.getEntry("p.txt"));
            assertNotNull(zip.getEntry("q.txt"));
        }

        longPressRow(f, "broken.zip");
        more(f, R.id.unzip);
        // The unzip error arrives as a dialog after background work, so the wait checks both that
        // a dialog exists and what its message says.
        waitFor("error shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Unzipping error".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The folder still holds only Album, broken.zip and the new archive.
        assertEquals("nothing unpacked", 3, dir.list().length);

        // A zip that fails (a selected file was removed meanwhile) puts no alert on a finishing activity.
        write(new File(dir, "a.txt"), "A");
        // b.txt is selected and then deleted before zipping, so the zip task meets a missing file.
        File gone = write(new File(dir, "b.txt"), "B");
        click(f.getView().findViewById(R.id.up_btn));
        waitFor("storage listed", () -> names(f).contains("Arc"));
        openRow(f, "Arc");
        waitFor("Arc listed", () -> names(f).contains("b.txt"));
        longPressRow(f, "a.txt");
        tick(f, "b.txt");
        gone.delete();
        click(f.getView().findViewById(R.id.more));
        // The count of shown dialogs before the zip is the baseline that the final assertion
        // compares against.
        int shown = ShadowDialog.getShownDialogs().size();
        // The entry is clicked directly, without click()'s idle, and finish() follows at once. The
        // main looper therefore gets no turn between them, and the task's outcome arrives on a
        // finishing activity.
        shadowOf((Application) Device.context()).getLatestPopupWindow().getContentView().findViewById(R.id.zip).performClick();
        main.finish();
        // Waits until the AsyncTask pool has no running or queued task. The idle then delivers
        // whatever result the task posted.
        waitFor("zip ended", Device::tasksDone);
        Device.idle(500);
        // No dialog was added after the failing zip.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the step as on an Android 7.0 (API 24) device. */
    private static void onApi24(Runnable step) {
        // SDK_INT is saved so that the finally block restores it even when the step fails. Later
        // steps and tests then see the runtime's own value.
        int sdk = android.os.Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 24);
        try {
            step.run();
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static MainActivity start() {
        Application app = (Application) Device.context();
        // Both storage permissions are granted before the launcher starts, so the explorer can
        // read and write the test files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Device.start();
    }

    private static FileManagerFragment answerUsernameDialogAndWaitForExplorer(MainActivity main) {
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        // In these tests, opening the explorer from a fresh start first asks for a device name.
        // Answering it lets the fragment open.
        assertNotNull("the device-name dialog", name);
        ((EditText) name.findViewById(R.id.et_userName)).setText("Tester");
        press(name);
        // The fragment is added and its view created after the dialog closes. The wait requires
        // both before anything reads the view.
        waitFor("explorer shown", () -> explorer(main) != null && explorer(main).getView() != null);
        return explorer(main);
    }

    /** This PC, then the C: drive, then the named folder of the storage. */
    private static FileManagerFragment openFolder(MainActivity main, String folder) {
        tapDesktopIcon(main, "This PC");
        FileManagerFragment f = answerUsernameDialogAndWaitForExplorer(main);
        click(f.getView().findViewById(R.id.c_drive));
        // The C: drive lists the storage root in the background, so the wait makes sure the named
        // folder is in the adapter before openRow looks it up.
        waitFor("storage listed", () -> names(f).contains(folder));
        openRow(f, folder);
        // Opening is done once currentDir names the folder, not merely when the listing changes.
        waitFor(folder + " opened", () -> f.currentDir != null && f.currentDir.getName().equals(folder));
        return f;
    }

    /** A finger held on the desktop icon until its menu opens. */
    private static void longPressDesktopIcon(MainActivity main, String label) {
        DesktopView desktop = main.findViewById(R.id.desktopView);
        DesktopItem item = desktopItem(desktop, label);
        // Touches land in the middle of the icon. For example, an item at xP 40 with a view size
        // of 80 gets x = 40 + 40 = 80.
        int x = item.xP + desktop.mViewSize / 2;
        int y = item.yP + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1000 ms of looper time lets the long-press callback fire before the finger
        // is lifted.
        Device.idle(1000);
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(300);
    }

    /** The row of the open desktop menu that shows the text. */
    private static View menuRow(View root, String label) {
        // The text found may sit inside the row. Walking up the parents reaches the nearest view
        // with a click listener, which is the row.
        View found = find(root, label);
        assertNotNull("no menu row " + label, found);
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View v, String label) {
        // Only shown text views match, so hidden copies of a label are skipped. The search is
        // depth-first and returns the first match.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A finger held on the explorer row until selection mode starts. */
    private static void longPressRow(FileManagerFragment f, String name) {
        ListView list = f.getView().findViewById(R.id.listView);
        View row = rowView(f, name);
        // The coordinates are relative to the list, because a row's left and top are measured
        // within its parent ListView.
        int x = row.getLeft() + row.getWidth() / 2;
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Device.idle(1000);
        // The lift is stamped 1000 ms after the press, so the gesture reads as a long press rather
        // than a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(300);
    }

    /** Ticks the row's check box (selection mode). */
    private static void tick(FileManagerFragment f, String name) {
        CheckBox box = rowView(f, name).findViewById(R.id.file_check);
        assertTrue("check box not on screen", box.isShown());
        // The click goes through the check box's own listener, which adds the row to the
        // selection. isChecked then confirms the box toggled.
        box.performClick();
        Device.idle(100);
        assertTrue(box.isChecked());
    }

    private static View rowView(FileManagerFragment f, String name) {
        ListView list = f.getView().findViewById(R.id.listView);
        assertTrue("the file list is not on screen", list.isShown());
        // The idle lets the list lay out its rows after the latest listing change, before child
        // views are looked up.
        Device.idle(100);
        int pos = row(f, name);
        // Child views cover only the visible rows, so the adapter position is shifted by the first
        // visible one. For example, position 5 with first visible 3 is child 2; a row scrolled out
        // gives null and fails below.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());
        assertNotNull("row " + name + " not laid out", row);
        return row;
    }

    /** More, then the popup's entry. */
    private static void more(FileManagerFragment f, int entry) {
        click(f.getView().findViewById(R.id.more));
        // The More button shows a popup window. The shadow application keeps the latest one so its
        // entries can be clicked.
        PopupWindow popup = shadowOf((Application) Device.context()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(entry));
    }

    private static void confirm() {
        // Confirms whatever dialog was shown last, which callers rely on being the paste
        // confirmation.
        press(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The dialog's positive button; its listener runs through the dialog's handler. */
    private static void press(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener is run through the dialog's handler, so the idle lets it
        // run before the caller checks results.
        Device.idle(300);
    }

    /** A finger swipe across the view, to the left (next page) or to the right. */
    private static void swipe(View v, boolean left) {
        int w = v.getWidth();
        int y = v.getHeight() / 2;
        assertTrue("not laid out", w > 0);
        // A left swipe runs from 0.9 to 0.1 of the width in 8 steps of 0.1. For a width of 1000,
        // that is down at 900, moves from 800 to 100, and up at 100; a right swipe mirrors it.
        float from = left ? 0.9f : 0.1f;
        float step = left ? -0.1f : 0.1f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Moves are 10 ms apart, and the up comes at 90 ms, giving the pager a quick fling
            // over 80% of the width.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (from + i * step), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * (from + 8 * step), y, 0));
        // The idle lets the page settle before the caller reads the current item.
        Device.idle(1000);
    }

    /** The intent offered in a chooser. */
    private static Intent chosen(Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // Returns the intent the chooser offers, after checking that a chooser was started at all.
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A content Uri of the app's FileProvider that opens the file. */
    private static void assertFileUri(File file, Uri uri) throws Exception {
        assertNotNull(uri);
        assertEquals("content", uri.getScheme());
        // The authority is compared as given, so a different provider authority in the app would
        // fail here.
        assertEquals("com.lanvolio.launcher.computer.launcher.fileprovider", uri.getAuthority());
        // Querying the Uri proves the provider resolves it to a file with the same name and byte
        // length. That is stronger than checking the path text.
        try (Cursor c = Device.context().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8, the same encoding write() uses.
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Titles of every dialog shown so far. */
    private static List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            CharSequence title = shadowOf(d).getTitle();
            // A dialog without a title is recorded as "null" rather than skipped.
            titles.add(String.valueOf(title));
        }
        return titles;
    }

    private static FileManagerFragment explorer(MainActivity main) {
        // The explorer is the fragment in fragment_layout. This returns null once the window is
        // closed.
        return (FileManagerFragment) main.getFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /** A finger tap on the desktop icon with that label. */
    private static void tapDesktopIcon(MainActivity main, String label) {
        DesktopView desktop = main.findViewById(R.id.desktopView);
        DesktopItem item = desktopItem(desktop, label);
        int x = item.xP + desktop.mViewSize / 2;
        int y = item.yP + desktop.mViewSize / 2;
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 60 ms after the press, well short of a long press, so the desktop reads a
        // tap.
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(500);
    }

    private static DesktopItem desktopItem(DesktopView desktop, String label) {
        // Returns the first desktop item with exactly that label, and fails if there is none.
        for (DesktopItem item : desktop.mViews) {
            if (label.equals(item.label)) {
                return item;
            }
        }
        throw new AssertionError("no desktop icon " + label);
    }

    /** Taps the explorer row showing that name. */
    private static void openRow(FileManagerFragment f, String name) {
        ListView list = f.getView().findViewById(R.id.listView);
        assertTrue("the file list is not on screen", list.isShown());
        int pos = row(f, name);
        // The row view is built fresh from the adapter, with its position as both position and id.
        // The item click therefore works even if that row is not laid out.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Device.idle(300);
    }

    private static int row(FileManagerFragment f, String name) {
        // Looks up the first adapter position whose entry name equals the given name. The failure
        // message shows the whole listing.
        for (int i = 0; i < f.adapter.getCount(); i++) {
            if (((FileEntry) f.adapter.getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(f));
    }

    private static String names(FileManagerFragment f) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < f.adapter.getCount(); i++) {
            names.add(((FileEntry) f.adapter.getItem(i)).getName());
        }
        // The result is the list's toString form, such as "[a.txt, b.txt]", or "[]" when empty.
        // The tests compare against that form.
        return names.toString();
    }

    /** A user can only press what is on screen. */
    private static void click(View v) {
        // A view with no parent, such as a tile built from an adapter, is allowed. An attached
        // view must be shown, and performClick must find a listener.
        assertTrue("not on screen: " + v, v.getParent() == null || v.isShown());
        assertTrue(v.performClick());
        Device.idle(300);
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            // A text view gives its text even when empty. Groups return the first non-empty text
            // found depth-first, and "" if there is none.
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    return t;
                }
            }
        }
        return "";
    }

    private static File mkdirs(File dir) {
        // The result of mkdirs is ignored, so an existing folder is fine.
        dir.mkdirs();
        return dir;
    }

    private static File write(File file, String text) throws Exception {
        // Parent folders are created first, so nested paths like "Sub/c.txt" work. An existing
        // file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }
}
