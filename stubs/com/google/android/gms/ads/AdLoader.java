// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), not served by Maven Central; answers are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-empty unit id loads a placeholder native ad: the unit id as headline, one-colour icon and image;
 * its impression is reported to the loader's AdListener.
 */
public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /**
     * Unlike the Google Mobile Ads SDK, which returns real ads from the network, the ad here is
     * built locally and posted to the main looper.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    // The headline is the unit id itself, not advertiser text as in the real SDK.
                    loadedListener.onUnifiedNativeAdLoaded(new PlaceholderNativeAd(adUnitId, adListener));
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, whereas the SDK applies them to the loaded ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static class PlaceholderNativeAd extends UnifiedNativeAd {
        private final String adUnitId;
        private final AdListener adListener;
        private final VideoController videoController = new VideoController();

        PlaceholderNativeAd(String adUnitId, AdListener adListener) {
            this.adUnitId = adUnitId;
            this.adListener = adListener;
        }

        @Override
        public String getHeadline() {
            return adUnitId;
        }

        @Override
        public String getBody() {
            return "Test ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return image(Color.rgb(0xFF, 0xA7, 0x26));
        }

        @Override
        public List<NativeAd.Image> getImages() {
            List<NativeAd.Image> images = new ArrayList<>();
            images.add(image(Color.rgb(0x90, 0xCA, 0xF9)));
            return images;
        }

        private static NativeAd.Image image(final int color) {
            return new NativeAd.Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(color);
                }
            };
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }

        @Override
        public void recordImpression(Bundle bundle) {
            // Calling this reports an impression straight to the loader's AdListener.
            adListener.onAdImpression();
        }

        @Override
        public void destroy() {
        }
    }
}
