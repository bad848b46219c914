/*
 * Runs one toggle for each start command and then stops itself, so it keeps no state between
 * starts.
 */
package com.lanvolio.launcher.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanvolio.launcher.prefs.PrefsProvider;
import com.lanvolio.launcher.util.ServiceChecker;

/**
 * Toggles the servers: starts them if none is running, otherwise stops them.
 */
public class ServicesStartingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getBaseContext();
        // The check passes if any server is running. Starting uses the saved preferences, a null
        // argument and the FTP service's port field.
        if (!ServiceChecker.checkServicesRunning(context).atLeastOneRunning()) {
            ServiceChecker.startServers(context,
                    PrefsProvider.loadPrefs(PrefsProvider.getPrefs(context)), null, FtpServerService.port);
        } else {
            ServiceChecker.stopServers(context);
        }

        // The service stops itself as soon as the toggle is done and does no lasting work.
        stopSelf();
        return START_STICKY_COMPATIBILITY;
    }

}
