// Stand-in for Crashlytics (com.crashlytics.android, not served), the crash-report kit started
// through Fabric. Log lines and reported exceptions go to android.util.Log; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    Crashlytics(final CrashlyticsCore core) {
        this.core = core;
    }

    /**
     * Records a log line that would go with the next crash report; here it goes to the log.
     */
    public static void log(final int priority, final String tag, final String msg) {
        Log.println(priority, tag, msg);
    }

    /**
     * Records a caught exception that would be reported; here it goes to the log.
     */
    public static void logException(final Throwable throwable) {
        Log.e(TAG, "Caught exception reported", throwable);
    }

    public static class Builder {

        private CrashlyticsCore core;

        public Builder core(final CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
