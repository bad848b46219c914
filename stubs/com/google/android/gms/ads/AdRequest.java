package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest (ads are a service, not rebuilt): a plain stand-in carrying no
 * targeting.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
