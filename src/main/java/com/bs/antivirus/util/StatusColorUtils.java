/*
 * Makes the activity's status bar translucent and paints the root content view with the given
 * color so that color shows behind the status bar.
 */
package com.bs.antivirus.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusColorUtils {
    public static final String TAG = "StatusColorUtils";

    public static void setColor(Activity activity, @ColorInt int colorId) {
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup contentView = window.findViewById(android.R.id.content);
            View mContentChild = contentView.getChildAt(0);
            if (mContentChild != null) {
                // fitsSystemWindows pads the content below the status bar, leaving the painted
                // background visible in that strip.
                mContentChild.setFitsSystemWindows(true);
            }
            mContentChild.setBackgroundColor(colorId);
        } catch (Exception e) {
            Log.e(TAG, "setColor: 本次设置失败");
            e.printStackTrace();
        }
    }
}
