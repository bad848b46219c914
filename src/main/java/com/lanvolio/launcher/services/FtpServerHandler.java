package com.lanvolio.launcher.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Performs start and stop requests for FtpServerService on the given looper; msg.arg1 picks the
 * action.
 */
public class FtpServerHandler extends Handler {
    private static final String APP_NAME = "File Manager";
    private final String logName;

    /**
     * Weak reference to the service; it may be collected while this handler
     * is still alive.
     */
    private final WeakReference<FtpServerService> serviceRef;

    /**
     * Constructor - initialises with a ref to the service
     *
     * @param service An instance of the service to be referenced by this Handler
     */
    protected FtpServerHandler(Looper looper, FtpServerService service, String logName) {
        super(looper);
        this.serviceRef = new WeakReference<FtpServerService>(service);
        this.logName = logName;
    }

    /**
     * Intercept the message from the service and start or stop the server.
     *
     * @param msg a Message containing the action the service has been called with in
     *            msg.arg1: 1 to start, 2 to stop.
     */
    @Override
    public void handleMessage(Message msg) {
        FtpServerService currentService = serviceRef.get();

        // If the service is no longer available, do nothing
        if (currentService == null) {
            return;
        }

        // Dispatch on the requested action
        switch (msg.arg1) {
            case 1:
	            handleStart(currentService);
                break;
            case 2:
	            handleStop(currentService);
                break;
        }
    }

	protected void handleStart(FtpServerService currentService) {
		// Start the FTP server if it is not running yet
		if (currentService.getServer() == null) {
			// Prefer IPv4 addresses
			System.setProperty("java.net.preferIPv4Stack", "true");
			System.setProperty("java.net.preferIPv6Addresses", "false");

			// Both a true launch result and a non-null server are required; otherwise the service
			// stops itself.
			if (currentService.launchServer()
					&& currentService.getServer() != null) {
				// Announce the server on the network if enabled
				if (currentService.prefsBean.isAnnounce()) {
					currentService.announceService();
				}
			} else {
				currentService.stopSelf();
			}
		}
	}

	protected void handleStop(FtpServerService currentService) {
		// With no server running, the stop and unannounce steps are skipped.
		if (currentService.getServer() != null) {
			// Stop the FTP server
			currentService.stopServer();

			// Remove the network announcement
			if (currentService.prefsBean.isAnnounce()) {
				currentService.unannounceService();
			}
		}
		// Reached on every stop message, so the service ends even if no server was running.
		currentService.stopSelf();
	}

}
