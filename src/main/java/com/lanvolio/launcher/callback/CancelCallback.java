/*
 * A callback with one no-argument method to run on cancellation.
 */
package com.lanvolio.launcher.callback;

public interface CancelCallback {
    void onCancel();
}
