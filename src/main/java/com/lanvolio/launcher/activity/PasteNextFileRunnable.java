/*
 * Pastes the fragment's selected files into its current directory one per run. Each run removes
 * the first entry, records it as the paste source in move or copy mode and starts a MoveToBinTask
 * with the paste callback; PasteCallback.onSuccess posts this runnable again. When the list is
 * empty and the fragment is still attached, it refreshes the recycle bin icon and shows a toast,
 * and after a move it also refreshes the HTTP server.
 */
package com.lanvolio.launcher.activity;

import android.widget.Toast;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.filetasks.MoveToBinTask;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;

class PasteNextFileRunnable implements Runnable {
    final PasteCallback pasteCallback;
    PasteNextFileRunnable(PasteCallback callback) {
        pasteCallback = callback;
    }


    @Override
    public void run() {
        if (pasteCallback.fragment.selectedFileEnteries !=null) {
            if (pasteCallback.fragment.selectedFileEnteries.size() != 0) {
                File canonicalFile = pasteCallback.fragment.selectedFileEnteries.get(0).getPath();
                pasteCallback.fragment.selectedFileEnteries.remove(0);
                // paste mode: 1 moves, 0 copies
                if (pasteCallback.fragment.isCut)
                    LauncherUtils.setPasteSrcFile(canonicalFile, 1);
                else
                    LauncherUtils.setPasteSrcFile(canonicalFile, 0);

                new MoveToBinTask(pasteCallback.fragment, LauncherUtils.getPasteMode(), pasteCallback.fragment.callbackPaste).execute(pasteCallback.fragment.currentDir);
            } else if (pasteCallback.fragment.selectedFileEnteries.size() == 0) {
                // The isAdded check stops getActivity and getString from running on a detached
                // fragment.
                if (pasteCallback.fragment.isAdded()) {
                    ((MainActivity) pasteCallback.fragment.getActivity()).changeRecycleBinIcon();
                    if (pasteCallback.fragment.isCut) {
                        Toast.makeText(pasteCallback.fragment.mcontext, pasteCallback.fragment.getString(R.string.move_complete), Toast.LENGTH_LONG).show();
                        pasteCallback.fragment.refreshHttpServer();
                    } else if (!pasteCallback.fragment.isCut) {
                        Toast.makeText(pasteCallback.fragment.mcontext, pasteCallback.fragment.getString(R.string.copy_complete), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
