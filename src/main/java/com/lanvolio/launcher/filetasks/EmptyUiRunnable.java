/*
 * A Runnable that ProgressWaitThread posts to the UI thread after its delay; it keeps a reference
 * to that thread.
 */
package com.lanvolio.launcher.filetasks;

class EmptyUiRunnable implements Runnable {

  private final ProgressWaitThread thread;

  EmptyUiRunnable(ProgressWaitThread progressWaitThread) {

    thread = progressWaitThread;
  }

  @Override
  public void run() {

  }
}
