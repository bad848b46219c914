/*
 * Shares the selected files over the network. getSelectedFiles fills selectedFileEnteries, each
 * regular file's path is stored through dao, a toast reports the result, and refreshHttpServer
 * applies the change. Afterwards, whether or not anything was selected, the listing is reloaded
 * and both selection mode and cutCopyFlag are turned off.
 */
package com.lanvolio.launcher.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;

class ShareFilesClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final PopupWindow popupWindow;

    ShareFilesClickListener(FileManagerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        fragment.getSelectedFiles();

        if (fragment.selectedFileEnteries.size() != 0) {
            File temp = null;

            for (int i = 0; i < fragment.selectedFileEnteries.size(); i++) {
                String selectedFilePath = fragment.selectedFileEnteries.get(i).getPath().toString();
                temp = new File(selectedFilePath);

                if (temp.isFile()) {
                    // Deleting before saving keeps a single dao entry per path when a file is
                    // shared again; folders fail isFile and are skipped.
                    fragment.dao.deleteItem(selectedFilePath);
                    fragment.dao.save(fragment.selectedFileEnteries.get(i).getName(), selectedFilePath);
                }
            }

            // With one selection, temp is that entry, so a folder gets the cannot-be-shared toast.
            // With several, the toast covers all of them even if some were folders.
            if (fragment.selectedFileEnteries.size() == 1) {
                if (temp.isFile()) {
                    Toast.makeText(fragment.mcontext, temp.getName() + " shared on Network", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(fragment.mcontext, "Folder cannot be shared on Network", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(fragment.mcontext, "Selected files shared on Network", Toast.LENGTH_LONG).show();
            }

            fragment.refreshHttpServer();

        } else {
            Toast.makeText(fragment.mcontext, "Please select a file to share on network", Toast.LENGTH_LONG).show();
        }

        fragment.listContents(fragment.currentDir);
        fragment.adapter.isSelectable = false;
        fragment.cutCopyFlag = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.enableDisableToolbar();
        popupWindow.dismiss();
    }
}
