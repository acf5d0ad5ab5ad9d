// Stand-in for the Intercom SDK's device helpers (io.intercom.android.sdk.commons.utilities, not
// served).
package io.intercom.android.sdk.commons.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether this app holds the permission.
     */
    public static boolean hasPermission(final Context context, final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
