/*
 * Delayed task that calls setFlags on the fragment's context; that context must be a MainActivity
 * for the cast to succeed.
 */
package com.lanvolio.launcher.activity;

class DelayedFlagsRunnable implements Runnable {
    final PopupDismissListener listener;

    DelayedFlagsRunnable(PopupDismissListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        ((MainActivity) listener.fragment.mcontext).setFlags();
    }
}
