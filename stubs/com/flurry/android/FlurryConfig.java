package com.flurry.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flurry's FlurryConfig (remote config is a service, not rebuilt): a plain stand-in.
 * There is no config server, so fetchConfig reports onFetchError(false) to the registered
 * listeners at once, nothing is ever activated, and the getters answer their defaults.
 */
public final class FlurryConfig {
    private static final FlurryConfig INSTANCE = new FlurryConfig();

    private final List<FlurryConfigListener> listeners = new ArrayList<FlurryConfigListener>();

    private FlurryConfig() {
    }

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void fetchConfig() {
        List<FlurryConfigListener> copy;
        synchronized (this) {
            copy = new ArrayList<FlurryConfigListener>(listeners);
        }
        for (FlurryConfigListener listener : copy) {
            listener.onFetchError(false);
        }
    }

    public boolean activateConfig() {
        return false;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
