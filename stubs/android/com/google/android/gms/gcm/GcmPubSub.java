// Stand-in for Play services' GcmPubSub (com.google.android.gms.gcm, not served), which subscribes a
// push token to topics. A subscription is kept as the InstanceID token for the topic; no network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.regex.Pattern;

public class GcmPubSub {

    private static final Pattern TOPIC_NAME = Pattern.compile("/topics/[a-zA-Z0-9_.~%-]+");

    private final InstanceID instanceID;

    private GcmPubSub(final InstanceID instanceID) {
        this.instanceID = instanceID;
    }

    public static GcmPubSub getInstance(final Context context) {
        return new GcmPubSub(InstanceID.getInstance(context));
    }

    /**
     * Subscribes the token to the topic ("/topics/NAME").
     *
     * @throws IllegalArgumentException for an empty token or a malformed topic
     */
    public void subscribe(final String registrationToken, final String topic, final Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        final Bundle topicExtras = extras != null ? extras : new Bundle();
        topicExtras.putString("gcm.topic", topic);
        instanceID.getToken(registrationToken, topic, topicExtras);
    }
}
