// Stand-in for Fabric (io.fabric.sdk.android, not served), the host that starts crash-report kits.
// It keeps the kits it is handed and writes their start to android.util.Log; it reaches no network.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private final Kit[] kits;

    private Fabric(final Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Starts the given kits for the application of the context.
     */
    public static Fabric with(final Context context, final Kit... kits) {
        for (final Kit kit : kits) {
            Log.i(TAG, kit.getClass().getSimpleName() + " started for " + context.getPackageName());
        }
        return new Fabric(kits);
    }
}
