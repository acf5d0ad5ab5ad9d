// Stand-in for the Intercom SDK's logger (io.intercom.android.sdk.logger, not served): writes to
// android.util.Log from the level set by Intercom.setLogLevel; a negative level writes nothing.
package io.intercom.android.sdk.logger;

import android.util.Log;

public final class IntercomLogger {

    private static final String TAG = "Intercom";

    private static int logLevel = Log.WARN;

    private IntercomLogger() {
    }

    public static void setLogLevel(final int level) {
        logLevel = level;
    }

    public static void INTERNAL(final String tag, final String message) {
        log(Log.VERBOSE, tag + ": " + message);
    }

    public static void INFO(final String message) {
        log(Log.INFO, message);
    }

    public static void WARNING(final String message) {
        log(Log.WARN, message);
    }

    public static void ERROR(final String message) {
        log(Log.ERROR, message);
    }

    private static void log(final int priority, final String message) {
        if (logLevel >= 0 && priority >= logLevel) {
            Log.println(priority, TAG, message);
        }
    }
}
