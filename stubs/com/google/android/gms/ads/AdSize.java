package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize (ads are a service, not rebuilt): a plain stand-in holding width and
 * height in dp (-1 width: full width).
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
