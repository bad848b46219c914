/*
 * Calls MainActivity.replaceTaskBarApp when posted, and only logs any exception so that it cannot
 * escape the runnable.
 */
package com.lanvolio.launcher.activity;

class TaskBarRetryRunnable implements Runnable {
    final MainActivity mainActivity;

    TaskBarRetryRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        try {
            mainActivity.replaceTaskBarApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
