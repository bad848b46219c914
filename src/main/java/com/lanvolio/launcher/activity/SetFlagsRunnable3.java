/*
 * Calls setFlags on the FTP task's fragment context, which is cast to MainActivity.
 */
package com.lanvolio.launcher.activity;

class SetFlagsRunnable3 implements Runnable {
    final FileManagerFragment.ConnectFtpTask task;

    SetFlagsRunnable3(FileManagerFragment.ConnectFtpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((MainActivity) task.fragment.mcontext).setFlags();
    }
}
