// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which Maven Central does not serve.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    public static Trace startTrace(String traceName) {
        Trace trace = new Trace(traceName);
        trace.start();
        return trace;
    }
}
