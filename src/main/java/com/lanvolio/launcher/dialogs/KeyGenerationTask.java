/*
 * Generates a key pair off the UI thread and writes it into the public and private key streams
 * that MainActivity builds. Back on the UI thread it recomputes the fingerprints, closes the
 * progress dialog and, if asked, starts the server on FtpServerService.port. The constructor
 * stores the progress dialog on the activity, so the context must be a MainActivity.
 */
package com.lanvolio.launcher.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.services.FtpServerService;
import com.lanvolio.launcher.util.KeyPairWriter;

import java.io.FileOutputStream;

public class KeyGenerationTask extends AsyncTask<Void, Void, Void> {
    private final boolean startServerOnFinish;
    private Activity context;

    public KeyGenerationTask(Activity context, ProgressDialog keysProgressDialog, boolean startServerOnFinish) {
        this.context = context;
        ((MainActivity) this.context).keysProgressDialog = keysProgressDialog;
        this.startServerOnFinish = startServerOnFinish;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            FileOutputStream publicStream = ((MainActivity) this.context).buildPublickeyOutStream();
            FileOutputStream privateStream = ((MainActivity) this.context).buildPrivatekeyOutStream();
            // The finally block closes both streams whether or not generation throws.
            try {
                new KeyPairWriter().generate(publicStream, privateStream);
            } finally {
                publicStream.close();
                privateStream.close();
            }
        } catch (Exception ignored) {
        }
        // Any exception from building the streams or generating the keys is swallowed above, so
        // onPostExecute still runs and closes the progress dialog.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        ((MainActivity) this.context).calcPubkeyFingerprints();
        try {
            // The dialog is dismissed only while the activity is alive and the dialog is showing.
            // A failure here is printed rather than thrown, so the server start below can still
            // happen.
            if (!this.context.isFinishing() && ((MainActivity) this.context).keysProgressDialog != null && ((MainActivity) this.context).keysProgressDialog.isShowing()) {
                ((MainActivity) this.context).keysProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller chooses in the constructor whether the server starts after the keys are
        // ready.
        if (this.startServerOnFinish) {
            ((MainActivity) this.context).handleStart(FtpServerService.port);
        }
    }
}
