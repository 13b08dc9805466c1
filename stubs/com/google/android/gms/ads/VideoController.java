// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), not served by Maven Central; answers are posted to the main looper.
package com.google.android.gms.ads;

/**
 * The placeholder native ads carry no video.
 */
public final class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
