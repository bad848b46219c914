/*
 * A callback with a single no-argument method invoked on success.
 */
package com.lanvolio.launcher.callback;

public interface SuccessCallback {
    void onSuccess();
}
