/*
 * Two callbacks: one for a granted reward, one for a cancelled one.
 */
package com.welvelio.adsplugin.ads.listener;

public interface RewardedListener {
    void onReward();

    void onRewardCancel();
}
