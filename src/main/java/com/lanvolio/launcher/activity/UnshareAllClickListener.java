/*
 * Unshares everything by deleting all dao entries and passing an empty string as the paths of the
 * static httpServer. If no server exists yet, it creates a FileHttpServer with that empty string.
 * It then shows a toast and dismisses the popup.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanvolio.launcher.server.FileHttpServer;

class UnshareAllClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final PopupWindow popupWindow;

    UnshareAllClickListener(FileManagerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        fragment.dao.deleteAll();
        // Either branch leaves httpServer non-null for later calls.
        if (FileManagerFragment.httpServer != null) {
            FileManagerFragment.httpServer.setPaths("");
        } else {
            FileManagerFragment.httpServer = new FileHttpServer(fragment.mcontext, "");

        }
        Toast.makeText(fragment.mcontext, "All files are unshared", Toast.LENGTH_LONG).show();
        popupWindow.dismiss();
    }
}
