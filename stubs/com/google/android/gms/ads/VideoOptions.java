// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), not served by Maven Central; answers are posted to the main looper.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        /**
         * The value is ignored here.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
