// Stand-in for Fabric (io.fabric.sdk.android, not served by Maven Central): with() only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static Fabric with(Context context, Crashlytics... kits) {
        // Unlike real Fabric, which initializes the kits, this stub only logs.
        Log.i("Fabric", "with " + kits.length + " kit(s)");
        return new Fabric();
    }
}
