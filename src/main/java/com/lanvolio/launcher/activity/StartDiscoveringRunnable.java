/*
 * Runnable that calls startDiscovering() on the given FileManagerFragment, so that call can be
 * posted or scheduled instead of run at once.
 */
package com.lanvolio.launcher.activity;

class StartDiscoveringRunnable implements Runnable {
    final FileManagerFragment fileManagerFragment;

    StartDiscoveringRunnable(FileManagerFragment fileManagerFragment) {
        this.fileManagerFragment = fileManagerFragment;
    }

    public void run() {
        this.fileManagerFragment.startDiscovering();
    }
}
