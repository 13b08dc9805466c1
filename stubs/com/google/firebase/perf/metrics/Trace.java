// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which Maven Central does not serve.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // Only logs the duration here. Nothing is sent.
        Log.d("FirebasePerformance", name + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
