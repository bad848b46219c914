package com.lanvolio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvolio.launcher.activity.FileManagerFragment;
import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data.FileItem;
import com.lanvolio.launcher.data.FileItemDao;
import com.lanvolio.launcher.server.FileHttpServer;
import com.lanvolio.launcher.services.FtpServerService;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The explorer's network jobs: FTP server, sharing, LAN scan, browsing a peer, device name. The
 * device stand-in's Wi-Fi address is 127.0.0.1; the other devices of the LAN are servers this test
 * starts on 127.0.0.x, so all traffic stays on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** The port the code connects to on LAN peers ("12345" in the fragment). */
    private static final int LAN_FTP_PORT = 12345;

    /**
     * Each Peer adds itself here from its constructor, so tearDown stops it even when an assertion
     * fails partway through a test.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * Filled by runStartedService; a test that destroys its own service removes it from this list,
     * so tearDown does not destroy it a second time.
     */
    private final List<ServiceController<FtpServerService>> services = new ArrayList<>();
    /**
     * External storage directory read in device(); fixture files are written under it and the
     * explorer lists them from here.
     */
    private File storage;

    @Before
    public void device() throws Exception {
        // Runs before the Wi-Fi setup: a server kept in the static field by the previous test
        // would still hold the file-server port.
        closeFileServer();
        WifiManager wifi = (WifiManager) Device.context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        // Granted up front, so the explorer can read and write the storage folder without asking
        // for permission during the test.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Services are destroyed first, then the peers' sockets and FTP servers are closed, then the
     * file server, which frees every port for the next test.
     */
    @After
    public void tearDown() {
        for (ServiceController<FtpServerService> service : services) {
            service.destroy();
        }
        for (Peer peer : peers) {
            peer.stop();
        }
        closeFileServer();
    }

    /** The file server is static: one left by an earlier explorer would hold its port. */
    private static void closeFileServer() {
        if (FileManagerFragment.httpServer != null) {
            FileManagerFragment.httpServer.onDestroy();
            FileManagerFragment.httpServer = null;
        }
    }

    // ------------------------------------------------------------------------------------ jobs

    /** Job 1: Network -> FTP -> Start serves the storage to an FTP client; Stop closes the server. */
    @Test
    public void ftpServerServesStorageUntilStopped() throws Exception {
        // Written before the app starts, so the first listing of the storage already contains the
        // file.
        File hello = write(new File(storage, "Download/hello.txt"), "hello from the phone");
        MainActivity main = Device.start();
        FileManagerFragment explorer = openExplorer(main, "Phone");
        View root = explorer.getView();
        clickNetworkEntry(explorer, "FTP");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ftp_server_main_ll).getVisibility());

        TextView start = root.findViewById(R.id.startServer);
        // The link's host name is looked up on a thread of the app's own.
        waitFor("the FTP link", () -> main.displayText != null);
        // Under Robolectric this click only records the startService request; runStartedService
        // then builds and runs the service on the port taken from MainActivity.FTP_PORT.
        start.performClick();
        int port = Integer.parseInt(MainActivity.FTP_PORT);
        ServiceController<FtpServerService> ftp = runStartedService(port);
        String link = ((TextView) root.findViewById(R.id.ftp_server_link)).getText().toString();
        assertTrue(link, link.matches("ftp://(localhost|127\\.0\\.0\\.1):" + port));
        assertEquals("Stop", start.getText().toString());

        // a computer's FTP client starts in the first folder of the storage path
        String path = storage.getAbsolutePath();
        String folder = path + "/Download";
        FTPClient client = new FTPClient();
        client.connect("127.0.0.1", port);
        assertTrue(client.login("anonymous", ""));
        client.enterLocalPassiveMode();
        // The expected directory is the first component of the storage path; for example
        // "/storage/emulated/0" gives indexOf('/', 1) = 8 and so "/storage".
        assertEquals(path.substring(0, path.indexOf('/', 1)), client.printWorkingDirectory());
        // listNames may return full paths or bare names, so each entry is cut down to its last
        // segment before the check.
        List<String> names = new ArrayList<>();
        for (String name : client.listNames(folder)) {
            names.add(new File(name).getName());
        }
        assertTrue(names.toString(), names.contains("hello.txt"));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        assertTrue(client.retrieveFile(folder + "/hello.txt", got));
        assertEquals("hello from the phone", got.toString("UTF-8"));
        // The upload is checked on disk rather than over FTP, which proves it landed in the same
        // Download folder on the device.
        assertTrue(client.storeFile(folder + "/from-pc.txt", new ByteArrayInputStream("sent by the pc".getBytes(StandardCharsets.UTF_8))));
        assertEquals("sent by the pc", read(new File(hello.getParentFile(), "from-pc.txt")));
        // nothing above that folder
        assertFalse(client.changeWorkingDirectory(".."));
        // An absolute path outside the served folder cannot be fetched either.
        assertFalse(client.retrieveFile("/etc/hosts", new ByteArrayOutputStream()));
        client.logout();
        client.disconnect();

        // The same button now acts as Stop; Robolectric records the stopService call rather than
        // ending the service.
        start.performClick();
        Intent stopped = shadowOf(main).getNextStoppedService();
        assertNotNull("Stop did not stop the FTP service", stopped);
        assertEquals(FtpServerService.class.getName(), stopped.getComponent().getClassName());
        // The service is destroyed by hand to close its server, and removed from services so
        // tearDown does not destroy it again.
        ftp.destroy();
        services.remove(ftp);
        // A refused connection on the port shows the server has really closed.
        assertFalse("the FTP server still answers", accepts("127.0.0.1", port));
        assertEquals("Start", start.getText().toString());
    }

    /** Job 2: More -> share puts selected files on the list the device tells the LAN; unshare all empties it. */
    @Test
    public void sharedFilesAreServedUntilUnshared() throws Exception {
        File report = write(new File(storage, "Download/report.txt"), "numbers");
        MainActivity main = Device.start();
        FileManagerFragment explorer = openExplorer(main, "Phone");
        View root = explorer.getView();
        // The explorer's main file list; rows are found by their text with waitForRow, because
        // listing happens off the UI thread.
        ListView files = root.findViewById(R.id.listView);

        // a folder is not shared
        longClickRow(files, waitForRow(files, "Download"));
        share(explorer, R.id.network_share);
        assertEquals("Folder cannot be shared on Network", ShadowToast.getTextOfLatestToast());
        // FileItemDao holds the shared list; an empty result shows the folder was not stored.
        assertTrue(new FileItemDao().getAll().isEmpty());

        // A plain click opens the folder; the long press that follows selects the file and shows
        // the toolbar.
        clickRow(files, waitForRow(files, "Download"));
        longClickRow(files, waitForRow(files, "report.txt"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.toolbar_layout).getVisibility());
        share(explorer, R.id.network_share);
        assertEquals("report.txt shared on Network", ShadowToast.getTextOfLatestToast());
        List<FileItem> shared = new FileItemDao().getAll();
        assertEquals(1, shared.size());
        assertEquals(report.getAbsolutePath(), shared.get(0).path);
        // The file server's body is the device name followed by each shared path, each ending in a
        // comma, for example "Phone,/…/Download/report.txt,".
        assertEquals("Phone," + report.getAbsolutePath() + ",", askNames("127.0.0.1"));

        // sharing again with nothing selected changes nothing
        share(explorer, R.id.network_share);
        assertEquals("Please select a file to share on network", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new FileItemDao().getAll().size());

        // Unshare needs no selection and does not wait for a new listing (see share).
        share(explorer, R.id.network_unshare);
        assertEquals("All files are unshared", ShadowToast.getTextOfLatestToast());
        assertTrue(new FileItemDao().getAll().isEmpty());
        // With nothing shared, the answer is only the name and its comma.
        assertEquals("Phone,", askNames("127.0.0.1"));
    }

    /** Job 3: Network -> LAN lists, by name, the devices that answer on the file-server port. */
    @Test
    public void lanScanListsPeersByName() throws Exception {
        MainActivity main = Device.start();
        FileManagerFragment explorer = openExplorer(main, "Phone");
        View root = explorer.getView();
        // The list the LAN scan fills, one row per peer that answered with a name.
        ListView hosts = root.findViewById(R.id.lv_lan);

        // nobody else on the network
        clickNetworkEntry(explorer, "LAN");
        assertEquals(View.VISIBLE, root.findViewById(R.id.lan_ll).getVisibility());
        // Opening LAN starts FtpServerService on LAN_FTP_PORT; running it puts this device's own
        // FTP server on loopback, as on a real phone.
        runStartedService(LAN_FTP_PORT);
        // Device.idle lets time pass for the scan; waitFor then runs its posted work until the
        // closing toast appears.
        Device.idle(1000);
        waitFor("the end of the scan", () -> "No network devices found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, hosts.getAdapter().getCount());

        // Three peers: one answering with a name and a shared path, one that hangs up without an
        // answer, and one answering with a name only.
        new Peer("127.0.0.2", "Laptop,/storage/emulated/0/Download/report.txt,", null);
        new Peer("127.0.0.3", null, null);
        new Peer("127.0.0.4", "Tablet,", null);
        // A second tap on LAN scans again, now with the peers listening.
        clickNetworkEntry(explorer, "LAN");
        Device.idle(1000);
        waitFor("the devices", () -> hosts.getAdapter().getCount() == 2);
        // this device (127.0.0.1) answers too but is not its own peer; 127.0.0.3 tells no name
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < hosts.getAdapter().getCount(); i++) {
            rows.add(text(hosts.getAdapter().getView(i, null, hosts)));
        }
        // Sorted so the check does not depend on the order in which the rows were added.
        Collections.sort(rows);
        assertEquals("[Laptop (127.0.0.2), Tablet (127.0.0.4)]", rows.toString());
    }

    /** Job 4: tap a peer, list its shared files, upload, refresh, download, disconnect; a peer without FTP fails. */
    @Test
    public void browsePeerTransfersFiles() throws Exception {
        // The peer's FTP home is a fresh temporary folder named "storage"; the shared file sits
        // under it at emulated/0/Download.
        File peerHome = new File(Files.createTempDirectory("laptop").toFile(), "storage");
        write(new File(peerHome, "emulated/0/Download/report.txt"), "the laptop's report");
        Peer laptop = new Peer("127.0.0.2", "Laptop,/storage/emulated/0/Download/report.txt,", peerHome);
        // The tablet answers the name probe but gets no FTP home, so nothing listens on its LAN
        // FTP port.
        new Peer("127.0.0.3", "Tablet,/storage/emulated/0/Download/song.mp3,", null);
        File notes = write(new File(storage, "Documents/notes.txt"), "the phone's notes");

        MainActivity main = Device.start();
        FileManagerFragment explorer = openExplorer(main, "Phone");
        View root = explorer.getView();
        ListView hosts = root.findViewById(R.id.lv_lan);
        clickNetworkEntry(explorer, "LAN");
        Device.idle(1000);
        // The list shows both peers, because both answer with a name.
        waitFor("two devices", () -> hosts.getAdapter().getCount() == 2);

        // Tapping the laptop's row connects to its FTP server and switches to the remote-file
        // view.
        clickRow(hosts, waitForRow(hosts, "Laptop"));
        ListView remote = root.findViewById(R.id.contentList);
        waitFor("the laptop's shared files", () -> remote.getAdapter() != null && remote.getAdapter().getCount() == 1
                && root.findViewById(R.id.ftp_client_display_ll).getVisibility() == View.VISIBLE);
        assertEquals("report.txt", text(remote.getAdapter().getView(0, null, remote)));
        assertEquals("Laptop", ((TextView) root.findViewById(R.id.address)).getText().toString());

        // upload: the file picked in the chooser goes to the laptop's FTP home
        ShadowToast.reset();
        root.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("upload did not open a file chooser", chooser);
        // The chooser's result is fed back as a file Uri, which is what the upload code reads a
        // path from.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // The upload lands at the top of the peer's FTP home, under the file's own name.
        File uploaded = new File(peerHome, "notes.txt");
        waitFor("the upload", () -> uploaded.length() == notes.length() && ShadowToast.showedToast("Updated"));
        assertEquals("the phone's notes", read(uploaded));
        // a provider that tells no file path (no "_data" column): nothing is uploaded, and the user is told
        root.findViewById(R.id.upload).performClick();
        chooser = shadowOf(main).getNextStartedActivityForResult();
        // A FileProvider content Uri for the same file, registered under the package's
        // ".fileprovider" authority.
        Uri shared = android.support.v4.content.FileProvider.getUriForFile(main, main.getPackageName() + ".fileprovider", notes);
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(shared));
        assertEquals("Unable to upload file", ShadowToast.getTextOfLatestToast());

        // the refresh loads off the UI thread; the shown list keeps its rows until the UI thread takes the new ones
        ShadowToast.reset();
        // Pending UI work is run first, so the captured row is the one the list shows now.
        ShadowLooper.idleMainLooper();
        // Kept by identity, so any swap of the adapter's data can be detected without comparing
        // contents.
        Object shown = remote.getAdapter().getItem(0);
        root.findViewById(R.id.getContent).performClick();
        // Sleeps while the main looper has nothing queued or background tasks are still running,
        // up to 20 s; it stops once the refresh has finished and queued its result, before the UI
        // thread runs it.
        for (long end = System.currentTimeMillis() + 20000; (shadowOf(android.os.Looper.getMainLooper()).isIdle() || !Device.tasksDone())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // The same object means the list was not touched from the background thread.
        assertTrue("the shown list changed off the UI thread", shown == remote.getAdapter().getItem(0));
        // waitFor now runs the queued UI work, which shows the new rows and the toast.
        waitFor("the refresh", () -> "Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, remote.getAdapter().getCount());

        // idle for 5 s: the connection is closed; a tap on the file connects again to download it
        Device.idle(5000);
        // Counts the laptop's open FTP connections; 0 shows the phone hung up.
        waitFor("the disconnect", () -> laptop.connections() == 0);
        // Tapping the file only asks for confirmation; the download starts after the positive
        // button.
        clickRow(remote, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to download report.txt ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String success = main.getString(R.string.Download_success);
        waitFor("the download", () -> success.equals(ShadowToast.getTextOfLatestToast()));
        // The download goes into the phone's Download folder under the remote file's name.
        assertEquals("the laptop's report", read(new File(storage, "Download/report.txt")));
        // The connection opened for the download is closed again afterwards.
        waitFor("the disconnect after the download", () -> laptop.connections() == 0);

        // Disconnect shows whole in the explorer's window (not maximised)
        View disconnect = root.findViewById(R.id.disconnect);
        Device.onScreen(disconnect);
        disconnect.performClick();
        // Disconnect returns to the LAN view and starts a new scan, which must find both peers
        // again.
        assertEquals(View.VISIBLE, root.findViewById(R.id.lan_ll).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ftp_client_display_ll).getVisibility());
        waitFor("the new scan", () -> hosts.getAdapter().getCount() == 2);

        // the tablet tells its name but runs no FTP server
        ShadowToast.reset();
        clickRow(hosts, waitForRow(hosts, "Tablet"));
        waitFor("the failed connection", () -> "Connection failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed connection the LAN view stays in place.
        assertEquals(View.VISIBLE, root.findViewById(R.id.lan_ll).getVisibility());
    }

    /** Job 5: the name given in the device-name dialogs is the name the LAN sees. */
    @Test
    public void deviceNameIsWhatPeersSee() throws Exception {
        MainActivity main = Device.start();
        // the first explorer start asks for a name; skipping it gives a generated one
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.iv_file_explorer).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button skips naming; the app then generates a name and shows it in a new
        // dialog.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(500);
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info != ask && info.isShowing());
        String generated = ((TextView) main.findViewById(R.id.tv_userName)).getText().toString();
        // A generated name is "FM_" followed by digits.
        assertTrue(generated, generated.matches("FM_\\d+"));
        assertTrue(shadowOf(info).getMessage().toString().contains(generated));
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(1000);
        assertNotNull("the explorer did not open", main.getFragmentManager().findFragmentById(R.id.fragment_layout));
        // The explorer is open and nothing is shared, so the file server answers with the
        // generated name alone.
        assertEquals(generated + ",", askNames("127.0.0.1"));

        // renamed from the user name in the start menu
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.tv_userName).performClick();
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_userName)).setText("");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("an empty name was taken", rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_userName)).setText("Kitchen");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rename.isShowing());
        assertEquals("Kitchen", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
        // The new name reaches the LAN answer at once, with no restart of the explorer.
        assertEquals("Kitchen,", askNames("127.0.0.1"));
    }

    // --------------------------------------------------------------------------------- helpers

    static Application app() {
        // The Robolectric application, whose shadow records started services, popups and
        // permissions.
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the explorer from the start menu, giving the device name the first time it asks. */
    static FileManagerFragment openExplorer(MainActivity main, String deviceName) {
        main.findViewById(R.id.start).performClick();
        Device.idle(500);
        main.findViewById(R.id.iv_file_explorer).performClick();
        Device.idle(500);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The name dialog is answered only when it is showing and has the name field, so calls
        // after the name is set skip it.
        if (ask != null && ask.isShowing() && ask.findViewById(R.id.et_userName) != null) {
            ((EditText) ask.findViewById(R.id.et_userName)).setText(deviceName);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Device.idle(500);
        }
        // The explorer is the fragment placed in fragment_layout; the final idle lets its first
        // listing load.
        FileManagerFragment explorer = (FileManagerFragment) main.getFragmentManager().findFragmentById(R.id.fragment_layout);
        assertNotNull("the explorer did not open", explorer);
        Device.idle(1000);
        return explorer;
    }

    /** Taps "FTP" or "LAN" under the explorer's Network group, opening the group first. */
    static void clickNetworkEntry(FileManagerFragment explorer, String entry) {
        ExpandableListView list = explorer.getView().findViewById(R.id.network_listview);
        // The Network group is expanded only when it is closed; a second click would collapse it
        // again.
        if (!list.isGroupExpanded(0)) {
            clickRow(list, 0);
        }
        // These are flat positions: with group 0 expanded at position 0, its children sit at 1
        // (FTP) and 2 (LAN).
        int position = "FTP".equals(entry) ? 1 : 2;
        // Checks the row's text before tapping, so a change in entry order fails here rather than
        // tapping the wrong entry.
        assertEquals(entry, text(list.getAdapter().getView(position, null, list)));
        clickRow(list, position);
    }

    /** Opens the explorer's More menu and taps one of its entries. */
    static void share(FileManagerFragment explorer, int entry) {
        explorer.getView().findViewById(R.id.more).performClick();
        // The popup is the latest one the application shadow recorded, so the menu must have been
        // opened by the click above.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue("the More menu is not shown", popup != null && popup.isShowing());
        // The first row object before the tap; after a share the folder is listed again, and a
        // different object at position 0 shows the new listing has arrived.
        Object before = explorer.adapter.getCount() > 0 ? explorer.adapter.getItem(0) : null;
        popup.getContentView().findViewById(entry).performClick();
        if (entry == R.id.network_share) {
            // the folder is listed again, without the selection
            waitFor("the new listing", () -> explorer.adapter.getCount() > 0 && explorer.adapter.getItem(0) != before);
        }
    }

    static String text(View row) {
        StringBuilder out = new StringBuilder();
        Device.texts(row, out);
        return out.toString().replace(" | ", "");
    }

    /** Waits until the list has a row showing the text; returns its position. */
    static int waitForRow(AbsListView list, String text) {
        // A one-element array, because the lambda cannot assign a local; it holds the first row
        // whose text contains the given text.
        int[] found = {-1};
        waitFor("a row " + text, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (text(list.getAdapter().getView(i, null, list)).contains(text)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void clickRow(AbsListView list, int position) {
        // Prefers the laid-out child, offset by the first visible position; when the row is not
        // laid out, a fresh view is made from the adapter.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Runs work the click posted to the UI thread before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** A long press on a row's view, which the list turns into its item long click. */
    static void longClickRow(AbsListView list, int position) {
        // Measuring and laying out at 720×1280 makes the list create its child views; before
        // layout, getChildAt returns null and no row could be long-pressed.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not shown", row);
        row.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the FtpServerService that the app last asked for, as Android would, until it listens on port. */
    ServiceController<FtpServerService> runStartedService(int port) {
        Intent started = null;
        // Drains every recorded startService request and keeps the last one, so earlier requests
        // do not get in the way.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            started = intent;
        }
        assertNotNull("no service was started", started);
        assertEquals(FtpServerService.class.getName(), started.getComponent().getClassName());
        assertEquals(port, started.getIntExtra("port", -1));
        // Starts the service as the system would, with create and then startCommand (flags 0,
        // start id 1), and keeps it for tearDown.
        ServiceController<FtpServerService> service = Robolectric.buildService(FtpServerService.class, started).create().startCommand(0, 1);
        services.add(service);
        // The service opens its server off the calling thread, so the port is polled until it
        // accepts.
        waitFor("the FTP server on port " + port, () -> accepts("127.0.0.1", port));
        return service;
    }

    static boolean accepts(String address, int port) {
        try (Socket socket = new Socket()) {
            // A 1 s connect timeout; a refused connection or a timeout both count as not
            // accepting.
            socket.connect(new InetSocketAddress(address, port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Lets posted work and background tasks run, without moving the clock, until cond holds (20 s at most). */
    static void waitFor(String what, BooleanSupplier cond) {
        Device.waitFor(what, 0, cond);
    }

    static File write(File file, String text) throws IOException {
        // Creates missing parent folders, then writes the text as UTF-8 over any earlier content.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** What a device's file server (port FileHttpServer.PORT) tells the LAN. */
    static String askNames(String address) throws IOException {
        // A bare HTTP/1.1 GET on the file-server port; reading stops only when the server closes
        // the connection, and the 5 s read timeout ends a wait that never closes.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, FileHttpServer.PORT), 5000);
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            out.write(("GET / HTTP/1.1\r\nHost: " + address + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            String text = answer.toString("UTF-8");
            // Returns what follows the first blank line, so a response "…\r\n\r\nPhone," gives
            // "Phone,".
            return text.substring(text.indexOf("\r\n\r\n") + 4);
        }
    }

    /**
     * Another device of the LAN: its answer on the file-server port (null: it closes the connection
     * without one) and, given a home folder, an FTP server on the LAN port.
     */
    final class Peer {
        /**
         * Bound to the peer's own loopback address, so several peers can use the same port at
         * once.
         */
        private final ServerSocket names;
        /**
         * Stays null unless the peer has an FTP home.
         */
        private DefaultFtpServer ftp;

        Peer(String address, String answer, File ftpHome) throws Exception {
            names = new ServerSocket();
            names.bind(new InetSocketAddress(address, FileHttpServer.PORT));
            Thread thread = new Thread(() -> {
                // Accepts until stop() closes the socket, which makes accept throw and ends the
                // loop.
                while (!names.isClosed()) {
                    try (Socket socket = names.accept()) {
                        if (answer == null) {
                            // Leaving the try closes the socket at once, so the prober gets no
                            // answer.
                            continue;
                        }
                        InputStream in = socket.getInputStream();
                        // the request, up to its empty line
                        for (int last = 0, c; (c = in.read()) != -1; ) {
                            if (c == '\n' && last == '\n') {
                                break;
                            }
                            if (c != '\r') {
                                last = c;
                            }
                        }
                        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                        OutputStream out = socket.getOutputStream();
                        // Content-Length and Connection: close, and the socket closes after the
                        // body, so a reader like askNames sees the end of the stream.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                        out.write(body);
                    } catch (IOException ignored) {
                        // closed, or the scan's probe hung up
                    }
                }
            });
            // A daemon thread, so a socket left open cannot keep the test JVM alive.
            thread.setDaemon(true);
            thread.start();
            if (ftpHome != null) {
                FtpServerFactory factory = new FtpServerFactory();
                ListenerFactory listener = new ListenerFactory();
                // The FTP listener also binds to the peer's address, on the same port the app
                // connects to on every peer.
                listener.setServerAddress(address);
                listener.setPort(LAN_FTP_PORT);
                factory.addListener("default", listener.createListener());
                // An anonymous user with the home folder and write permission, so both the listing
                // and the app's upload succeed.
                BaseUser user = new BaseUser();
                user.setName("anonymous");
                user.setHomeDirectory(ftpHome.getAbsolutePath());
                List<Authority> authorities = new ArrayList<>();
                authorities.add(new WritePermission());
                user.setAuthorities(authorities);
                factory.getUserManager().save(user);
                ftp = (DefaultFtpServer) factory.createServer();
                ftp.start();
            }
            // Registered last, after both servers are up, so tearDown stops it.
            peers.add(this);
        }

        /**
         * Only for peers built with an FTP home; ftp is null otherwise.
         */
        int connections() {
            return ftp.getServerContext().getFtpStatistics().getCurrentConnectionNumber();
        }

        void stop() {
            try {
                names.close();
            } catch (IOException ignored) {
                // already closed
            }
            if (ftp != null) {
                ftp.stop();
            }
        }
    }
}
