package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;

/**
 * A short loading screen before a full-screen ad: as an overlay on the current screen, or as
 * this translucent activity when there is no current screen.
 */
public class LoadingActivity extends Activity {
    /**
     * The time in milliseconds. Both the overlay and the activity last 1.5 seconds.
     */
    public static final long LOADING_TIME = 1500;

    /**
     * Returns false when no activity is in front to put the overlay on.
     */
    public static boolean addOverlayLoading(Context context) {
        Activity activity = AdAppHelper.getInstance(context).mCurrentActivity;
        // The window of a finishing activity may be torn down, so no overlay is added there.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Passing false uses the decor view only for layout params. The view is then attached
        // once, by hand.
        final View overlay = LayoutInflater.from(activity).inflate(R.layout.adsplugin_loading_activity, decorView, false);
        decorView.addView(overlay);
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(overlay);
            }
        }, LOADING_TIME);
        return true;
    }

    /**
     * After an ad click, the same overlay covers the screen the user comes back to.
     */
    public static boolean addClickOverlayLoading(Context context) {
        return addOverlayLoading(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsplugin_loading_activity);
        // This closes itself after the same delay. Nothing else finishes it.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, LOADING_TIME);
    }
}
