/*
 * Converts dp to pixels by display density, rounded to nearest: 10dp at density 1.5 gives (int)(15
 * + 0.5) = 15.
 */
package com.bs.antivirus.util;

import android.content.Context;
import android.content.res.Resources;

public class PxUtil {

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context.getResources(), dpValue);
    }

    public static int dp2px(Resources resources, float dpValue) {
        return (int) (dpValue * resources.getDisplayMetrics().density + 0.5f);
    }
}
