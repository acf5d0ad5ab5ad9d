/*
 * Fetches a GCM registration token for the app's sender id on the IntentService worker thread. It
 * hands the token to Intercom and subscribes it to each topic in TOPICS. It then records in
 * preferences whether all of this succeeded.
 */
package com.lanvevel.android.fishfigure.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();
    /**
     * Each entry becomes one "/topics/" subscription.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PreferenceStore preferences = new PreferenceStore(this);

        Bundle extras = intent.getExtras();
        // Registration runs when extras are absent, have no receiver key, or name any receiver
        // other than "intercom_sdk"; only that exact value skips the work.
        if (extras == null || !extras.containsKey("receiver") || !"intercom_sdk".equals(extras.getString("receiver"))) {
            String token;
            try {
                InstanceID instanceID = InstanceID.getInstance(this);
                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        "GCM", null);
                Log.i(TAG, "GCM Registration Token received");

                // Call the intercom service to update GCM id.
                Intercom.client().setupGCM(token, R.drawable.ic_notification);

                // Subscribe to topic channels
                subscribeTopics(token);

                // Reached only after the token fetch, the Intercom setup and every subscription
                // succeed. Any exception from them sets the flag to false instead.
                preferences.setSentTokenToServer(true);

            } catch (Exception e) {
                preferences.setSentTokenToServer(false);
            }
        }
    }

    /**
     * Subscribe to the GCM topics defined by the TOPICS constant.
     *
     * @param token GCM token
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            String topicPath = "/topics/" + topic;
            // A failing subscribe throws IOException back to onHandleIntent, and any topics after
            // it are not tried.
            pubSub.subscribe(token, topicPath, null);
        }
    }

}
