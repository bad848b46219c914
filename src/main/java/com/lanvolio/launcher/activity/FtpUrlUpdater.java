package com.lanvolio.launcher.activity;

import java.net.InetAddress;

class FtpUrlUpdater implements Runnable {
    final MainActivity mainActivity;
    final InetAddress inetAddr;


    FtpUrlUpdater(MainActivity mainActivity, InetAddress inetAddr) {
        this.mainActivity = mainActivity;
        this.inetAddr = inetAddr;
    }


    @Override
    public void run() {
        // InetAddress.getHostName may do a reverse name lookup, which is one reason to run this
        // off the UI thread.
        mainActivity.displayText = "ftp://" + inetAddr.getHostName() + ":" + MainActivity.FTP_PORT;
    }

}
