// Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api, not served): the
// connection to the device's Play services. connect() always succeeds: the callbacks hear
// onConnected on the main thread, as from the real client. Reaches no network.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            connected = true;
            for (final ConnectionCallbacks callbacks : connectionCallbacks) {
                // No connection hint.
                callbacks.onConnected(null);
            }
        }
    };
    private boolean connected;

    GoogleApiClient(final Context context, final List<ConnectionCallbacks> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /**
     * Connects, then calls onConnected from the main looper.
     */
    public void connect() {
        if (!connected) {
            handler.removeCallbacks(connectTask);
            handler.post(connectTask);
        }
    }

    /**
     * Disconnects; a connect still pending calls back no more.
     */
    public void disconnect() {
        handler.removeCallbacks(connectTask);
        connected = false;
    }

    /**
     * The context the client was built with.
     */
    public Context getContext() {
        return context;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        // The apis and failure listeners are kept as asked: every api is served by the stand-ins
        // beside this file, and the connection does not fail.
        private final Set<Api> apis = new LinkedHashSet<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(final ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(final OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(final Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }
}
