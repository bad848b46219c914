/*
 * Receives the discovered host strings, closes the progress dialog if it is still showing, and
 * adds each usable entry to the fragment's hostNames and hosts lists before refreshing the host
 * adapter.
 */
package com.lanvolio.launcher.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.lanvolio.launcher.network.HostListCallback;
import com.lanvolio.launcher.data2.HostInfo;

import java.util.List;

class HostListResponseHandler implements HostListCallback {

    final FileManagerFragment fragment;

    HostListResponseHandler(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveResponse(List<String> allHostNames) {

        // The dialog is touched only while the fragment is attached.
        if (fragment.isAdded()) {
            ProgressDialog progressDialog = fragment.pd_progressDialog;
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                fragment.pd_progressDialog.cancel();
            }
        }
        for (int i = 0; i < allHostNames.size(); i++) {
            // Entries containing "IOException" are skipped; index i also picks the matching
            // allHosts entry, so both lists must share order.
            if (!allHostNames.get(i).contains("IOException")) {
                try {
                    fragment.hostNames.add(allHostNames.get(i));
                    String computerName = allHostNames.get(i).split(",")[0];
                    HostInfo info = new HostInfo(fragment.allHosts.get(i), computerName);
                    fragment. hosts.add(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A toast reports when no entry was usable.
        if (fragment.hosts.size() == 0) {
            Toast.makeText(fragment.mcontext, "No network devices found", Toast.LENGTH_LONG).show();
        }
        fragment.hostAdapter.notifyDataSetChanged();
    }
}
