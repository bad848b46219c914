/*
 * Receives callbacks about registering the FTP service for network service discovery. Every
 * callback body is empty, so neither success nor failure of registering or unregistering has any
 * effect.
 */
package com.lanvolio.launcher.services;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

class NsdRegistrationListener implements NsdManager.RegistrationListener {

    final FtpServerService ftpServerService;

    NsdRegistrationListener(FtpServerService ftpServerService) {
        this.ftpServerService = ftpServerService;
    }

    /**
     * errorCode is one of NsdManager's failure codes.
     */
    @Override
    public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    }

    @Override
    public void onServiceRegistered(final NsdServiceInfo serviceInfo) {
    }

    @Override
    public void onServiceUnregistered(final NsdServiceInfo service) {
    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
    }
}
