// Stand-in for the Facebook SDK's entry point (com.facebook, not served): remembers that the SDK was
// set up; nothing is sent to Facebook.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;

    private FacebookSdk() {
    }

    /**
     * Sets the SDK up for the application; called once from Application.onCreate.
     */
    public static synchronized void sdkInitialize(final Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
