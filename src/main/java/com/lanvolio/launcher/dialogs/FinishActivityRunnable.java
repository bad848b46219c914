/*
 * Finishes the activity held by the close prompt. CloseLauncherDoneListener posts it with a 500 ms
 * delay.
 */
package com.lanvolio.launcher.dialogs;

class FinishActivityRunnable implements Runnable {
    private final CloseLauncherDoneListener doneListener;

    FinishActivityRunnable(CloseLauncherDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    @Override
    public void run() {
        this.doneListener.dialog.context.finish();
    }
}
