// Stand-in for the Intercom SDK's access to its stores (io.intercom.android.sdk, not served), used
// by the push classes the app carries in io.intercom.android.sdk.gcm.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.IdentityStore;
import io.intercom.android.sdk.metrics.MetricsStore;

public final class Bridge {

    private static IdentityStore identityStore;
    private static MetricsStore metricsStore;

    private Bridge() {
    }

    /**
     * Makes the stores on first use.
     */
    public static synchronized void init(final Application application) {
        if (identityStore == null) {
            identityStore = new IdentityStore();
            metricsStore = new MetricsStore();
        }
    }

    public static synchronized IdentityStore getIdentityStore() {
        return identityStore;
    }

    public static synchronized MetricsStore getMetricsStore() {
        return metricsStore;
    }
}
