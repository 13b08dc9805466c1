/*
 * Wraps FirebaseAnalytics and FirebasePerformance behind a singleton and static trace helpers. The
 * logEvent overloads differ only in the bundle they build: none, one string under Param.VALUE, or
 * one named string or long parameter. AdAppHelper forwards its category, action and label as the
 * event name, parameter name and value.
 */
package com.quavilio.minicleaner;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * The app's analytics wrapper: events and user properties go to Firebase Analytics, timings to
 * Firebase Performance traces (one running trace at a time).
 */
public class Firebase {
    private static Firebase sInstance;
    private static Trace sTrace;

    private Context mContext;
    private FirebaseAnalytics mAnalytics;

    private Firebase(Context context) {
        mContext = context;
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * One instance per application context.
     */
    public static synchronized Firebase getInstance(Context context) {
        // Compares against the application context, so calls from any activity of the same app
        // share one instance; a different application context replaces it.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new Firebase(context.getApplicationContext());
        }
        return sInstance;
    }

    public void logEvent(String key) {
        mAnalytics.logEvent(key, null);
    }

    public void logEvent(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, value);
        mAnalytics.logEvent(key, bundle);
    }

    public void logEvent(String key, String param, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(param, value);
        mAnalytics.logEvent(key, bundle);
    }

    public void logEvent(String key, String param, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(param, value);
        mAnalytics.logEvent(key, bundle);
    }

    public void setUserProperty(String name, String value) {
        mAnalytics.setUserProperty(name, value);
    }

    public static void startTrace(String name) {
        // Any running trace is stopped first, so starting a new name ends the previous timing.
        stopTrace();
        sTrace = FirebasePerformance.startTrace(name);
    }

    public static void stopTrace() {
        // Does nothing when no trace is running, so calling stop twice is harmless.
        if (sTrace != null) {
            sTrace.stop();
            sTrace = null;
        }
    }
}
