package com.welvelio.adsplugin.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one rendered ad view, tagged with the id of the ad unit it shows.
 */
public class NativeAdContainer extends FrameLayout {
    /**
     * Null until setNativeId is called. It records which ad unit the child view came from.
     */
    public String mNativeId;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public void setNativeId(String nativeId) {
        mNativeId = nativeId;
    }
}
