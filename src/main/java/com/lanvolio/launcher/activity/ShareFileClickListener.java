/*
 * Shares the selected file through the system chooser with an ACTION_SEND intent. It shows a toast
 * when no file is selected or when no URI can be made for the file. In every case it then leaves
 * selection mode, clears the cut/copy flag, refreshes the toolbar and closes the popup.
 */
package com.lanvolio.launcher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class ShareFileClickListener implements View.OnClickListener {
    final FileManagerFragment fragment;
    final PopupWindow pw;

    ShareFileClickListener(FileManagerFragment fileManagerFragment, PopupWindow popupWindow) {
        this.fragment = fileManagerFragment;
        this.pw = popupWindow;
    }

    @Override
    public void onClick(View v) {
        Uri fileUri;
        try {
            if (this.fragment.file == null) {
                Toast.makeText(this.fragment.mcontext, "Please select a file to share", Toast.LENGTH_SHORT).show();
            } else {
                // From API 24 on a content URI from FileProvider is used. The authority must match
                // the provider declared as package + ".fileprovider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this.fragment.mcontext, this.fragment.mcontext.getPackageName() + ".fileprovider", this.fragment.file);
                } else {
                    fileUri = Uri.fromFile(this.fragment.file);
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                // The MIME type is text/plain for every file, whatever its actual kind.
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_STREAM, fileUri);
                this.fragment.startActivity(Intent.createChooser(i, "Share!"));
            }
        } catch (IllegalArgumentException e) {
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured paths; that case is reported here as a failed share.
            Toast.makeText(this.fragment.mcontext, "Unable to share file.!", Toast.LENGTH_LONG).show();
        }
        // This reset runs after both success and failure, so selection mode always ends when the
        // popup closes.
        this.fragment.adapter.isSelectable = false;
        this.fragment.cutCopyFlag = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.enableDisableToolbar();
        this.pw.dismiss();
    }
}
