package com.flurry.android;

/**
 * Stand-in for Flurry's FlurryConfigListener (remote config is a service, not rebuilt): the
 * callbacks of a config fetch.
 */
public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
