package com.lanvolio.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvolio.launcher.prefs.PrefsBean;
import com.lanvolio.launcher.services.FtpServerService;
import com.obrenia.ilauncherteam.common.UtilmShared;

/**
 * Starts, stops and reports the app's servers. Only the FTP server exists; the ssh flag stays
 * false.
 */
public class ServiceChecker {

    /**
     * A fresh status is built on each call, so it shows only whether the service runs at the
     * moment of the check.
     */
    public static ServerStatus checkServicesRunning(Context context) {
        ServerStatus status = new ServerStatus();
        status.ftp = UtilmShared.isMyServiceRunning(FtpServerService.class, context);
        return status;
    }

    /**
     * Starts FtpServerService on port with the given preferences (extras "port" and
     * "prefsBean"). The activity is null at the only call.
     */
    public static void startServers(Context context, PrefsBean prefsBean, Activity activity, int port) {
        // Starting a service that already runs creates no second instance; this intent, with its
        // port and preferences, is delivered to the running one.
        Intent intent = new Intent(context, FtpServerService.class);
        intent.putExtra("port", port);
        intent.putExtra("prefsBean", prefsBean);
        context.startService(intent);
    }

    /**
     * Stopping a service that does not run has no effect, so a second call does no harm.
     */
    public static void stopServers(Context context) {
        context.stopService(new Intent(context, FtpServerService.class));
    }
}
