/*
 * A callback whose success method returns a T and whose failure method receives the error.
 */
package com.lanvolio.launcher.callback;

public interface ResultCallback<T> {
    T onSuccess();
    void onFailure(Throwable error);
}
