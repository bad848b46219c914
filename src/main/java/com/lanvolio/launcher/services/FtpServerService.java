package com.lanvolio.launcher.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lanvolio.launcher.prefs.PrefsBean;
import com.lanvolio.launcher.prefs.PrefsProvider;
import com.lanvolio.launcher.server.FileHttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the FTP server (Apache FtpServer) on the device's address and the port in {@link #port},
 * with the prefs' start directory as home of the anonymous user, who may read and write.
 * Start and stop run on a handler thread (FtpServerHandler); stopping the service stops the
 * server before the service is gone.
 */
public class FtpServerService extends Service {
    private static final String TAG = "FtpServerService";

    /**
     * Port of the last start request; the LAN port until another one is asked for.
     */
    public static int port = 12345;

    PrefsBean prefsBean;

    private HandlerThread handlerThread;
    private FtpServerHandler handler;
    private FtpServer server;
    private NsdManager nsdManager;
    private NsdRegistrationListener nsdRegistrationListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // The handler works on its own thread, so starting and stopping the server, including
        // binding its socket, stay off the main thread.
        handler = new FtpServerHandler(handlerThread.getLooper(), this, TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Port and preferences come with the intent (ServiceChecker.startServers); a restarted
        // service gets no intent and reads the preferences itself.
        if (intent != null) {
            // port is static, so it keeps its value while the process lives; an intent without
            // "port" keeps the previous one.
            port = intent.getIntExtra("port", port);
            // A missing extra sets null here, and the preferences are loaded below.
            prefsBean = (PrefsBean) intent.getSerializableExtra("prefsBean");
        }
        if (prefsBean == null) {
            prefsBean = PrefsProvider.loadPrefs(PrefsProvider.getPrefs(this));
        }
        // Sent only after port and prefsBean are set, so the handler works with the values of this
        // request.
        Message msg = handler.obtainMessage();
        msg.arg1 = 1;
        handler.sendMessage(msg);
        // START_STICKY: after the process is killed, Android restarts the service with a null
        // intent, the case handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Queued behind any pending start, so the stop always comes last.
        Message msg = handler.obtainMessage();
        msg.arg1 = 2;
        handler.sendMessage(msg);
        // Waits for the stop, so a new start finds the port free
        handlerThread.quitSafely();
        try {
            // Blocks the main thread until the handler thread has finished the stop.
            handlerThread.join();
        } catch (InterruptedException e) {
            Log.e(TAG, "interrupted while stopping", e);
        }
    }

    FtpServer getServer() {
        return server;
    }

    boolean launchServer() {
        try {
            FtpServerFactory serverFactory = new FtpServerFactory();
            ListenerFactory listenerFactory = new ListenerFactory();
            listenerFactory.setServerAddress(FileHttpServer.getDeviceAddress(this).getHostAddress());
            listenerFactory.setPort(port);
            serverFactory.addListener("default", listenerFactory.createListener());

            BaseUser user = new BaseUser();
            user.setName("anonymous");
            // The FTP root: every path a client uses resolves below this folder.
            user.setHomeDirectory(prefsBean.getStartDir().getAbsolutePath());
            List<Authority> authorities = new ArrayList<>();
            // Without WritePermission the anonymous user could only read.
            authorities.add(new WritePermission());
            user.setAuthorities(authorities);
            // Saved before createServer, so the user exists at the first login.
            serverFactory.getUserManager().save(user);

            serverFactory.setFileSystem(new FtpFileSystemFactory(this));
            server = serverFactory.createServer();
            server.start();
            Log.d(TAG, "FTP server started on port " + port);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "could not start the FTP server on port " + port, e);
            // A null server marks "not running" for getServer.
            server = null;
            return false;
        }
    }

    void stopServer() {
        // server must be non-null: call only after a launchServer that returned true.
        server.stop();
        server = null;
        Log.d(TAG, "FTP server stopped");
    }

    void announceService() {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        // Same name FileHttpServer answers with; the device model until a username is set.
        serviceInfo.setServiceName(PreferenceManager.getDefaultSharedPreferences(this).getString("username", Build.MODEL));
        serviceInfo.setServiceType("_ftp._tcp.");
        // Announces the port of the last start request, the one launchServer listens on.
        serviceInfo.setPort(port);
        nsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
        nsdRegistrationListener = new NsdRegistrationListener(this);
        nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, nsdRegistrationListener);
    }

    void unannounceService() {
        // Does nothing when never announced; clearing the listener makes a second call do nothing.
        if (nsdManager != null && nsdRegistrationListener != null) {
            nsdManager.unregisterService(nsdRegistrationListener);
            nsdRegistrationListener = null;
        }
    }
}
