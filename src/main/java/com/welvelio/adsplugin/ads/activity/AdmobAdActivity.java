/*
 * Displays one handed-over AdMob native ad: onCreate fills the layout's text and image views from
 * the static nativeAd and registers them on the UnifiedNativeAdView, and onDestroy clears that
 * static field and reports the close. The static fields are shared by every instance, so they must
 * be set before the activity starts, and a second hand-off replaces the first.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdType;

import java.util.List;

/**
 * Shows a native ad full screen. AdMobAd hands the ad over in the static fields before starting
 * it; closing reports onAdClosed(AdMobNativeFull, AdPosition).
 */
public class AdmobAdActivity extends Activity {
    /**
     * Null means there is nothing to show; onDestroy resets it so the same ad is never reported
     * closed twice.
     */
    public static UnifiedNativeAd nativeAd;
    public static String AdId;
    public static int AdPosition;
    public static int AdIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing without an ad leaves nativeAd null, so onDestroy sends no close report.
        if (nativeAd == null) {
            finish();
            return;
        }
        setContentView(R.layout.adsplugin_native_full_ad_layout_admob);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) findViewById(R.id.ads_plugin_native_ad_root);
        TextView title = (TextView) findViewById(R.id.ads_plugin_native_ad_title);
        TextView body = (TextView) findViewById(R.id.ads_plugin_native_ad_body);
        TextView callToAction = (TextView) findViewById(R.id.ads_plugin_native_ad_call_to_action);
        ImageView icon = (ImageView) findViewById(R.id.ads_plugin_native_ad_icon);
        ImageView image = (ImageView) findViewById(R.id.ads_plugin_native_main_image);
        title.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // A null icon or an empty image list leaves the layout's default drawable, and only the
        // first image is ever shown.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        List<NativeAd.Image> images = nativeAd.getImages();
        if (images.size() > 0) {
            image.setImageDrawable(images.get(0).getDrawable());
        }
        // setNativeAd comes after the asset views are registered, so the SDK knows which views
        // belong to the ad.
        adView.setHeadlineView(title);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        adView.setImageView(image);
        adView.setNativeAd(nativeAd);
        findViewById(R.id.ads_plugin_native_ad_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd = null;
            AdAppHelper.getInstance(this).getInnerListener().onAdClosed(AdType.AdMobNativeFull, AdPosition);
        }
    }
}
