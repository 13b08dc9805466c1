/*
 * Declares what an ad placement offers: choosing a network, showing, loading, and two readiness
 * checks. The two default methods look up switch state and network number by key through AdUtil,
 * each getting its application context from a different source.
 */
package com.quavilio.minicleaner.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.welvelio.adsplugin.ads.AdNetwork;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;
import com.facebook.FacebookSdk;

public interface AdInterface {
	/**
	 * 功能：获取当前广告渠道 <br>
	 */
	AdNetwork getAdNetWork();

	/**
	 * 功能：展示广告 <br>
	 */
	void showAd();

	void showAd(@NonNull ViewGroup nativeAdParent, View.OnTouchListener onTouchListener);

	/**
	 * 功能：获取当前加载广告的view <br>
	 */
	View getNativeView();

	/**
     * 功能：展示全屏广告 <br>
     **/
	void showFullAd(ShowFullAdCallback listener);

	/**
	 * 功能：判断广告是否加载完成，广告开关没有开启时视为未加载完成 <br>
	 */
	boolean isAdLoadedStrict();

	/**
	 * 功能：判断广告是否加载完成，当广告开关没有开启情况，默认为广告已经加载完成 <br>
	 */
	boolean isAdLoadedNonStrict();

	/**
	 * 功能：判断广告开关是否开启 <br>
	 */
	boolean isAdSwitch();

	/**
	 * 功能：加载广告 <br>
	 */
	void loadAd();

	/**
	 * 功能：当前广告是否开启 <br>
	 */
	default boolean isAdSwitchOn(String key){
		// The context comes from FacebookSdk, so the Facebook SDK must be initialized before any
		// switch is read.
		return AdUtil.getAdSwitch(FacebookSdk.getApplicationContext(), key);
	}

	/**
	 * 功能：获取广告开关对应的广告渠道编号 <br>
	 */
	default int getAdNetworkType(String key) {
		// Uses PhotoClearApplication's application here instead of FacebookSdk's context.
		return AdUtil.getAdNetworkType(PhotoClearApplication.getApplication(), key);
	}
}
