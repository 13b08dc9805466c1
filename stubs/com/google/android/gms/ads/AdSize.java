// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), not served by Maven Central; answers are posted to the main looper.
package com.google.android.gms.ads;

public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
