/*
 * Handles a tap on a discovered host: sets the fragment to LAN mode with a fresh FtpClient, splits
 * the host's entry into paths and file names, starts ConnectFtpTask with the host's IP address and
 * "12345", then starts a 5000 ms DisconnectTimer ticking every 1000 ms.
 */
package com.lanvolio.launcher.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lanvolio.launcher.model.FtpClient;

class HostItemClickListener implements AdapterView.OnItemClickListener {

    final FileManagerFragment fragment;

    HostItemClickListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.isLanConnect = true;
        fragment.isFirstTime = true;
        fragment.ftpclient = new FtpClient();
        fragment.namesPaths = fragment.hostNames.get(position).split(",");

        // Element 0 of the split is the computer name, so the arrays are one shorter;
        // "PC,/a/x.txt,/b/y.png" gives paths /a/x.txt and /b/y.png and names x.txt and y.png.
        fragment.recPathList = new String[fragment.namesPaths.length - 1];
        fragment.fileNames = new String[fragment.recPathList.length];

        for (int i = 0; i < fragment.namesPaths.length - 1; i++) {

            fragment.recPathList[i] = fragment.namesPaths[i + 1];
            fragment.fileNames[i] = fragment.recPathList[i].substring(fragment.recPathList[i].lastIndexOf("/") + 1);
            Log.i("Path received " + i, fragment.recPathList[i]);
        }

        fragment.new ConnectFtpTask(fragment.mcontext).execute(fragment.hosts.get(position).host.ipAddress, "12345");

        fragment.waitTimer = new DisconnectTimer(this, 5000, 1000).start();
    }
}
