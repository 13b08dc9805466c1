// Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), not served by Maven Central; answers are posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Makes a new instance on every call in this stub. The SDK returns a singleton, so here
        // two calls do not share listener or loaded state.
        return new PlaceholderRewardedVideoAd();
    }

    /**
     * A non-empty unit id loads; show() of a loaded video reports opened, rewarded, then closed.
     */
    private static class PlaceholderRewardedVideoAd implements RewardedVideoAd {
        private final Handler main = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(final String adUnitId, AdRequest request) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    loaded = !TextUtils.isEmpty(adUnitId);
                    if (loaded) {
                        listener.onRewardedVideoAdLoaded();
                    } else {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                }
            });
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoCompleted();
                    // The reward item in this stub carries no type or amount.
                    listener.onRewarded(new RewardItem() {
                    });
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdClosed();
                }
            });
        }
    }
}
