// Stand-in for the Intercom SDK's push message (io.intercom.android.sdk.gcm.models, not served): reads
// a GCM message's data. Intercom's messages carry receiver "intercom_sdk"; a push-only one (a message
// that opens no conversation) carries intercom_push_type "push_only".
package io.intercom.android.sdk.gcm.models;

import android.os.Bundle;

public class PushNotification {

    private final boolean intercomPush;
    private final boolean pushOnly;
    private final String message;

    public PushNotification(final Bundle data) {
        intercomPush = "intercom_sdk".equals(data.getString("receiver"));
        pushOnly = "push_only".equals(data.getString("intercom_push_type"));
        message = data.getString("message");
    }

    public boolean isIntercomPush() {
        return intercomPush;
    }

    public boolean isPushOnly() {
        return pushOnly;
    }

    /**
     * The text of the message, or null.
     */
    public String getMessage() {
        return message;
    }
}
