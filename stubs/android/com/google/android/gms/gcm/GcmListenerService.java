// Stand-in for Play services' GcmListenerService (com.google.android.gms.gcm, not served): a service
// started with a com.google.android.c2dm.intent.RECEIVE intent hands its "from" extra and other
// extras to onMessageReceived. No message arrives from a network.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            final Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            final String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Called for each message, with its sender and its data.
     */
    public void onMessageReceived(final String from, final Bundle data) {
    }
}
