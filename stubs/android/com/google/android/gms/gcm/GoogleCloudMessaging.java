// Stand-in for Play services' GoogleCloudMessaging (com.google.android.gms.gcm, not served): reads
// the type of a received push intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

    /**
     * The type of an ordinary message.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(final Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * The intent's "message_type" extra, MESSAGE_TYPE_MESSAGE when it has none, or null for an intent
     * that is not a received push.
     */
    public String getMessageType(final Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        final String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
