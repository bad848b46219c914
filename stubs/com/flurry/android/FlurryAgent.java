package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry's FlurryAgent (analytics is a service, not rebuilt): a plain stand-in; the
 * builder settings and the session start are accepted and nothing is sent.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureExceptions) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
