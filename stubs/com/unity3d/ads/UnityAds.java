// Stand-in for Unity Ads 3.x (com.unity3d.ads.UnityAds): not served by Maven Central. After initialize every placement is ready; show reports start, then finish COMPLETED (posted to the main looper).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    /** The placements of the game; the real SDK gets them from the Unity dashboard. */
    public static final List<String> placements = new ArrayList<>();
    private static IUnityAdsListener sListener;

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        sListener = listener;
        for (final String placementId : new ArrayList<>(placements)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsReady(placementId);
                }
            });
        }
    }

    /**
     * Gives true for any placement id once initialised, unlike the SDK, which answers per
     * placement.
     */
    public static boolean isReady(String placementId) {
        return sListener != null;
    }

    public static void show(Activity activity) {
        show(activity, placements.isEmpty() ? null : placements.get(0));
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener listener = sListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
