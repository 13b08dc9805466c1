// Stand-in for Fabric Crashlytics (com.crashlytics.android:crashlytics, not served by Maven Central): logs to logcat.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static Crashlytics getInstance() {
        // Returns a new object on each call, unlike the real shared instance.
        return new Crashlytics();
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
